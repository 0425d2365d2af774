/*
 * Binds the songs list of a NightClubSongsFragment and routes clicks on two layout views to its
 * addAllToPlaylist and playCurrentPlaylist methods; the clicked views are kept in fields so unbind
 * can detach their listeners.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

public final class NightClubSongsFragment_ViewBinding implements Unbinder {
    public View addAllButton;
    public View playCurrentButton;
    public NightClubSongsFragment target;

    @UiThread
    public NightClubSongsFragment_ViewBinding(NightClubSongsFragment target, View source) {
        this.target = target;
        target.rvSongs = Utils.findRequiredViewAsType(source, R.id.rvSongs, "field 'rvSongs'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.rlAddCurrentPlaylist, "method 'addAllToPlaylist'");
        this.addAllButton = view;
        // The debouncing listener ignores further clicks on debounced views until its posted
        // re-enable runs, so a quick double tap runs the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This target is the constructor parameter captured by the listener, not the field
                // that unbind clears.
                target.addAllToPlaylist();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.rlPlayCurrentPlaylist, "method 'playCurrentPlaylist'");
        this.playCurrentButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playCurrentPlaylist();
            }
        });
    }

    @Override
    public void unbind() {
        NightClubSongsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvSongs = null;
        // Removing the listeners stops later clicks from calling into the fragment after its
        // bindings are released.
        this.addAllButton.setOnClickListener(null);
        this.addAllButton = null;
        this.playCurrentButton.setOnClickListener(null);
        this.playCurrentButton = null;
    }
}
