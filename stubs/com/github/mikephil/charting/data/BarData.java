// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the data of a bar chart:
// its sets, the bar width, and the grouping of the sets' bars side by side.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    /**
     * Lays the i-th entries of all sets next to each other as group i. A group is one bar plus
     * one bar space per set, plus the group space, wide; group i starts at fromX + i * that width,
     * half the group space comes first, and each bar sits in the middle of its bar + bar space slot.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        List<BarDataSet> sets = getDataSets();
        float slot = barWidth + barSpace;
        float groupWidth = sets.size() * slot + groupSpace;
        for (int s = 0; s < sets.size(); s++) {
            List<BarEntry> entries = sets.get(s).getValues();
            for (int i = 0; i < entries.size(); i++) {
                float groupStart = fromX + i * groupWidth;
                entries.get(i).setX(groupStart + groupSpace / 2f + s * slot + slot / 2f);
            }
        }
        notifyDataChanged();
    }
}
