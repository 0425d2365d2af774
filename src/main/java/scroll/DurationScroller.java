/*
 * A Scroller that rescales each duration given to startScroll by a settable factor and leaves the
 * start point and distance as they are.
 */
package scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scroll durations are multiplied by a factor (AutoScrollViewPager's auto and swipe
 * speeds).
 */
public class DurationScroller extends Scroller {

    private double scrollDurationFactor = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollDurationFactor) {
        this.scrollDurationFactor = scrollDurationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is cut to int: 250 ms with factor 2.0 gives 500 ms, and a factor of 0 gives
        // 0 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
