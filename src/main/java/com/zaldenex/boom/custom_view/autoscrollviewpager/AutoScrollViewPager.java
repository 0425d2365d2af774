/*
 * A ViewPager that turns its pages on a timer. A ScrollHandler message of kind 0 scrolls one page
 * with the auto-scroll speed factor, then restores the swipe factor and posts the next message
 * after interval plus the scroll's duration. Scrolling starts on attach and whenever the view
 * becomes visible, and stops on detach or when hidden. A touch pauses it while stopScrollWhenTouch
 * is set. The pager's internal scroller is swapped by reflection for a DurationScroller so the
 * speed factors can change scroll duration.
 */
package com.zaldenex.boom.custom_view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import logging.Logger2;
import scroll.DurationScroller;

public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds to wait between scrolls, counted in addition to the scroll animation's own
     * duration.
     */
    public long interval = 3000L;

    /**
     * 0 moves backward; any other value moves forward, as scrollToNextPage and getDirection both
     * test only for 0.
     */
    public int direction = 1;

    public boolean cycle = true;

    public boolean stopScrollWhenTouch = true;

    public int slideBorderMode = 0;

    /**
     * Whether the wrap-around jump between the last and first page is animated.
     */
    public boolean borderAnimation = true;

    public double autoScrollDurationFactor = 1.0;

    public double swipeScrollDurationFactor = 1.0;

    public Handler scrollHandler;

    /**
     * True while the timer is meant to run. The touch handling uses it to decide whether a press
     * should pause anything.
     */
    public boolean autoScrolling = false;

    /**
     * Set only when a press paused a running timer, so lifting the finger never starts a timer
     * that was stopped on purpose.
     */
    public boolean pausedByTouch = false;

    public float touchDownX = 0.0f;
    public float touchDownY = 0.0f;
    public float touchMoveX = 0.0f;

    /**
     * Stays null if the reflection in initScroller fails, and startAutoScroll dereferences it.
     */
    public DurationScroller scroller = null;

    /**
     * Holds the pager weakly so pending delayed messages do not keep a discarded pager alive; a
     * collected pager simply ends the loop.
     */
    public static class ScrollHandler extends Handler {
        public final WeakReference<AutoScrollViewPager> pagerRef;

        public ScrollHandler(AutoScrollViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                AutoScrollViewPager pager = pagerRef.get();
                if (pager != null) {
                    // The auto factor applies only for the duration of this programmatic scroll.
                    // Setting the swipe factor right after makes user drags use their own speed.
                    AutoScrollViewPager.getScroller(pager).setScrollDurationFactor(AutoScrollViewPager.getAutoScrollDurationFactor(pager));
                    pager.scrollToNextPage();
                    AutoScrollViewPager.getScroller(pager).setScrollDurationFactor(AutoScrollViewPager.readSwipeScrollDurationFactor(pager));
                    // With an interval of 3000 and a scroll duration of 250, the next message
                    // comes 3250 ms later.
                    long nextDelay = AutoScrollViewPager.readInterval(pager) + AutoScrollViewPager.getScroller(pager).getDuration();
                    AutoScrollViewPager.postNextScroll(pager, nextDelay);
                }
            }
        }
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public final void initHandler() {
        scrollHandler = new ScrollHandler(this);
        initScroller();
    }

    // Replaces ViewPager's private scroller so the scroll duration can be scaled.
    public final void initScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // Reusing ViewPager's own static interpolator keeps the easing curve unchanged; only
            // the duration handling differs.
            DurationScroller scrollerInstance = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scroller = scrollerInstance;
            scrollerField.set(this, scrollerInstance);
        } catch (Exception e) {
            Logger2.error(e, "");
        }
    }

    public void startAutoScroll() {
        autoScrolling = true;
        // The duration is divided by the auto factor and multiplied by the swipe factor before
        // adding interval. For example, 3000 + 250 / 2.0 * 1.0 gives 3125, and the cast then drops
        // any fraction.
        long delay = (long) (interval + scroller.getDuration() / autoScrollDurationFactor * swipeScrollDurationFactor);
        scheduleNextScroll(delay);
    }

    public final void scheduleNextScroll(long delayMs) {
        // Removing pending messages first keeps at most one scroll queued, so repeated start calls
        // do not speed up the cycle.
        scrollHandler.removeMessages(0);
        scrollHandler.sendEmptyMessageDelayed(0, delayMs);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        scrollHandler.removeMessages(0);
    }

    public void setSwipeScrollDurationFactor(double factor) {
        swipeScrollDurationFactor = factor;
    }

    public void setSlideBorderMode(int mode) {
        slideBorderMode = mode;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stop) {
        stopScrollWhenTouch = stop;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Any non-zero direction reports as 1, matching how scrollToNextPage treats it.
     */
    public int getDirection() {
        return direction == 0 ? 0 : 1;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setAutoScrollDurationFactor(double factor) {
        autoScrollDurationFactor = factor;
    }

    public void setBorderAnimation(boolean animation) {
        borderAnimation = animation;
    }

    @Override
    public void onAttachedToWindow() {
        // The timer starts before the superclass attach; it first runs only after the delay, by
        // which point attach has finished.
        startAutoScroll();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this pager or an ancestor; any state other than VISIBLE, including
        // INVISIBLE, stops the timer.
        if (visibility == VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (stopScrollWhenTouch) {
            // Only pauses a running timer, and UP or CANCEL only resumes a timer that a touch paused.
            if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
                pausedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false;
                startAutoScroll();
            }
        }
        // The event always reaches the ViewPager, so a drag still works whether or not the timer
        // was paused.
        return super.dispatchTouchEvent(ev);
    }

    public void scrollToNextPage() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int total = 0;
        if (adapter != null) {
            total = adapter.getCount();
        }
        // With no adapter or fewer than two pages there is nowhere to go, and nothing happens.
        if (total > 1) {
            // With 5 pages moving forward from item 4, nextItem is 5, which equals total and wraps
            // to 0 when cycle is true. Moving backward from 0 gives -1, which wraps to 4. Without
            // cycle the pager stays on the end page.
            int nextItem = direction == 0 ? currentItem - 1 : currentItem + 1;
            if (nextItem < 0) {
                if (cycle) {
                    setCurrentItem(total - 1, borderAnimation);
                }
            } else if (nextItem == total) {
                if (cycle) {
                    setCurrentItem(0, borderAnimation);
                }
            } else {
                // Moves between inner pages are always animated; borderAnimation affects only the
                // wrap-around jumps.
                setCurrentItem(nextItem, true);
            }
        }
    }

    /**
     * These static accessors let ScrollHandler read the pager's fields and reschedule the next
     * scroll.
     */
    public static DurationScroller getScroller(AutoScrollViewPager pager) {
        return pager.scroller;
    }

    public static double getAutoScrollDurationFactor(AutoScrollViewPager pager) {
        return pager.autoScrollDurationFactor;
    }

    public static double readSwipeScrollDurationFactor(AutoScrollViewPager pager) {
        return pager.swipeScrollDurationFactor;
    }

    public static long readInterval(AutoScrollViewPager pager) {
        return pager.interval;
    }

    public static void postNextScroll(AutoScrollViewPager pager, long delayMs) {
        pager.scheduleNextScroll(delayMs);
    }
}
