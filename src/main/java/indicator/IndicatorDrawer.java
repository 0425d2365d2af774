/*
 * Draws one indicator dot per item of the ChartConfig at coordinates given by PositionUtils,
 * through a ChartRenderer built from the same config. For each dot, drawItem decides whether it
 * takes part in the current selection change. Such a dot is drawn by the animation-specific
 * renderer method when a ChartState has been supplied. Every other dot, and every dot while no
 * ChartState is set, goes to drawAxis with its selected flag.
 */
package indicator;

import android.graphics.Canvas;

import animation.AnimationType;
import animationvalue.ChartState;
import drawdata.ChartConfig;
import chart.render.ChartRenderer;
import util.PositionUtils;

public class IndicatorDrawer {

    public ChartConfig params;
    public ChartRenderer drawer;
    /**
     * Stays null until setValueAnimator is called; until then no dot uses the animated drawing
     * path.
     */
    public ChartState valueAnimator;

    public IndicatorDrawer(ChartConfig params) {
        this.params = params;
        this.drawer = new ChartRenderer(params);
    }

    public void drawIndicators(Canvas canvas) {
        int count = params.getCount();
        for (int i = 0; i < count; i++) {
            int x = PositionUtils.getX(params, i);
            int y = PositionUtils.getY(params, i);
            drawItem(canvas, i, x, y);
        }
    }

    /**
     * Chooses the renderer method from the configured animation type. NONE draws a plain dot
     * marked as selected, and every other type passes the current ChartState to its own renderer
     * method.
     */
    public final void drawByType(Canvas canvas) {
        AnimationType type = params.getAnimationType();
        switch (type) {
            case NONE:
                drawer.drawAxis(canvas, true);
                break;
            case COLOR:
                drawer.drawGrid(canvas, valueAnimator);
                break;
            case SCALE:
                drawer.drawLegend(canvas, valueAnimator);
                break;
            case WORM:
                drawer.drawValues(canvas, valueAnimator);
                break;
            case SLIDE:
                drawer.drawMarkers(canvas, valueAnimator);
                break;
            case FILL:
                drawer.drawTitle(canvas, valueAnimator);
                break;
            case THIN_WORM:
                drawer.drawTooltips(canvas, valueAnimator);
                break;
            case DROP:
                drawer.drawLabels(canvas, valueAnimator);
                break;
            case SWAP:
                drawer.drawSeries(canvas, valueAnimator);
                break;
        }
    }

    public final void drawItem(Canvas canvas, int position, int dotX, int dotY) {
        boolean interactive = params.isInteractive();
        int selectedPosition = params.getSelectedPosition();
        int selectingPosition = params.getNextSelectedPosition();
        int lastSelectedPosition = params.getPrevSelectedPosition();
        // In non-interactive mode, the current and the previous selection count as selected. In
        // interactive mode, the current and the next selection count. Example: non-interactive,
        // selected 2, previous 1: dots 1 and 2 are selected, and dot 0 is not.
        boolean selectedItem =
                (!interactive && (position == selectedPosition || position == lastSelectedPosition))
                        | (interactive && (position == selectedPosition || position == selectingPosition));
        // The renderer is given this dot's position and coordinates before either draw call, since
        // those calls take only the canvas and state.
        drawer.setDimensions(position, dotX, dotY);
        if (valueAnimator != null && selectedItem) {
            drawByType(canvas);
        } else {
            drawer.drawAxis(canvas, selectedItem);
        }
    }

    public void setValueAnimator(ChartState valueAnimator) {
        this.valueAnimator = valueAnimator;
    }
}
