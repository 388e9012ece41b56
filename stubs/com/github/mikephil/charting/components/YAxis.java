// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a y axis (the left or right
// axis of a bar chart, the value axis of a radar chart).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }
}
