package com.talsazo.hrd.custom.view

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.LineBackgroundSpan

/**
 * A dot under a calendar day's number, marking a day with events: radius [radius] px, colour
 * [color], drawn [offset] px below the text line.
 */
class DotSpan(
    private val radius: Float = DEFAULT_RADIUS,
    private val color: Int = 0,
    private val offset: Int = DEFAULT_OFFSET,
) : LineBackgroundSpan {

    override fun drawBackground(
        canvas: Canvas, paint: Paint,
        left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int,
    ) {
        val oldColor = paint.color
        if (color != 0) paint.color = color
        canvas.drawCircle((left + right) / 2f, bottom + radius + offset, radius, paint)
        paint.color = oldColor
    }

    companion object {
        private const val DEFAULT_RADIUS = 5f
        private const val DEFAULT_OFFSET = 4

        /** The default gap between the text and the dot, in px. */
        fun defaultSize(): Int = DEFAULT_OFFSET

        /** A dot of the default size in the text's own colour. */
        fun create(): DotSpan = DotSpan()
    }
}
