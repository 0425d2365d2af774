package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeBackLayout: wraps an activity's content; a drag that starts within the edge
 * size of an enabled edge moves the content with the finger, and a drag past a third of the
 * screen finishes the activity (a shorter one puts the content back).
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 1 << 1;
    public static final int EDGE_BOTTOM = 1 << 3;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private Activity activity;
    private View content;
    private int edges = EDGE_LEFT;
    private int edgeSize;
    private boolean enabled = true;
    private int dragEdge;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        edges = edgeFlags;
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /** Moves the activity's content view into this layout, with the theme's window background. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        decorChild.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled || content == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        downX = event.getX();
        downY = event.getY();
        if ((edges & EDGE_LEFT) != 0 && downX <= edgeSize) {
            dragEdge = EDGE_LEFT;
        } else if ((edges & EDGE_RIGHT) != 0 && downX >= getWidth() - edgeSize) {
            dragEdge = EDGE_RIGHT;
        } else if ((edges & EDGE_BOTTOM) != 0 && downY >= getHeight() - edgeSize) {
            dragEdge = EDGE_BOTTOM;
        } else {
            dragEdge = 0;
        }
        return dragEdge != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragEdge == 0) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragEdge == EDGE_LEFT) {
                    // Only the content moves, while the library also draws a scrim and an edge
                    // shadow behind it during the drag.
                    content.setTranslationX(Math.max(0f, dx));
                } else if (dragEdge == EDGE_RIGHT) {
                    content.setTranslationX(Math.min(0f, dx));
                } else {
                    content.setTranslationY(Math.min(0f, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = dragEdge == EDGE_BOTTOM ? -content.getTranslationY()
                        : Math.abs(content.getTranslationX());
                float size = dragEdge == EDGE_BOTTOM ? getHeight() : getWidth();
                dragEdge = 0;
                // Past a third, the activity finishes at once with no transition, and a shorter
                // drag snaps the content back, while the library animates the content into place
                // and uses a default threshold of 0.3.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && moved > size / 3f && activity != null) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } else {
                    content.setTranslationX(0f);
                    content.setTranslationY(0f);
                }
                return true;
            default:
                return true;
        }
    }
}
