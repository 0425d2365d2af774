/*
 * Animates a bitmap breaking into a grid of colored circles that jitter and shrink to nothing over
 * 500 ms. The constructor samples the bitmap into circles and then recycles it. Each frame
 * invalidates the weakly held view so it redraws, or cancels the animation once that view is
 * collected or not shown. draw paints every circle at the current progress.
 */
package ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.util.Random;

public class RippleAnimator extends ValueAnimator {
    public WeakReference<MissionView> viewRef;

    public Circle[][] circles;

    public RippleAnimator(Bitmap bitmap, PointF point, MissionView missionView) {
        viewRef = new WeakReference<>(missionView);
        setFloatValues(0f, 1.0f);
        setDuration(500);

        circles = createCircles(bitmap, point);
        addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final MissionView view = viewRef.get();
                if (view != null && view.isShown()) {
                    view.invalidate();
                } else {
                    cancel();
                }
            }
        });
        // Android also fires onAnimationEnd after cancel, so the view is notified even when the
        // update listener stops early.
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                MissionView view = viewRef.get();
                if (view != null) {
                    view.onAnimationFinished();
                }
            }
        });
    }

    public final Circle[][] createCircles(Bitmap b, PointF point) {
        int width = b.getWidth();
        int height = b.getHeight();
        // Cell size is a sixth of the shorter side, e.g. a 120×90 bitmap gives radius 15 and a
        // grid of 6 rows by 8 columns.
        float radius = Math.min(width, height) / 6f;
        float startX = point.x - b.getWidth() / 2F;
        float startY = point.y - b.getHeight() / 2F;
        Circle[][] circles = new Circle[(int) (height / radius)][(int) (width / radius)];
        for (int i = 0; i < circles.length; i++) {
            for (int j = 0; j < circles[i].length; j++) {
                Circle circle = new Circle();
                float x = j * radius;
                float y = i * radius;
                // Color is taken from the cell's top-left pixel, and positions are offset so the
                // grid is centered on point.
                circle.color = b.getPixel((int) x, (int) y);
                circle.centerX = x + startX;
                circle.centerY = y + startY;
                circle.radius = radius;
                circle.maxSide = Math.max(width, height);
                circles[i][j] = circle;
            }
        }
        b.recycle();
        return circles;
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < circles.length; i++) {
            for (int j = 0; j < circles[i].length; j++) {
                // Progress comes from parsing the animated value's string form, running from 0 to
                // 1.
                circles[i][j].draw((Float.parseFloat(getAnimatedValue().toString())), canvas);
            }
        }
    }

    public class Circle {
        public Paint paint;
        public float centerX;
        public float centerY;
        public float radius;
        public int color;
        public Random random;
        public int maxSide;

        public Circle() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            random = new Random();
        }

        // Jitters the center randomly and shrinks the radius as progress goes to 1.
        public void draw(float progress, Canvas canvas) {
            paint.setColor(color);
            // Each call moves the center by less than 5% of maxSide per axis, and these offsets
            // add up across frames.
            centerX += 0.1f * random.nextInt(maxSide) * (random.nextFloat() - 0.5f);
            centerY += 0.1f * random.nextInt(maxSide) * (random.nextFloat() - 0.5f);
            // Radius falls linearly to zero at progress 1, e.g. radius 15 at progress 0.4 draws 9.
            canvas.drawCircle(centerX, centerY, radius - radius * progress, paint);
        }
    }
}
