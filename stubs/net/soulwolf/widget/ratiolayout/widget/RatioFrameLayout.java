package net.soulwolf.widget.ratiolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.soulwolf.widget.ratiolayout.RatioDatumMode;

/**
 * Stand-in for RatioLayout's RatioFrameLayout: a FrameLayout whose other side follows the
 * width:height ratio set with setRatio. A ratio with a side of 0 (the start) measures as a plain
 * FrameLayout.
 */
public class RatioFrameLayout extends FrameLayout {
    private RatioDatumMode mode = RatioDatumMode.DATUM_AUTO;
    private float widthRatio;
    private float heightRatio;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    /**
     * Ratio attributes in the layout XML are ignored, so only setRatio sets a ratio, while the
     * library reads them from attrs.
     */
    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRatio(RatioDatumMode mode, float widthRatio, float heightRatio) {
        this.mode = mode == null ? RatioDatumMode.DATUM_AUTO : mode;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0 && heightRatio > 0 && mode == RatioDatumMode.DATUM_WIDTH) {
            int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) * heightRatio / widthRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (widthRatio > 0 && heightRatio > 0 && mode == RatioDatumMode.DATUM_HEIGHT) {
            int width = Math.round(MeasureSpec.getSize(heightMeasureSpec) * widthRatio / heightRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
