/*
 * A list item holding a MediaItem and a PageInfo, both given to the constructor. getMediaItem
 * overrides ListItem's accessor, and getPageInfo returns the page info.
 */
package com.zaldenex.boom;

public class MediaPageItem extends ListItem {

    public MyYouTubeApiService.Model.PageInfo pageInfo;
    public MyYouTubeApiService.Model.MediaItem mediaItem;

    public MediaPageItem(MyYouTubeApiService.Model.MediaItem mediaItem, MyYouTubeApiService.Model.PageInfo pageInfo) {
        this.mediaItem = mediaItem;
        this.pageInfo = pageInfo;
    }

    public MyYouTubeApiService.Model.PageInfo getPageInfo() {
        return pageInfo;
    }

    @Override
    public MyYouTubeApiService.Model.MediaItem getMediaItem() {
        return mediaItem;
    }
}
