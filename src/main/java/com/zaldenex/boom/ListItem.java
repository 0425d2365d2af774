/*
 * Base for list entries backed by a media item; getKind2 follows getMediaItem().getId(), so it
 * throws NullPointerException whenever getMediaItem returns null.
 */
package com.zaldenex.boom;

public abstract class ListItem {
    public abstract MyYouTubeApiService.Model.MediaItem getMediaItem();

    public MyYouTubeApiService.Model.MediaItem.ResultId.Kind getKind2() {
        return getMediaItem().getId().getKind();
    }
}
