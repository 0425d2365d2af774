/*
 * Shows exactly one of the two buttons, chosen from the relationship's status: followedText for
 * FOLLOW, and followText for any other status. It also makes the follow row visible. The status is
 * read on every run, so FollowClickListener can rerun it after changing the status.
 */
package com.zaldenex.boom;

import android.view.View;

import com.zaldenex.boom.model.MDERelationshipStatus;
import com.zaldenex.boom.model.MDRelationship;

public class RelationshipUpdater implements Runnable {

    private final RelationshipCallback callback;
    private final MDRelationship relationship;

    public RelationshipUpdater(RelationshipCallback __callback, MDRelationship __relationship) {
        callback = __callback;
        relationship = __relationship;
    }

    @Override
    public void run() {
        updateRelationship();
    }

    private void updateRelationship() {
        callback.fragment.binding.followText.setVisibility(relationship.getStatus() != MDERelationshipStatus.FOLLOW ? View.VISIBLE: View.GONE);
        callback.fragment.binding.followedText.setVisibility(relationship.getStatus() == MDERelationshipStatus.FOLLOW ? View.VISIBLE : View.GONE);
        callback.fragment.binding.followOperation.setVisibility(View.VISIBLE);
    }
}
