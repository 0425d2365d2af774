/*
 * ExoMedia mobile video controls whose only change is the layout resource they inflate; all
 * behavior comes from VideoControlsMobile.
 */
package app.player;

import android.content.Context;

import com.bc3ts.baoliao.R;

import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;

public class MobileControls extends VideoControlsMobile {
    public MobileControls(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.exomedia_default_controls_mobile_nightclub;
    }
}
