/*
 * Binds a song row ViewHolder's fields to the views in its item layout and later clears them. The
 * constructor looks up each required view by id and type. unbind nulls the same fields so that the
 * holder no longer references those views.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class NightClubSongsPresenter$SongListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NightClubSongsPresenter.SongListAdapter.ViewHolder target;

  @UiThread
  public NightClubSongsPresenter$SongListAdapter$ViewHolder_ViewBinding(
      NightClubSongsPresenter.SongListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type; the string
    // names the field in that error.
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tvChannel, "field 'tvChannel'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    NightClubSongsPresenter.SongListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChannel = null;
    target.tvDuration = null;
    target.tvTitle = null;
    target.ivOption = null;
    target.ivCover = null;
  }
}
