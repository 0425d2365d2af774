/*
 * Groups one renderer per chart layer with the layer size they all draw into, and offers a draw
 * method per layer that passes the canvas, chart state and stored size on to that layer's
 * renderer. Callers set the size first, then call the draw methods in the stacking order they
 * want, since every layer paints on the same canvas over the earlier ones.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import config.ChartConfig;
import layers.AxisRenderer;
import layers.GridRenderer;
import layers.LabelRenderer;
import layers.TitleRenderer;
import layers.LegendRenderer;
import layers.MarkerRenderer;
import layers.SeriesRenderer;
import layers.TooltipRenderer;
import layers.ValueRenderer;
import state.ChartState;

/**
 * Draws the chart in layers; each layer has its own renderer and all of them
 * share one fill paint.
 */
public class ChartRenderer {
	/**
	 * Width, height and depth stay zero until setDimensions runs, and every draw call reads them
	 * at call time.
	 */
	public int layerWidth;
	public int layerHeight;
	public int layerDepth;
	public TitleRenderer titleRenderer;
	public GridRenderer gridRenderer;
	public SeriesRenderer seriesRenderer;
	public AxisRenderer axisRenderer;
	public ValueRenderer valueRenderer;
	public TooltipRenderer tooltipRenderer;
	public LabelRenderer labelRenderer;
	public MarkerRenderer markerRenderer;
	public LegendRenderer legendRenderer;
	
	/**
	 * All nine renderers receive the same Paint instance, so any setting one renderer changes on
	 * it is still in place when the next one draws.
	 */
	public ChartRenderer(ChartConfig chartConfiguration) {
		
		// Initialise paint object
		Paint paint = new Paint();
		// FILL style and anti-aliasing are the shared starting state for every layer.
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		
		// Initialise renderer classes
		axisRenderer = new AxisRenderer(paint, chartConfiguration);
		gridRenderer = new GridRenderer(paint, chartConfiguration);
		legendRenderer = new LegendRenderer(paint, chartConfiguration);
		valueRenderer = new ValueRenderer(paint, chartConfiguration);
		markerRenderer = new MarkerRenderer(paint, chartConfiguration);
		titleRenderer = new TitleRenderer(paint, chartConfiguration);
		tooltipRenderer = new TooltipRenderer(paint, chartConfiguration);
		labelRenderer = new LabelRenderer(paint, chartConfiguration);
		seriesRenderer = new SeriesRenderer(paint, chartConfiguration);
	}
	
	public void setDimensions(int width, int height, int depth) {
		layerWidth = width;
		layerHeight = height;
		layerDepth = depth;
	}
	
	/**
	 * Markers, labels, tooltips and values get only height and depth; the null checks skip a layer
	 * whose public field a caller has cleared.
	 */
	public void drawMarkers(Canvas canvas, ChartState chartState) {
		if(markerRenderer != null) {
			markerRenderer.draw(canvas, chartState, layerHeight, layerDepth);
		}
	}

	/**
	 * Axis drawing takes no chart state, only the grid flag chosen by the caller.
	 */
	public void drawAxis(Canvas canvas, boolean axisGridEnabled) {
		if(axisRenderer != null) {
			axisRenderer.draw(canvas, layerWidth, axisGridEnabled, layerHeight, layerDepth);
		}
	}

	public void drawSeries(Canvas canvas, ChartState chartState) {
		if(seriesRenderer != null) {
			seriesRenderer.draw(canvas, chartState, layerWidth, layerHeight, layerDepth);
		}
	}

	public void drawLabels(Canvas canvas, ChartState chartState) {
		if(labelRenderer != null) {
			labelRenderer.draw(canvas, chartState, layerHeight, layerDepth);
		}
	}

	public void drawTooltips(Canvas canvas, ChartState chartState) {
		if(tooltipRenderer != null) {
			tooltipRenderer.draw(canvas, chartState, layerHeight, layerDepth);
		}
	}

	public void drawGrid(Canvas canvas, ChartState chartState) {
		if(gridRenderer != null) {
			gridRenderer.draw(canvas, chartState, layerWidth, layerHeight, layerDepth);
		}
	}
	
	public void drawTitle(Canvas canvas, ChartState chartState) {
		if(titleRenderer != null) {
			titleRenderer.draw(canvas, chartState, layerWidth, layerHeight, layerDepth);
		}
	}

	public void drawValues(Canvas canvas, ChartState chartState) {
		if(valueRenderer != null) {
			valueRenderer.draw(canvas, chartState, layerHeight, layerDepth);
		}
	}

	public void drawLegend(Canvas canvas, ChartState chartState) {
		if(legendRenderer != null) {
			legendRenderer.draw(canvas, chartState, layerWidth, layerHeight, layerDepth);
		}
	}
}
