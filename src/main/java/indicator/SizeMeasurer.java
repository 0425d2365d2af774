/*
 * Computes the indicator view's measured size from the ChartConfig and the parent's measure specs.
 * The content size is all dots laid out along the orientation, with thickness one dot plus padding
 * across it. That thickness is doubled for the DROP animation. View padding is added, and then the
 * spec mode decides: an exact size is taken as given, an upper bound caps the result, and
 * otherwise the computed size is used. The result is clamped at zero, stored back into the config
 * and returned as a width/height pair.
 */
package indicator;

import android.util.Pair;
import android.view.View;

import animation.AnimationType;
import drawdata.ChartConfig;
import drawdata.Orientation;

public class SizeMeasurer {
    public SizeMeasurer() {
    }

    public Pair measure(ChartConfig params, int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int count = params.getCount();
        int radius = params.getDotRadius();
        int padding = params.getPadding();
        int spacing = params.getSpacing();
        int totalPaddingStart = params.getPaddingLeft();
        int totalPaddingTop = params.getPaddingTop();
        int totalPaddingEnd = params.getPaddingRight();
        int totalPaddingBottom = params.getPaddingBottom();

        int measureWidth = 0;
        int measuredHeight = 0;

        // Dot diameter, from the radius.
        int size = radius * 2;
        Orientation orientation = params.getOrientation();
        // With zero dots the content size stays 0 by 0, so only the view padding remains.
        if (count != 0) {
            // Length along the orientation: every dot's diameter, padding on both sides of each
            // dot, and spacing between neighbours. Example: radius 8 gives size 16; count 3,
            // padding 2, spacing 6 gives 48 + 12 + 12 = 72, and dot = 18.
            int size2 = (size * count) + (count * 2 * padding) + ((count - 1) * spacing);
            int dot = size + padding;
            if (orientation == Orientation.HORIZONTAL) {
                measureWidth = size2;
                measuredHeight = dot;
            } else {
                measureWidth = dot;
                measuredHeight = size2;
            }
        }
        // The drop animation needs twice the room across the indicator.
        if (params.getAnimationType() == AnimationType.DROP) {
            if (orientation == Orientation.HORIZONTAL) {
                measuredHeight *= 2;
            } else {
                measureWidth *= 2;
            }
        }
        int totalWidth = measureWidth + (totalPaddingStart + totalPaddingEnd);
        int totalHeight = (totalPaddingTop + totalPaddingBottom) + measuredHeight;
        // 1073741824 is MeasureSpec.EXACTLY, so the parent's width is used as given;
        // Integer.MIN_VALUE is AT_MOST, so the computed width is capped by the spec.
        if (widthMode == 1073741824) {
            width = specWidth;
        } else if (widthMode == Integer.MIN_VALUE) {
            width = Math.min(totalWidth, specWidth);
        } else {
            width = totalWidth;
        }
        if (heightMode == 1073741824) {
            height = specHeight;
        } else if (heightMode == Integer.MIN_VALUE) {
            height = Math.min(totalHeight, specHeight);
        } else {
            height = totalHeight;
        }
        // Clamps at zero in case the spec or padding values produce a negative size.
        if (width < 0) {
            width = 0;
        }
        if (height < 0) {
            height = 0;
        }
        // The size is stored in the config as well as returned, so drawing code can read it from
        // params.
        params.setMeasuredWidth(width);
        params.setMeasuredHeight(height);
        return new Pair(Integer.valueOf(width), Integer.valueOf(height));
    }
}
