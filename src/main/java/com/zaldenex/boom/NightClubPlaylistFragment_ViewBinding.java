/*
 * Binds the playlist list and search box of a NightClubPlaylistFragment from its inflated view and
 * clears them on unbind, which the fragment calls from onDestroyView through the Unbinder it
 * keeps.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

public class NightClubPlaylistFragment_ViewBinding implements Unbinder {
    public NightClubPlaylistFragment target;

    @UiThread
    public NightClubPlaylistFragment_ViewBinding(NightClubPlaylistFragment target, View source) {
        this.target = target;
        target.rvPlaylist = Utils.findRequiredViewAsType(source, R.id.rvPlaylist, "field 'rvPlaylist'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        NightClubPlaylistFragment target = this.target;
        // Calling unbind a second time throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvPlaylist = null;
        target.etSearch = null;
    }
}
