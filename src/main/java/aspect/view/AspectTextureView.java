/*
 * A TextureView base that measures itself to a video's aspect ratio and reapplies a ViewTransform
 * scale type after changes to its size, the video size or the configuration. onMeasure fits the
 * specs to videoSize and passes the result to setMeasuredSize. That method, setVideoSize and
 * onConfigurationChanged all call attachLayoutListener, which adds TextureLayoutListener at once
 * when attached, or through TextureAttachListener once attached. The layout listener reapplies the
 * scale type after one layout and removes itself. setVideoSize also sets the SurfaceTexture's
 * default buffer size, and renderOnce builds a temporary EGL context on that texture to present
 * one frame.
 */
package aspect.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.util.AttributeSet;
import android.view.TextureView;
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

public abstract class AspectTextureView extends TextureView implements Renderable {
    /**
     * Last measured size; setMeasuredSize schedules a scale pass only when the new size differs
     * from it.
     */
    public Point measuredSize;
    /**
     * Source video dimensions; onMeasure fits to them only when both are positive.
     */
    public Point videoSize;
    public ViewTransform transform;
    /**
     * Not assigned in the constructor, so it starts false and onMeasure uses TextureView's own
     * measuring until setMeasureBasedOnAspectRatioEnabled(true) is called.
     */
    public boolean measureBasedOnAspectRatio;

    public AspectTextureView.TextureAttachListener attachListener;
    public AspectTextureView.TextureLayoutListener layoutListener;

    /**
     * Fair lock held while listeners are registered or swapped, both in attachLayoutListener and
     * in the attach callback.
     */
    public final ReentrantLock lock;

    /**
     * The two rotation components; their sum modulo 360 is the angle given to the transform.
     */
    public int rotationFirst;
    public int rotationSecond;

    /**
     * EGL config request: 8-bit RGBA channels and OpenGL ES 2 renderability.
     */
    public static final int[] eglConfigAttribs = new int[] {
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
    public static final int[] eglContextAttribs = new int[] {
        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
        EGL10.EGL_NONE
    };

    public AspectTextureView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        measuredSize = new Point(0, 0);
        videoSize    = new Point(0, 0);
        transform    = new ViewTransform();

        attachListener = new TextureAttachListener();
        layoutListener = new TextureLayoutListener();
        lock = new ReentrantLock(true);

        rotationFirst  = 0;
        rotationSecond = 0;
    }


    public boolean setVideoSize(int width, int height)
    {
        // The transform, the scale pass and videoSize are updated before any check, so even a
        // rejected size changes state.
        transform.setVideoSize(width, height);
        attachLayoutListener();
        videoSize.x = width;
        videoSize.y = height;
        if (width == 0 || height == 0) return false;

        // getSurfaceTexture is null until the texture becomes available, so an early call leaves
        // the buffer size unset and returns false.
        SurfaceTexture st = getSurfaceTexture();

        if (null != st)
        {
            st.setDefaultBufferSize(width, height);
            return true;
        }
        return false;
    }


    @Override
    public void renderOnce()
    {
        // Without a SurfaceTexture there is no window to build an EGL surface on, so nothing is
        // attempted.
        if (getSurfaceTexture() == null) return;
        try
        {
            // Creates display, config, context and a window surface on the SurfaceTexture, makes
            // them current and swaps once without drawing, then releases them in reverse order;
            // exceptions are caught and dropped.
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
                this.getSurfaceTexture(),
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
        // Example: 90 + 300 = 390, reduced to 30 degrees.
        transform.setRotation(this, (c0 + delta) % 360);
    }


    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        // Registering the scale pass first lets it run on the layout that follows the
        // configuration change.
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

        // Kept only when the video size is unknown; getDefaultSize gives the spec size for AT_MOST
        // and EXACTLY, and the video size for UNSPECIFIED.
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
                // Height follows the exact width through the ratio, then any AT_MOST bound caps it
                // while width stays fixed.
                height = width * videoSize.y / videoSize.x;

                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            }
            else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // A height-accordance size.
                height = heightSpecSize;
                // Width follows the exact height through the ratio, then any AT_MOST bound caps it
                // while height stays fixed.
                width = height * videoSize.x / videoSize.y;

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            }
            else {
                // No limitation.
                width = videoSize.x;
                // Begins at the video's native size and shrinks to each AT_MOST bound keeping the
                // ratio; height is checked before width. Example: 1280x720 under AT_MOST 640x1000
                // fails only the width check, giving 640 x 640*720/1280 = 640x360.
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
            // Passing the size on here is what triggers a scale pass when measurement produces a
            // new size.
            setMeasuredSize(width, height);
        }
        else {
            setMeasuredDimension(width, height);
            setMeasuredSize(width, height);
        }
    }


    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        measureBasedOnAspectRatio = enabled;
        // requestLayout triggers a fresh onMeasure under the new mode.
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
        // sign true sets the first component and keeps the second; false sets the second and keeps
        // the first.
        setRotation(
            sign ? degree : rotationFirst,
            sign ? rotationSecond : degree
        );
    }


    // ---------------------------------- Public ----------------------------------

    /**
     * Get scale type of current texture view.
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
     * Set scale type for current texture view.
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

    public class TextureLayoutListener implements
    ViewTreeObserver.OnGlobalLayoutListener
    {
        @Override
        public void onGlobalLayout()
        {
            // Reapply the current scale type once laid out.
            setScaleType(transform.getScaleType());
            // Self-removal limits the reapplication to one layout per registration.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }


    public class TextureAttachListener implements
    View.OnAttachStateChangeListener
    {
        @Override
        public void onViewAttachedToWindow(View view)
        {
            lock.lock();
            // Now attached, the layout listener can be added; dropping this listener keeps later
            // attaches from adding it again.
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            removeOnAttachStateChangeListener(this);
            lock.unlock();
        }
        @Override
        public void onViewDetachedFromWindow(View view) {}
    }
}
