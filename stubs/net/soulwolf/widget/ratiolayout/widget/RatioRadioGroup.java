package net.soulwolf.widget.ratiolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Stand-in for RatioLayout's RatioRadioGroup. No caller sets a ratio on it, so it measures as a
 * plain radio group.
 */
public class RatioRadioGroup extends RadioGroup {

    public RatioRadioGroup(Context context) {
        super(context);
    }

    public RatioRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
