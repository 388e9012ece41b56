// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the chart's animator,
// handed to renderers; the stand-in charts do not animate, so it holds nothing.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
