/*
 * Single-method callback that hands an implementer an MDStickerSet.
 */
package com.zaldenex.boom;

import com.zaldenex.boom.model.MDStickerSet;

public interface StickerSetListener {
    void onStickerSetLoaded(MDStickerSet stickerSet);
}
