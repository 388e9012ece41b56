// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a bar chart. It keeps its
// axes and touch settings and draws its bars through its renderer (plain rectangles, no zoom or
// scrolling).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends Chart<BarData> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarChartRenderer renderer;
    private boolean drawBarShadow;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean doubleTapToZoomEnabled = true;
    private boolean scaleEnabled = true;
    private float minVisibleXRange;
    private float maxVisibleXRange;

    public BarChart(Context context) {
        super(context);
        renderer = new BarChartRenderer(this, getAnimator(), getViewPortHandler());
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new BarChartRenderer(this, getAnimator(), getViewPortHandler());
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarChartRenderer getRenderer() {
        return renderer;
    }

    /**
     * Takes null and redraws, unlike the library's setRenderer, which ignores null and does not
     * invalidate.
     */
    public void setRenderer(BarChartRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        minVisibleXRange = minXRange;
        maxVisibleXRange = maxXRange;
    }

    /** Groups the bars of the chart's data sets; see BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Without data this returns quietly, whereas the library throws a RuntimeException asking
        // for data to be set before grouping bars.
        if (getData() == null) return;
        getData().groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer != null) renderer.drawData(canvas);
    }
}
