/*
 * Custom view that draws a horizontal track with two draggable thumbs for picking a range between
 * minValue and maxValue. Touch handling moves the pixel positions leftX and rightX.
 * notifyRangeChanged turns those positions into values and reports them to the listener. onDraw
 * paints the track, thumbs and value labels, and it also refreshes thumbWidth, thumbHeight, trackY
 * and textY, which measuring and touch handling then read, so both thumb bitmaps must be set
 * before the view draws.
 */
package com.zaldenex.boom.dating.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bc3ts.baoliao.R;

public class MMRangeSeekBar extends View {

    //    控件内边距
    public int paddingLeft;
    public int paddingRight;
    public int paddingBottom;

    public int verticalPadding;

    public float maxValue;
    public float minValue;

    //   滑块的图片
    public Bitmap thumbBitmap;
    public Bitmap thumbSizeBitmap;

    //   刻度线条上文字与线条的间隔
    public int labelGap;

    public MMRangeSeekBar(Context context) {
        this(context, null, 0);
    }

    public MMRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMRangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //    x坐标映射到数据
    public final float pixelToValue(float x) {
        // Linear map from the track's pixel span to the value span. With trackLeft 100, trackWidth
        // 400, minValue 18 and maxValue 60, x 300 gives 200 * 42 / 400 + 18 = 39. The arithmetic
        // is float, so a trackWidth of 0 yields infinity or NaN instead of throwing.
        return (x - trackLeft) * (maxValue - minValue) / trackWidth + minValue;
    }

    public final int measureWidth(int widthMeasureSpec) {
        int widthSize = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int realWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = realWidth;
        } else {
            // The wanted width is both paddings plus two thumb widths, e.g. 20 + 20 + 80 = 120,
            // capped by the spec size under AT_MOST. thumbWidth is reassigned only in onDraw, so a
            // measure before the first draw uses whatever value it held.
            int calWidth = paddingLeft + paddingRight + thumbWidth * 2;
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(calWidth, realWidth);
            } else {
                widthSize = calWidth;
            }
        }
        return widthSize;
    }

    public final int measureHeight(int heightMeasureSpec) {
        int heightSize = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int realHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            // In EXACTLY mode the spec size is used as given.
            heightSize = realHeight;
        } else {
            // The wanted height is the thumb height plus verticalPadding, capped by the spec size
            // under AT_MOST.
            int calHeight = thumbHeight + verticalPadding;
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(calHeight, realHeight);
            } else {
                heightSize = calHeight;
            }
        }
        return heightSize;
    }

    public final void notifyRangeChanged() {
        // Within this class the values change only here, recomputed from the current pixel
        // positions on each call.
        leftValue = pixelToValue(leftX);
        rightValue = pixelToValue(rightX);

        if (listener != null) {
            listener.onRangeChanged(leftValue, rightValue);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumb is drawn from thumbBitmap but positioned and hit-tested with thumbSizeBitmap's
        // dimensions.
        thumbWidth = thumbSizeBitmap.getWidth();
        thumbHeight = thumbSizeBitmap.getHeight();

        // The track sits half a thumb above the bottom padding: height 200, paddingBottom 10 and a
        // 40 px thumb give trackY 170, and with labelGap 8 textY is 170 - 20 - 8 = 142.
        trackY = getHeight() - paddingBottom - thumbBitmap.getHeight() / 2;
        textY = trackY - thumbHeight / 2 - labelGap;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
//        设置画笔的宽度
        paint.setStrokeWidth(lineWidth);
//        灰色线条,表示两个滑块之间选中的区间
        paint.setColor(getResources().getColor(R.color.gray_d8d8d8));
        canvas.drawLine(leftX, trackY, rightX, trackY, paint);
//        绘制两侧线条
        paint.setColor(getResources().getColor(R.color.mm_grey_f2f2f2));
        canvas.drawLine(trackLeft, trackY, leftX, trackY, paint);
        canvas.drawLine(rightX, trackY, trackRight, trackY, paint);

        Paint thumbPaint = new Paint();
        canvas.drawBitmap(thumbBitmap, leftX - thumbWidth / 2, trackY - thumbHeight / 2, thumbPaint);
        canvas.drawBitmap(thumbBitmap, rightX - thumbWidth / 2, trackY - thumbHeight / 2, thumbPaint);

        Paint textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTextSize(30);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(lineWidth);

        // Labels round to whole numbers and start at each thumb's left edge, above the track.
        canvas.drawText(String.format("%.0f", leftValue), leftX - thumbWidth / 2, textY, textPaint);
        canvas.drawText(String.format("%.0f", rightValue), rightX - thumbWidth / 2, textY, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measureWidth(widthMeasureSpec);
        int measureHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public boolean leftDragging, rightDragging;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
//               触点不在滑轨附近时不处理
                if (Math.abs(event.getY() - trackY) > thumbHeight / 2) {
                    return false;
                }

//               判断点击位置
                if (Math.abs(touchX - leftX) < thumbWidth / 2) {
                    leftDragging = true;
                }
                if (Math.abs(touchX - rightX) < thumbWidth / 2) {
                    rightDragging = true;
                }

                // A press on the bare track outside the thumbs makes the thumb on that side jump
                // there; a press between the thumbs moves neither.
                if (touchX >= trackLeft && touchX <= (leftX - thumbWidth / 2)) {
                    leftX = (int) touchX;
                    notifyRangeChanged();
                    postInvalidate();
                }
                if (touchX <= trackRight && touchX >= (rightX + thumbWidth / 2)) {
                    rightX = (int) touchX;
                    notifyRangeChanged();
                    postInvalidate();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // While dragging, each thumb stays inside the track and more than one thumb width
                // from the other, so the thumbs cannot overlap or cross.
                if (leftDragging && touchX >= trackLeft && touchX < (rightX - thumbWidth)) {
                    leftX = (int) touchX;
                    notifyRangeChanged();
                    postInvalidate();
                }
                if (rightDragging && touchX > (leftX + thumbWidth) && touchX < trackRight) {
                    rightX = (int) touchX;
                    notifyRangeChanged();
                    postInvalidate();
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Release disarms both thumbs, so further moves do nothing until a new press lands
                // on a thumb.
                leftDragging = false;
                rightDragging = false;
            }
            break;
        }
        return true;
    }

    //   滑块的宽高
    public int thumbWidth;
    public int thumbHeight;
    public float lineWidth;
    public int trackY;

    public int trackLeft;
    public int trackRight;

    public int leftX;
    public int rightX;

    public float leftValue;
    public float rightValue;

    public int trackWidth;

    public int textY;
    public OnRangeChangedListener listener;

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(float from, float to);
    }
}
