/*
 * Connects the five view fields of a song row holder (title, channel, duration, option icon and
 * cover) to the views with matching ids in that row, and releases them on unbind. Lookups happen
 * once in the constructor; unbind nulls the target first, so it can succeed only once.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class NightClubPlaylistPresenter$PlaylistAdapter$SongViewHolder_ViewBinding implements Unbinder {
    public NightClubPlaylistPresenter.PlaylistAdapter.SongViewHolder target;

    @UiThread
    public NightClubPlaylistPresenter$PlaylistAdapter$SongViewHolder_ViewBinding(NightClubPlaylistPresenter.PlaylistAdapter.SongViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this lookup fail.
        target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tvChannel, "field 'tvChannel'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    }

    @Override
    public void unbind() {
        NightClubPlaylistPresenter.PlaylistAdapter.SongViewHolder target = this.target;
        // Runs once per binding; a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChannel = null;
        target.tvDuration = null;
        target.tvTitle = null;
        target.ivOption = null;
        target.ivCover = null;
    }
}
