/*
 * Declares a view that supplies a context and switches a loading state.
 */
package com.zaldenex.boom;

import android.content.Context;

public interface ProgressView extends StickerSetListener, INamedTitleFragment, GlideProvider {

    Context getContext();

    void setLoading(boolean loading);
}
