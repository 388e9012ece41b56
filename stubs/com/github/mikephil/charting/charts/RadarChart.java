// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a radar chart. It draws a
// plain web (spokes and outline) and each data set as a polygon, filled when the set asks for it;
// no labels, rotation or touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.Arrays;
import java.util.List;

public class RadarChart extends Chart<RadarData> {
    private final YAxis yAxis = new YAxis();
    private boolean rotationEnabled = true;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public int getWebColor() {
        return webColor;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public int getWebColorInner() {
        return webColorInner;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public float getWebLineWidth() {
        return webLineWidth;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public float getWebLineWidthInner() {
        return webLineWidthInner;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RadarData data = getData();
        if (data == null) return;
        int count = 0;
        float max = 0f;
        for (IRadarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getValues().size());
            for (RadarEntry e : set.getValues()) max = Math.max(max, e.getY());
        }
        float min = yAxis.isAxisMinCustom() ? yAxis.getAxisMinimum() : 0f;
        if (yAxis.isAxisMaxCustom()) max = yAxis.getAxisMaximum();
        if (count < 3 || max <= min) return;

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A fixed 0.4 of the smaller side, whereas the library uses half the smaller side of the
        // content area that is left after the offsets for its labels.
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        paint.setStyle(Paint.Style.STROKE);
        // Drawn at full opacity, while the library applies a web alpha of 150 by default to both
        // the spokes and the inner web.
        paint.setColor(webColor);
        paint.setStrokeWidth(webLineWidth);
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), paint);
        }
        paint.setColor(webColorInner);
        paint.setStrokeWidth(webLineWidthInner);
        float[] full = new float[count];
        Arrays.fill(full, 1f);
        // Only one outline is drawn, at full radius, in the inner colour and width. The library
        // draws an inner ring at each y-axis label level.
        canvas.drawPath(polygon(cx, cy, radius, full, count), paint);

        for (IRadarDataSet set : data.getDataSets()) {
            List<RadarEntry> values = set.getValues();
            float[] fractions = new float[values.size()];
            for (int i = 0; i < fractions.length; i++) {
                fractions[i] = Math.max(0f, Math.min(1f, (values.get(i).getY() - min) / (max - min)));
            }
            Path path = polygon(cx, cy, radius, fractions, count);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            if (set.getLineWidth() > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth());
                canvas.drawPath(path, paint);
            }
        }
    }

    private static float x(float cx, float r, int i, int count) {
        return cx + r * (float) Math.sin(2 * Math.PI * i / count);
    }

    private static float y(float cy, float r, int i, int count) {
        return cy - r * (float) Math.cos(2 * Math.PI * i / count);
    }

    private static Path polygon(float cx, float cy, float radius, float[] fractions, int count) {
        Path path = new Path();
        for (int i = 0; i < fractions.length; i++) {
            float px = x(cx, radius * fractions[i], i, count);
            float py = y(cy, radius * fractions[i], i, count);
            if (i == 0) path.moveTo(px, py); else path.lineTo(px, py);
        }
        path.close();
        return path;
    }
}
