package com.talsazo.hrd.custom.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws a bar chart's bars with rounded corners. The radius is capped at half the bar width, so a
 * large radius gives fully rounded ends.
 */
class BarChartRoundRenderer(
    chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
) : BarChartRenderer(chart, animator, viewPortHandler) {

    private var radius = 0f

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    override fun drawBar(canvas: Canvas, bar: RectF, paint: Paint) {
        val r = minOf(radius, bar.width() / 2f, bar.height() / 2f)
        canvas.drawRoundRect(bar, r, r, paint)
    }
}
