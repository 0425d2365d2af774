/*
 * Activity that, when created, sets a layout resource as its whole content view.
 */
package com.welreren.better_text;

import android.app.Activity;
import android.os.Bundle;

import g.e0.a.a_2;

public class MagicTextViewActivity extends Activity {
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(a_2.do__2);
	}
}
