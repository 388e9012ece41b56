// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): draws a bar chart's bars as
// plain rectangles scaled to the chart's axes. Subclasses can draw them otherwise.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Maps bars into the view's padding box on the left axis, with a y range that takes in zero unless
 * axis limits are set; unlike MPAndroidChart, it ignores each set's axis dependency and the
 * animator's phase and draws no values, shadows or highlights.
 */
public class BarChartRenderer {
    protected final BarChart chart;
    protected final ChartAnimator animator;
    protected final ViewPortHandler viewPortHandler;
    protected final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.chart = chart;
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
    }

    public void drawData(Canvas canvas) {
        BarData data = chart.getData();
        if (data == null || data.getDataSetCount() == 0) return;
        float half = data.getBarWidth() / 2f;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX() - half);
                maxX = Math.max(maxX, e.getX() + half);
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        if (xAxis.isAxisMinCustom()) minX = xAxis.getAxisMinimum();
        if (xAxis.isAxisMaxCustom()) maxX = xAxis.getAxisMaximum();
        if (yAxis.isAxisMinCustom()) minY = yAxis.getAxisMinimum();
        if (yAxis.isAxisMaxCustom()) maxY = yAxis.getAxisMaximum();
        if (maxX <= minX || maxY <= minY) return;

        float left = chart.getPaddingLeft();
        float top = chart.getPaddingTop();
        float width = chart.getWidth() - left - chart.getPaddingRight();
        float height = chart.getHeight() - top - chart.getPaddingBottom();
        float base = Math.max(minY, 0f);
        RectF bar = new RectF();
        for (BarDataSet set : data.getDataSets()) {
            barPaint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                bar.left = left + (e.getX() - half - minX) / (maxX - minX) * width;
                bar.right = left + (e.getX() + half - minX) / (maxX - minX) * width;
                bar.top = top + (maxY - Math.max(e.getY(), base)) / (maxY - minY) * height;
                bar.bottom = top + (maxY - Math.min(e.getY(), base)) / (maxY - minY) * height;
                drawBar(canvas, bar, barPaint);
            }
        }
    }

    protected void drawBar(Canvas canvas, RectF bar, Paint paint) {
        canvas.drawRect(bar, paint);
    }
}
