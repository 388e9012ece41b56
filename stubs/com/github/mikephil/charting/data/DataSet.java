// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the base of a data set: its
// entries, label, colour and value/highlight flags.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * A null list stays null here, unlike MPAndroidChart, which swaps in an empty list.
 */
public abstract class DataSet<T extends Entry> {
    private List<T> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private boolean drawValues = true;
    private boolean highlightEnabled = true;

    protected DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<T> getValues() {
        return values;
    }

    public void setValues(List<T> values) {
        this.values = values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }
}
