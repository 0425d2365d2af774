package com.jcminarro.roundkornerlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for RoundKornerLayout's RoundKornerFrameLayout: a FrameLayout that clips its
 * background and children to rounded corners, each corner with its own radius (0 until set).
 */
public class RoundKornerFrameLayout extends FrameLayout {
    private final float[] radii = new float[8];
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundKornerFrameLayout(Context context) {
        super(context);
    }

    /**
     * Radius attributes in the XML are not read here, while the library takes corner radii from
     * them.
     */
    public RoundKornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundKornerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCornerRadius(float radius, CornerPosition corner) {
        int index = corner.ordinal() * 2;
        radii[index] = radius;
        radii[index + 1] = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
