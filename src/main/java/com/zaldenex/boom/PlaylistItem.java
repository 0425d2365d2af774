/*
 * Holds one playlist result as a ListItem: its media item, returned through the overridden
 * getMediaItem, and its page info.
 */
package com.zaldenex.boom;

/**
 * A playlist found by the search, with the page info of its items (their total count).
 */
public class PlaylistItem extends ListItem {
    /**
     * Both are final and set only by the constructor; null values pass through unchanged.
     */
    public final MyYouTubeApiService.Model.MediaItem mediaItem;
    public final MyYouTubeApiService.Model.PageInfo pageInfo;

    public PlaylistItem(MyYouTubeApiService.Model.MediaItem mediaItem, MyYouTubeApiService.Model.PageInfo pageInfo) {
        this.mediaItem = mediaItem;
        this.pageInfo = pageInfo;
    }

    @Override
    public MyYouTubeApiService.Model.MediaItem getMediaItem() {
        return mediaItem;
    }

    public MyYouTubeApiService.Model.PageInfo getPageInfo() {
        return pageInfo;
    }
}
