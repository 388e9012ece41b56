package com.talsazo.hrd.custom.SegmentedBar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import app.progress.buildSegmentDrawables

/**
 * A bar split into [segments] laid side by side with [margin] px between them; each segment is
 * painted by buildSegmentDrawables from its state.
 */
class SegmentedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var segments: List<Segment> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    var margin: Float = 8f * resources.displayMetrics.density
    var segmentStrokeWidth: Float = resources.displayMetrics.density
    var segmentBackgroundColor: Int = Color.LTGRAY
    var segmentSelectedBackgroundColor: Int = Color.DKGRAY
    var segmentStrokeColor: Int = Color.GRAY
    var segmentSelectedStrokeColor: Int = Color.DKGRAY

    /** The current segment (0-based); refresh() fills it and those before it. */
    var position: Int = 0

    /** Replaces the segments by count idle ones. */
    fun setSegmentCount(count: Int) {
        segments = List(count) { Segment() }
    }

    /** Segments up to position are drawn full, the rest idle. */
    fun refresh() {
        segments.forEachIndexed { index, segment ->
            segment.state = if (index <= position) Segment.SegmentState.ANIMATED else Segment.SegmentState.IDLE
        }
        invalidate()
    }

    /** An outline is drawn only with a positive stroke width. */
    val strokeApplicable: Boolean get() = segmentStrokeWidth > 0f

    /** The width of one segment, the margins taken out. */
    val segmentWidth: Float
        get() = if (segments.isEmpty()) 0f else (width - margin * (segments.size - 1)) / segments.size

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        segments.forEachIndexed { index, segment ->
            val (rects, paints) = buildSegmentDrawables(segment, index)
            rects.forEachIndexed { i, rect -> canvas.drawRect(rect, paints[i]) }
        }
    }
}
