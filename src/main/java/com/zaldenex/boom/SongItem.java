package com.zaldenex.boom;

public class SongItem {
    public String duration;
    public MyYouTubeApiService.Model.SongSnippet snippet;
    public MyYouTubeApiService.Model.ContentDetail contentDetail;
    public SongItem(MyYouTubeApiService.Model.SongSnippet snippetFromResult, MyYouTubeApiService.Model.ContentDetail contentDetailFromResult) {
        snippet = snippetFromResult;
        contentDetail = contentDetailFromResult;

        // This dereferences contentDetail at once, so a null detail throws here.
        duration = NightClubPlaylistPresenter.DurationFormatter.formatIsoDuration(contentDetail.duration);
    }
}
