package com.dralafen;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for PageIndicatorView: one dot per page of the ViewPager it is given, the current page
 * in white and the others in translucent white. The indicator internals of the project (indicator/,
 * chart/render/) need the library's model and drawers, which are not in the tree, so this view
 * draws the dots itself.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataSetObserver pagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private float radius;
    private float spacing;
    private int count;
    private int selected;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dp(6);
        spacing = dp(8);
        selectedPaint.setColor(Color.WHITE);
        unselectedPaint.setColor(Color.parseColor("#33ffffff"));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Follows the pager: its page count and the page it shows. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(pagesObserver);
        }
        viewPager = pager;
        adapter = pager == null ? null : pager.getAdapter();
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(pagesObserver);
        }
        updateCount();
    }

    /** Dot radius in pixels. */
    public void setRadius(float radiusPx) {
        radius = Math.max(0f, radiusPx);
        requestLayout();
        invalidate();
    }

    private void updateCount() {
        count = adapter == null ? 0 : adapter.getCount();
        selected = viewPager == null ? 0 : Math.min(viewPager.getCurrentItem(), Math.max(0, count - 1));
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + radius + i * (2 * radius + spacing);
            canvas.drawCircle(cx, cy, radius, i == selected ? selectedPaint : unselectedPaint);
        }
    }
}
