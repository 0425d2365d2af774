// Stand-in for BlurView (eightbitlab.com.blurview), which the registry does not serve: a
// FrameLayout that draws the blurred content of the root it is set up with, through the project's
// own copy of the blur controller (app.blur).
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.blur.BlockingBlurOverlay;
import app.blur.BlurEngine;
import app.blur.BlurOverlay;
import app.blur.NoOpBlurOverlay;

public class BlurView extends FrameLayout {
    private BlurOverlay controller = new NoOpBlurOverlay();

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts blurring what rootView draws under this view. */
    public Facade setupWith(ViewGroup rootView) {
        controller.destroy();
        controller = new BlockingBlurOverlay(this, rootView, Color.TRANSPARENT);
        setWillNotDraw(false);
        return new Facade();
    }

    public void setBlurred(boolean blurred) {
        controller.setEnabled(blurred);
    }

    @Override
    public void draw(Canvas canvas) {
        if (controller.draw(canvas)) super.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        controller.onSizeChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controller.setListening(false);
    }

    public class Facade {
        public Facade setBlurAlgorithm(BlurEngine engine) {
            controller.setBlurEngine(engine);
            return this;
        }

        public Facade setBlurRadius(float radius) {
            controller.setBlurRadius(radius);
            return this;
        }
    }
}
