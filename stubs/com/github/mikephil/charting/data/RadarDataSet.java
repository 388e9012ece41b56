// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a set of radar values,
// with its fill and highlight-circle settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/**
 * Highlight settings are plain fields: the circle fill colour, inner radius and stroke alpha start
 * at 0 here, not at MPAndroidChart's white, 3 and about 30 percent, and setLineWidth keeps any
 * width, where the library clamps it to 0–10.
 */
public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {
    private boolean drawFilled;
    private int fillColor;
    private int fillAlpha = 85;
    private float lineWidth = 2.5f;
    private boolean drawHighlightIndicators = true;
    private boolean drawHighlightCircleEnabled;
    private int highlightCircleFillColor;
    private float highlightCircleInnerRadius;
    private int highlightCircleStrokeAlpha;
    private int highlightCircleStrokeColor;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
        fillColor = getColor();
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHighlightIndicators = enabled;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        drawHighlightCircleEnabled = enabled;
    }

    public int getHighlightCircleFillColor() {
        return highlightCircleFillColor;
    }

    public void setHighlightCircleFillColor(int color) {
        highlightCircleFillColor = color;
    }

    public float getHighlightCircleInnerRadius() {
        return highlightCircleInnerRadius;
    }

    public void setHighlightCircleInnerRadius(float radius) {
        highlightCircleInnerRadius = radius;
    }

    public int getHighlightCircleStrokeAlpha() {
        return highlightCircleStrokeAlpha;
    }

    public void setHighlightCircleStrokeAlpha(int alpha) {
        highlightCircleStrokeAlpha = alpha;
    }

    public int getHighlightCircleStrokeColor() {
        return highlightCircleStrokeColor;
    }

    public void setHighlightCircleStrokeColor(int color) {
        highlightCircleStrokeColor = color;
    }
}
