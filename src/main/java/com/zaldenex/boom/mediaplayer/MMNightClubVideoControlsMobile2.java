/*
 * Mobile video controls that keep the base class's behaviour but inflate a nightclub layout
 * resource instead of the default one.
 */
package com.zaldenex.boom.mediaplayer;

import android.content.Context;

import com.bc3ts.baoliao.R;
import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;

public class MMNightClubVideoControlsMobile2 extends VideoControlsMobile {
	public MMNightClubVideoControlsMobile2(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.exomedia_default_controls_mobile_nightclub;
	}

}
