// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the chart's view-port
// handler, handed to renderers; the stand-in charts neither zoom nor scroll, so it holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
