/*
 * Handles taps on the follow and followed buttons by asking the chat backend to flip the
 * relationship: FOLLOW becomes EMPTY, and any other status becomes FOLLOW. The local relationship
 * is flipped only after the request completes, and then the given Runnable runs again.
 * RelationshipCallback passes a RelationshipUpdater as that Runnable, so the visible button swaps.
 * A failure is only logged, and the local status and buttons stay as they were.
 */
package com.zaldenex.boom;

import android.view.View;

import com.zaldenex.boom.chat.MMFireChat;
import com.zaldenex.boom.model.MDERelationshipStatus;
import com.zaldenex.boom.model.MDRelationship;

import logging.Logger2;

public class FollowClickListener implements View.OnClickListener {
    private final RelationshipCallback callback;
    private final MDRelationship relationship;
    private final Runnable runnable;

    public FollowClickListener(RelationshipCallback __callback, MDRelationship __relationship, Runnable __runnable) {
        callback = __callback;
        relationship = __relationship;
        runnable = __runnable;
    }

    @Override
    public void onClick(View v) {
        onFollowClicked();
    }

    private void onFollowClicked() {
        // The target user comes from the marker tag held by the callback, and the activity comes
        // from its fragment. The new status is worked out from the local status at the moment of
        // the tap.
        MMFireChat.Companion.getInstance()
                .setUserRelationship(
                        callback.tag.userId,
                        relationship.getStatus() == MDERelationshipStatus.FOLLOW ? MDERelationshipStatus.EMPTY : MDERelationshipStatus.FOLLOW,
                        callback.fragment.getActivity()
                ).subscribe(() -> toggleFollow(relationship, runnable),
                        FollowClickListener::logFollowError);
    }

    private static void logFollowError(Throwable throwable) {
        Logger2.error(throwable, "");
    }

    /**
     * Example: a FOLLOW status becomes EMPTY, and the rerun updater then shows followText and
     * hides followedText.
     */
    private static void toggleFollow(MDRelationship relationship, Runnable runnable) {
        relationship.setStatus(relationship.getStatus() == MDERelationshipStatus.FOLLOW ? MDERelationshipStatus.EMPTY : MDERelationshipStatus.FOLLOW);
        runnable.run();
    }
}
