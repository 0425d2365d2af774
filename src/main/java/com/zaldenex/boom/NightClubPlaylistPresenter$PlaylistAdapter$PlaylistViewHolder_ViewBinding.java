/*
 * Connects the five view fields of a playlist row holder to the views with matching ids inside
 * that row, and later releases them. The constructor looks up each required view under the source
 * view and assigns it with the expected type; unbind clears the target and every field, and can
 * succeed only once.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class NightClubPlaylistPresenter$PlaylistAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {
    public NightClubPlaylistPresenter.PlaylistAdapter.PlaylistViewHolder target;

    @UiThread
    public NightClubPlaylistPresenter$PlaylistAdapter$PlaylistViewHolder_ViewBinding(NightClubPlaylistPresenter.PlaylistAdapter.PlaylistViewHolder target, View source) {
        this.target = target;

        // Each lookup fails if the row layout lacks the id or holds a view of another type.
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tvChannel, "field 'tvChannel'", TextView.class);
        target.tvItemCountOfPlaylist = Utils.findRequiredViewAsType(source, R.id.tvItemCountOfPlaylist, "field 'tvItemCountOfPlaylist'", TextView.class);
    }

    @Override
    public void unbind() {
        NightClubPlaylistPresenter.PlaylistAdapter.PlaylistViewHolder target = this.target;
        // A second unbind finds the target already null and fails here rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSelect = null;
        target.ivCover = null;
        target.tvTitle = null;
        target.tvChannel = null;
        target.tvItemCountOfPlaylist = null;
    }
}
