/*
 * Opens a room marker's public chat room when the info window's enter text is tapped. The room id,
 * name and start time and the owner's user id come from the marker tag, and the fragment's
 * activity is the context.
 */
package com.zaldenex.boom;

import android.view.View;

public class InfoWindowClickListener implements View.OnClickListener {
    private final FriendMapFragment fragment;
    private final FriendMapFragment.MarkerTag tag;

    public InfoWindowClickListener(FriendMapFragment __fragment, FriendMapFragment.MarkerTag __tag) {
        fragment = __fragment;
        tag = __tag;
    }

    @Override
    public void onClick(View v) {
        this.onEnterClicked();
    }

    private void onEnterClicked() {
        MMChatPublicActivity.launch(
                fragment.getActivity(),
                tag.roomId, tag.roomName, tag.startAt, tag.userId
        );
    }
}
