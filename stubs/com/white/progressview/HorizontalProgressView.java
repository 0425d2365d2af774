package com.white.progressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for WhiteDG's HorizontalProgressView: a horizontal bar (progress out of 100) that can
 * run from one value to another over a given time.
 */
public class HorizontalProgressView extends ProgressBar {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint reachPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    /**
     * The colors are fixed here and no layout attributes are read; WhiteDG's view reads its colors
     * from attributes and by default also draws the percentage as text, which this stub never
     * does.
     */
    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        trackPaint.setColor(Color.LTGRAY);
        reachPaint.setColor(Color.rgb(0xff, 0x98, 0x00));
    }

    /** Runs the progress from start to end in duration milliseconds. */
    public void setProgressInTime(int start, int end, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setProgress((Integer) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, top, right, bottom, trackPaint);
        float reached = left + (right - left) * getProgress() / Math.max(1, getMax());
        canvas.drawRect(left, top, reached, bottom, reachPaint);
    }
}
