/*
 * Receives the relationship between the current user and the user whose marker was tapped, as
 * requested by showMarkerInfo. It shows the follow or followed button to match through a
 * RelationshipUpdater, then bounces the follow row in. One FollowClickListener serves both
 * buttons, because a click flips the current status whichever button is visible. It reuses the
 * same updater, so a successful toggle redraws the buttons.
 */
package com.zaldenex.boom;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDRelationship;

import org.jetbrains.annotations.NotNull;

import app.network.ApiResultObserver;

public class RelationshipCallback extends ApiResultObserver<APIObjectResultKT<MDRelationship>> {

    public final FriendMapFragment fragment;
    public final FriendMapFragment.MarkerTag tag;

    public RelationshipCallback(FriendMapFragment __fragment, FriendMapFragment.MarkerTag __tag) {
        fragment = __fragment;
        tag = __tag;
    }

    @Override
    public void handleSuccess(@NotNull APIObjectResultKT<MDRelationship> relationshipResult) {

        MDRelationship relationship = relationshipResult.getData();

        // function to update status
        Runnable relationshipUpdater = new RelationshipUpdater(RelationshipCallback.this, relationship);

        // Runs once now for the initial state; the same instance runs again after each successful
        // toggle.
        relationshipUpdater.run();

        YoYo.with(Techniques.BounceInUp)
                .duration(fragment.bounceDuration)
                .playOn(fragment.binding.followOperation);

        View.OnClickListener followClickHandler = new FollowClickListener(RelationshipCallback.this, relationship, relationshipUpdater);//listen to follow and followed


        fragment.binding.followText.setOnClickListener(followClickHandler);
        fragment.binding.followedText.setOnClickListener(followClickHandler);


    }
}
