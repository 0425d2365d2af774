package com.rd.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Stand-in for PageIndicatorView's DensityUtils: dp to pixels on the system display metrics.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
