/*
 * Neither shadow has an @Implementation method, so calls fall through to the framework code;
 * RealTabHost still extends ShadowViewGroup, keeping Robolectric's view-group shadow behaviour.
 */
package com.zaldenex.boom.testing

import android.widget.TabHost
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Robolectric's own TabHost shadow adds each tab's indicator to the TabHost instead of its
 * TabWidget, so the app's tabWidget.getChildAt(i) finds nothing; with these shadows the real
 * TabHost and TabSpec run.
 */
@Implements(TabHost::class)
class RealTabHost : ShadowViewGroup()

@Implements(TabHost.TabSpec::class)
class RealTabSpec
