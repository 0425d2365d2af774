/*
 * Holds one song row built either from a snippet plus content detail, with its duration formatted
 * at once, or from a bare search result whose detail arrives later through setContentDetail. The
 * DurationListener hears about the detail and formatted duration once both a listener and a detail
 * are present. setListener notifies at once if the detail is already known, and each
 * setContentDetail call notifies the current listener. The static accessors read fields directly,
 * with no formatting.
 */
package com.zaldenex.boom;

public class SongItem extends ListItem {
    /**
     * Told the song's content detail and formatted duration once they are known.
     */
    public interface DurationListener {
        void onDuration(MyYouTubeApiService.Model.ContentDetail detail, String stringTime);
    }

    public String duration;
    public MyYouTubeApiService.Model.SongSnippet snippet;
    public MyYouTubeApiService.Model.ContentDetail contentDetail;
    public MyYouTubeApiService.Model.MediaItem mediaItem;
    public DurationListener listener;

    public SongItem(MyYouTubeApiService.Model.SongSnippet snippetFromResult, MyYouTubeApiService.Model.ContentDetail contentDetailFromResult) {
        snippet = snippetFromResult;
        contentDetail = contentDetailFromResult;

        // The content detail must be non-null here, since its duration is read at once.
        duration = NightClubPlaylistPresenter.DurationFormatter.formatIsoDuration(contentDetail.duration);
    }

    /**
     * A search result: its content detail, and so its duration, is looked up afterwards.
     */
    public SongItem(MyYouTubeApiService.Model.MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public MyYouTubeApiService.Model.MediaItem getMediaItem() {
        // Null for items built by the snippet-and-detail constructor, which never sets mediaItem.
        return mediaItem;
    }

    /**
     * Replaces the detail and recomputes the duration on each call, so a second detail overrides
     * the first and notifies the listener again.
     */
    public void setContentDetail(MyYouTubeApiService.Model.ContentDetail detail) {
        contentDetail = detail;
        duration = NightClubPlaylistPresenter.DurationFormatter.formatIsoDuration(detail.duration);
        if (listener != null) listener.onDuration(detail, duration);
    }

    /**
     * A listener set after the detail arrived is told at once.
     */
    public void setListener(DurationListener listener) {
        this.listener = listener;
        if (listener != null && contentDetail != null) listener.onDuration(contentDetail, duration);
    }

    /**
     * False for a search-result item before setContentDetail has run.
     */
    public boolean hasDuration() {
        return duration != null;
    }

    public static MyYouTubeApiService.Model.ContentDetail contentDetailOf(SongItem item) {
        return item.contentDetail;
    }

    public static String durationTextOf(SongItem item) {
        return item.duration;
    }

    public static MyYouTubeApiService.Model.MediaItem mediaItemOf(SongItem item) {
        return item.mediaItem;
    }
}
