/*
 * Draws a single dashed grey line, 3dp thick, along the top edge when the view is no taller than
 * it is wide, and along the left edge otherwise.
 */
package com.zaldenex.boom.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.bc3ts.baoliao.R;

import util.DimenUtil;

public class MMDashedLineView extends View {
    public Paint paint;
    public Path path;
    public PathEffect effects;

    public MMDashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DimenUtil.dpToPx(3));
        paint.setColor(context.getResources().getColor(R.color.mm_grey_696e6f));
        path = new Path();
        // Dash pattern of 4dp drawn, then a 2dp gap, repeated, starting at phase 0.
        effects = new DashPathEffect(new float[] {
                DimenUtil.dpToPx(4), DimenUtil.dpToPx(2), DimenUtil.dpToPx(4), DimenUtil.dpToPx(2)
        },0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(effects);
        if(getMeasuredHeight() <= getMeasuredWidth()){
            path.moveTo(0 , 0 );
            path.lineTo(getMeasuredWidth() , 0 );
            canvas.drawPath(path , paint);
        }
        else {
            path.moveTo(0 , 0 );
            path.lineTo(0 , getMeasuredHeight() );
            canvas.drawPath(path , paint);
        }
    }
}
