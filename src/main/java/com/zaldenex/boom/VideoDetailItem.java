/*
 * A list item for a MediaItem whose ContentDetail is set later. setContentDetail stores the
 * detail, formats its duration into durationText and notifies the listener. setListener replays a
 * detail that is already set, so the listener gets it whichever call comes first.
 */
package com.zaldenex.boom;

public class VideoDetailItem extends ListItem {

    public MyYouTubeApiService.Model.MediaItem mediaItem;
    public MyYouTubeApiService.Model.ContentDetail contentDetail;
    public DetailListener listener;
    public String durationText = null;

    public VideoDetailItem(MyYouTubeApiService.Model.MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void setContentDetail(MyYouTubeApiService.Model.ContentDetail detail) {
        this.contentDetail = detail;
        // detail must not be null, since its duration field is read directly.
        this.durationText = NightClubPlaylistPresenter.DurationFormatter.formatIsoDuration(detail.duration);
        if (this.listener != null) {
            this.listener.onDetailChanged(detail, durationText);
        }
    }

    public void setListener(DetailListener listener) {
        this.listener = listener;
        // listener must be non-null once a detail is set, because the replay calls it at once.
        if (contentDetail != null) {
            this.listener.onDetailChanged(contentDetail, durationText);
        }
    }


    public static MyYouTubeApiService.Model.ContentDetail contentDetailOf(VideoDetailItem item) {
        return item.contentDetail;
    }

    public static String durationTextOf(VideoDetailItem item) {
        return item.durationText;
    }

    public static MyYouTubeApiService.Model.MediaItem mediaItemOf(VideoDetailItem item) {
        return item.mediaItem;
    }

    /**
     * durationText stays null until a detail arrives, and the formatter decides whether it counts
     * as valid.
     */
    public boolean hasDuration() {
        return NightClubPlaylistPresenter.DurationFormatter.isValidDuration(durationText);
    }

    @Override
    public MyYouTubeApiService.Model.MediaItem getMediaItem() {
        return this.mediaItem;
    }

    public interface DetailListener {
        void onDetailChanged(MyYouTubeApiService.Model.ContentDetail contentDetail, String duration);
    }


}
