/*
 * A SurfaceView base that sizes itself to a video's aspect ratio and reapplies a ViewTransform
 * scale type whenever its size, the video size or the configuration changes. onMeasure fits the
 * measure specs to videoSize and passes the result to setMeasuredSize, which, like setVideoSize
 * and onConfigurationChanged, calls attachLayoutListener. That method registers
 * SurfaceLayoutListener at once if the view is attached, or registers SurfaceAttachListener so the
 * layout listener is added on attachment. The layout listener reapplies the scale type after the
 * next layout and then removes itself. renderOnce builds a throwaway EGL context on this view to
 * present one frame.
 */
package aspect.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.opengl.EGL14;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import scale.ScaleType;
import scale.ViewTransform;

public abstract class AspectSurfaceView extends SurfaceView implements Renderable {
    /**
     * Last size reported by onMeasure; setMeasuredSize compares against it, so an unchanged size
     * schedules no further scale pass.
     */
    public Point measuredSize;
    /**
     * Source video dimensions; a 0 in either coordinate makes onMeasure keep getDefaultSize's
     * fallback sizes.
     */
    public Point videoSize;
    public ViewTransform transform;
    /**
     * When false, onMeasure defers to SurfaceView's own measuring; the constructor sets it true.
     */
    public boolean measureBasedOnAspectRatio;

    public AspectSurfaceView.SurfaceAttachListener attachListener;
    public AspectSurfaceView.SurfaceLayoutListener layoutListener;

    /**
     * Fair lock shared by attachLayoutListener and the attach callback, so registering and
     * swapping listeners do not interleave across calls.
     */
    public final ReentrantLock lock;

    /**
     * Rotation is kept as two components; setRotation sums them modulo 360, and setRotationAt
     * replaces one while keeping the other.
     */
    public int rotationFirst;
    public int rotationSecond;

    /**
     * EGL config request: 8 bits per RGBA channel and OpenGL ES 2 renderability.
     */
    public static final int[] eglConfigAttribs = new int[]
    {
        EGL10.EGL_RED_SIZE, 8,
        EGL10.EGL_GREEN_SIZE, 8,
        EGL10.EGL_BLUE_SIZE, 8,
        EGL10.EGL_ALPHA_SIZE, 8,
        EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
        EGL10.EGL_NONE, 0,
        EGL10.EGL_NONE
    };

    /**
     * Requests an OpenGL ES 2 context.
     */
    public static final int[] eglContextAttribs = new int[]
    {
        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
        EGL10.EGL_NONE
    };

    public AspectSurfaceView(
        Context context,
        @Nullable
        AttributeSet attrs
    )
    {
        super(context, attrs);
        measuredSize = new Point(0, 0);
        videoSize    = new Point(0, 0);
        transform    = new ViewTransform();

        attachListener = new SurfaceAttachListener();
        layoutListener = new SurfaceLayoutListener();
        lock = new ReentrantLock(true);

        rotationFirst  = 0;
        rotationSecond = 0;
        measureBasedOnAspectRatio = true;
    }


    /**
     * The transform, the scale pass and videoSize are all updated before the check, so a 0
     * dimension still changes state; the return value only reports whether both dimensions are
     * nonzero.
     */
    public boolean setVideoSize(int width, int height)
    {
        transform.setVideoSize(width, height);
        attachLayoutListener();
        videoSize.x = width;
        videoSize.y = height;

        return ! (width == 0 || height == 0);
    }


    @Override
    public void renderOnce()
    {
        try
        {
            // Creates display, config, context and window surface from this view, makes them
            // current and swaps once without any drawing calls, then releases them in reverse
            // order; any exception is caught and the call returns normally.
            EGL10 egl = (EGL10)EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, null);

            EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(display, eglConfigAttribs, configs, configs.length, new int[1]);

            EGLContext context = egl.eglCreateContext(
                display,
                configs[0],
                EGL10.EGL_NO_CONTEXT,
                eglContextAttribs
            );

            EGLSurface surface = egl.eglCreateWindowSurface(
                display,
                configs[0],
                this,
                new int[] { EGL10.EGL_NONE }
            );

            egl.eglMakeCurrent(
                display,
                surface,
                surface,
                context
            );

            egl.eglSwapBuffers(display, surface);

            egl.eglDestroySurface(display, surface);
            egl.eglMakeCurrent(
                display,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT
            );
            egl.eglDestroyContext(display, context);
            egl.eglTerminate(display);
        }
        catch (Exception e) {}
    }


    public void setMeasuredSize(int width, int height)
    {
        if (measuredSize.x != width || measuredSize.y != height)
        {
            measuredSize.x = width;
            measuredSize.y = height;
            attachLayoutListener();
        }
    }


    public void setRotation(int c0, int delta)
    {
        rotationFirst  = c0;
        rotationSecond = delta;
        // Example: c0 270 and delta 180 give 450 % 360 = 90 degrees passed to the transform.
        transform.setRotation(this, (c0 + delta) % 360);
    }


    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        // Schedules the scale pass before the superclass handles the change, so it runs on the
        // layout that follows.
        attachLayoutListener();
        super.onConfigurationChanged(configuration);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (! measureBasedOnAspectRatio) {
            // Simple logic, use super's method and setup self sizes.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredSize(this.getMeasuredWidth(), this.getMeasuredHeight());
            return;
        }

        // Fallback sizes, kept only while the video size is unknown; getDefaultSize yields the
        // spec size for AT_MOST and EXACTLY, and the video size for UNSPECIFIED.
        int width           = getDefaultSize(videoSize.x, widthMeasureSpec);
        int height          = getDefaultSize(videoSize.y, heightMeasureSpec);

        if ( videoSize.x > 0 && videoSize.y > 0 ) {
            int widthSpecMode   = MeasureSpec.getMode  (widthMeasureSpec);
            int widthSpecSize   = MeasureSpec.getSize  (widthMeasureSpec);
            int heightSpecMode  = MeasureSpec.getMode  (heightMeasureSpec);
            int heightSpecSize  = MeasureSpec.getSize  (heightMeasureSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY
                && heightSpecMode == MeasureSpec.EXACTLY) {
                // A video-accordance size.
                width = widthSpecSize;
                height = heightSpecSize;

                // Adjust size based on aspect ratio.
                if (videoSize.x * height < width  * videoSize.y) {
                    width = height * videoSize.x / videoSize.y;
                }
                else if (videoSize.x * height > width * videoSize.y) {
                    height = width * videoSize.y / videoSize.x;
                }
            }
            else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // A width-accordance size.
                width = widthSpecSize;
                // Height follows the ratio from the exact width, e.g. 720 wide for 1920x1080 gives
                // 405, and is then capped by any AT_MOST bound while width stays as given.
                height = width * videoSize.y / videoSize.x;

                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            }
            else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // A height-accordance size.
                height = heightSpecSize;
                // Mirror of the exact-width case: width follows the ratio and is capped by any
                // AT_MOST bound.
                width = height * videoSize.x / videoSize.y;

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            }
            else {
                // No limitation.
                width = videoSize.x;
                // Starts from the video's own size and shrinks to each AT_MOST bound while keeping
                // the ratio, height first. Example: 1920x1080 under AT_MOST 1080x1920 passes the
                // height check, then the width check gives 1080 x 1080*1080/1920 = 1080x607.
                height = videoSize.y;

                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * videoSize.x / videoSize.y;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * videoSize.y / videoSize.x;
                }
            }

            setMeasuredDimension(width, height);
            // Also reported through setMeasuredSize, which schedules a scale pass only if the size
            // changed.
            setMeasuredSize(width, height);
        }
        else {
            setMeasuredDimension(width, height);
            setMeasuredSize(width, height);
        }
    }


    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        measureBasedOnAspectRatio = enabled;
        // requestLayout makes onMeasure run again under the new mode.
        requestLayout();
    }


    // Reapplies the scale type after the next layout; waits for attachment first if needed.
    public void attachLayoutListener()
    {
        lock.lock();
        if (getWindowToken() == null) {
            addOnAttachStateChangeListener(attachListener);
        }
        else {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        lock.unlock();
    }


    public void setRotationAt(int degree, boolean sign)
    {
        // sign true replaces the first component and keeps the second; false replaces the second
        // and keeps the first.
        setRotation(
            sign ? degree : rotationFirst,
            sign ? rotationSecond : degree
        );
    }


    // ---------------------------------- Public ----------------------------------

    /**
     * Get scale type of current surface view.
     * @return Scale type instance.
     */
    public @NonNull ScaleType getScaleType()
    {
        return transform.getScaleType();
    }


    public void setOnSizeChangeListener(@Nullable OnSizeChangeListener listener)
    {

    }


    /**
     * Set scale type for current surface view.
     * @param type Scale type instance{@link ScaleType}.
     */
    public void setScaleType(@NonNull ScaleType type)
    {
        transform.setScaleType(this, type);
    }


    // ---------------------------------- Interface ----------------------------------

    /**
     * Listener for size changes of this view.
     */
    public interface OnSizeChangeListener
    {

    }


    // ---------------------------------- Extra ----------------------------------

    public class SurfaceLayoutListener implements
    ViewTreeObserver.OnGlobalLayoutListener
    {
        @Override
        public void onGlobalLayout()
        {
            // Reapply the current scale type once laid out.
            setScaleType(transform.getScaleType());
            // Removing itself means the scale type is reapplied after a single layout rather than
            // on every later layout.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }


    public class SurfaceAttachListener implements
    View.OnAttachStateChangeListener
    {
        @Override
        public void onViewAttachedToWindow(View view)
        {
            lock.lock();
            // The view is now attached, so the layout listener can be registered; removing this
            // listener stops later attaches from registering it again.
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            removeOnAttachStateChangeListener(this);
            lock.unlock();
        }
        @Override
        public void onViewDetachedFromWindow(View view) {}
    }
}
