/*
 * Holds the activity it was built with and finishes it on any click.
 */
package com.zaldenex.boom;

import android.view.View;

/**
 * The toolbar's back arrow closes the game list.
 */
class GameNavigationClickListener implements View.OnClickListener {
    private final MMGameActivity activity;

    GameNavigationClickListener(MMGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
