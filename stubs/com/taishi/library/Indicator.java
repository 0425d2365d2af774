package com.taishi.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for MusicIndicator's Indicator: the "now playing" bars beside a playlist item. The
 * playlist only shows or hides it, so the bars stand still.
 */
public class Indicator extends View {
    /**
     * There are four white bars and they never move; the MusicIndicator library animates its bars
     * and reads their count and color from layout attributes, which this stub ignores.
     */
    private static final float[] BAR_HEIGHTS = {0.5f, 1f, 0.7f, 0.35f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = BAR_HEIGHTS.length;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / count;
        float bottom = getPaddingTop() + height;
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * slot + slot * 0.15f;
            canvas.drawRect(left, bottom - height * BAR_HEIGHTS[i], left + slot * 0.7f, bottom, paint);
        }
    }
}
