/*
 * Builds, without drawing anything, the rectangles and paints for one segment of a
 * SegmentedProgressBar, and resolves theme attributes from a Context. The two returned lists are
 * parallel: the paint at each index belongs to the rectangle at the same index. They are in
 * drawing order: background or full fill first, then partial progress, then stroke.
 */
package app.progress

import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import com.talsazo.hrd.custom.SegmentedBar.Segment
import com.talsazo.hrd.custom.SegmentedBar.Segment.SegmentState
import com.talsazo.hrd.custom.SegmentedBar.SegmentedProgressBar

// ── Segment draw-instruction builder (pure function, no state) ────────────────

/**
 * Returns a pair of (drawables, paints) that describe how one segment should
 * be painted for the given [segment] state and [index].
 */
fun SegmentedProgressBar.buildSegmentDrawables(
    segment: Segment,
    index: Int,
): Pair<List<RectF>, List<Paint>> {
    val drawables = mutableListOf<RectF>()
    val paints    = mutableListOf<Paint>()

    val widthPerSegment = segmentWidth
    // Segments sit side by side with a margin between them: with segmentWidth 100, margin 8 and
    // index 2, leftX is 216 and rightX is 316.
    val leftX           = index * widthPerSegment + index * margin
    val rightX          = leftX + widthPerSegment
    // When strokes do not apply the width is 0, which also skips the stroke layer below.
    val strokeW         = if (!strokeApplicable) 0f else segmentStrokeWidth

    val bgPaint = Paint().apply {
        style = Paint.Style.FILL
        color = segmentBackgroundColor
    }
    val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = segmentSelectedBackgroundColor
    }
    val strokePaint = Paint().apply {
        // Idle segments use the plain stroke colour; every other state uses the selected one.
        color = if (segment.state == SegmentState.IDLE)
            segmentStrokeColor else segmentSelectedStrokeColor
        style       = Paint.Style.STROKE
        strokeWidth = strokeW
    }

    when (segment.state) {
        // An ANIMATED segment is filled with the selected colour; any other state starts from the
        // background colour.
        SegmentState.ANIMATED -> {
            drawables.add(RectF(
                leftX  + strokeW,
                height - strokeW,
                rightX - strokeW,
                strokeW,
            ))
            paints.add(fillPaint)
        }
        else -> {
            drawables.add(RectF(
                leftX  + strokeW,
                height - strokeW,
                rightX - strokeW,
                strokeW,
            ))
            paints.add(bgPaint)
        }
    }

    if (segment.state == SegmentState.ANIMATING) {
        // An ANIMATING segment adds a partial fill whose width scales with progress: width 100 and
        // progress 0.5 put its right edge at leftX plus 50.
        val animatedWidth = widthPerSegment * segment.progress
        drawables.add(RectF(
            leftX + strokeW,
            height - strokeW,
            leftX + animatedWidth,
            strokeW,
        ))
        paints.add(fillPaint)
    }

    if (strokeW > 0) {
        drawables.add(RectF(
            leftX  + strokeW,
            height - strokeW,
            rightX - strokeW,
            strokeW,
        ))
        paints.add(strokePaint)
    }

    return Pair(drawables, paints)
}

// ── Theme helper ──────────────────────────────────────────────────────────────

/**
 * Resolves a theme attribute and returns its data value.
 */
fun Context.resolveThemeAttr(attr: Int): Int {
    // The boolean from resolveAttribute is ignored, so an unresolved attribute returns the fresh
    // TypedValue's data, which is 0.
    val tv = android.util.TypedValue()
    theme.resolveAttribute(attr, tv, true)
    return tv.data
}
