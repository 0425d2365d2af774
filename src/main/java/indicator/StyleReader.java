/*
 * Reads the indicator's XML style attributes into a ChartConfig. readAttributes obtains one
 * TypedArray and applies four groups in order: base, color, behavior, then size. The order
 * matters, because readSizeAttrs keeps the fill size only when the animation type is FILL, and
 * that type is set by readBehaviorAttrs. Out-of-range values are clamped, and unknown enum codes
 * fall back to a default.
 */
package indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import animation.AnimationType;
import attrs.StyleAttrs;
import drawdata.ChartConfig;
import drawdata.Orientation;
import drawdata.VisibilityMode;
import util.DimenUtil;

public class StyleReader {
    public ChartConfig params;

    /**
     * The dot count defaults to 3. The selected position is clamped into [0, dotCount - 1], and
     * the upper bound applies only when dotCount > 0. Example: dotCount 3, selected 5 gives 2. The
     * same value seeds the selected, current and scroll positions.
     */
    public final void readBaseAttrs(TypedArray typedArray) {
        int dotDrawable = typedArray.getResourceId(StyleAttrs.DOT_DRAWABLE, -1);
        boolean autoShow = typedArray.getBoolean(StyleAttrs.AUTO_SHOW, true);
        boolean interactive = typedArray.getBoolean(StyleAttrs.INTERACTIVE, false);
        int dotCount = typedArray.getInt(StyleAttrs.DOT_COUNT, -1);

        // An explicit -1 and an absent attribute both end up as 3 dots.
        if (dotCount == -1) {
            dotCount = 3;
        }

        int selectedPosition = typedArray.getInt(StyleAttrs.SELECTED_POSITION, 0);
        if (selectedPosition < 0) {
            selectedPosition = 0;
        } else if (dotCount > 0 && selectedPosition > dotCount - 1) {
            selectedPosition = dotCount - 1;
        }

        params.setDotDrawableId(dotDrawable);
        params.setAutoShow(autoShow);
        params.setInteractive(interactive);
        params.setDotCount(dotCount);
        params.setSelectedPosition(selectedPosition);
        params.setCurrentPosition(selectedPosition);
        params.setScrollPosition(selectedPosition);
    }

    /**
     * Maps an attribute code from 0 to 8 onto an animation type. Any other code falls back to
     * NONE.
     */
    public final AnimationType toAnimationType(int i) {
        switch (i) {
            case 0:
                return AnimationType.NONE;
            case 1:
                return AnimationType.COLOR;
            case 2:
                return AnimationType.SCALE;
            case 3:
                return AnimationType.WORM;
            case 4:
                return AnimationType.SLIDE;
            case 5:
                return AnimationType.FILL;
            case 6:
                return AnimationType.THIN_WORM;
            case 7:
                return AnimationType.DROP;
            case 8:
                return AnimationType.SWAP;
            default:
                return AnimationType.NONE;
        }
    }

    /**
     * Spacing defaults to 6 dp and the radius to 8 dp, and both are clamped at 0. The float
     * dimensions are truncated to int pixels. The scale factor is clamped into [0.3, 1.0], so 1.5
     * becomes 1.0 and 0.1 becomes 0.3. The fill size is capped at the spacing. Orientation code 0
     * means horizontal; any other code means vertical.
     */
    public final void readSizeAttrs(TypedArray typedArray) {
        int orientation = typedArray.getInt(StyleAttrs.ORIENTATION, Orientation.HORIZONTAL.ordinal());
        int spacing = (int) typedArray.getDimension(StyleAttrs.SPACING, DimenUtil.dpToPx(6));

        if (spacing < 0) {
            spacing = 0;
        }

        int radius = (int) typedArray.getDimension(StyleAttrs.DOT_RADIUS, DimenUtil.dpToPx(8));

        if (radius < 0) {
            radius = 0;
        }

        float scaleFactor = typedArray.getFloat(StyleAttrs.SCALE_FACTOR, 0.7f);
        if (scaleFactor < 0.3f) {
            scaleFactor = 0.3f;
        } else if (scaleFactor > 1.0f) {
            scaleFactor = 1.0f;
        }

        int fillSize = (int) typedArray.getDimension(StyleAttrs.FILL_SIZE, DimenUtil.dpToPx(1));

        if (fillSize > spacing) {
            fillSize = spacing;
        }

        // The fill size only applies to the FILL animation.
        if (params.getAnimationType() != AnimationType.FILL) {
            fillSize = 0;
        }

        params.setSpacing(spacing);
        params.setOrientation(orientation == 0 ? Orientation.HORIZONTAL : Orientation.VERTICAL);
        params.setDotRadius(radius);
        params.setScaleFactor(scaleFactor);
        params.setFillSize(fillSize);
    }

    public StyleReader(ChartConfig params) {
        this.params = params;
    }

    /**
     * Attributes are read only from the given AttributeSet, since no default style attribute or
     * resource is passed.
     */
    public void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleAttrs.ATTRS, 0, 0);
        readBaseAttrs(obtainStyledAttributes);
        readColorAttrs(obtainStyledAttributes);
        readBehaviorAttrs(obtainStyledAttributes);
        readSizeAttrs(obtainStyledAttributes);
        // The TypedArray must be recycled once all groups are read, and it cannot be used
        // afterwards.
        obtainStyledAttributes.recycle();
    }

    /**
     * Maps codes 0, 1 and 2 to On, Off and Auto; any other code also yields Auto.
     */
    public final VisibilityMode toVisibilityMode(int i) {
        switch (i) {
            case 0:
                return VisibilityMode.On;
            case 1:
                return VisibilityMode.Off;
            case 2:
                return VisibilityMode.Auto;
            default:
                return VisibilityMode.Auto;
        }
    }

    public final void readBehaviorAttrs(TypedArray typedArray) {
        boolean infinite = typedArray.getBoolean(StyleAttrs.INFINITE, false);
        // The animation duration defaults to 350 and is clamped so it is never negative.
        int animDuration = typedArray.getInt(StyleAttrs.ANIMATION_DURATION, 350);

        if (animDuration < 0) {
            animDuration = 0;
        }

        // The default code is NONE's ordinal, which is passed through toAnimationType like any
        // stored value.
        int animType = typedArray.getInt(StyleAttrs.ANIMATION_TYPE, AnimationType.NONE.ordinal());
        AnimationType animationType = toAnimationType(animType);

        // The default is Off's ordinal, mapped through toVisibilityMode.
        int visibility = typedArray.getInt(StyleAttrs.VISIBILITY_MODE, VisibilityMode.Off.ordinal());
        VisibilityMode visibilityMode = toVisibilityMode(visibility);

        params.setAnimationDuration(animDuration);
        params.setInfinite(infinite);
        params.setAnimationType(animationType);
        params.setVisibilityMode(visibilityMode);
    }

    public final void readColorAttrs(TypedArray typedArray) {
        // The default active color is opaque white, and the default inactive color is translucent
        // white.
        int activeColor = typedArray.getColor(StyleAttrs.ACTIVE_COLOR, Color.parseColor("#ffffff"));
        int inactiveColor = typedArray.getColor(StyleAttrs.INACTIVE_COLOR, Color.parseColor("#33ffffff"));

        params.setActiveColor(activeColor);
        params.setInactiveColor(inactiveColor);
    }
}
