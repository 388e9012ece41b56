/*
 * Draws one dot per page of the attached pager, centred in the view, and redraws when the pager
 * selects a new page. The adapter's page count drives both the measured size and the drawing.
 */
package com.talsazo.hrd.custom.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled dark and the
 * others light. It follows the pager once [setViewPager] is called.
 */
class ViewPagerDotIndicatorCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val radius = 3f * density
    private val gap = 8f * density
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private var viewPager: ViewPager? = null

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        invalidate()
    }

    /**
     * Sizes the view to the dots. For 4 pages at density 1 (radius 3, gap 8) the width is 4*6 +
     * 3*8 = 48 px and the height is 6 px, each plus padding. resolveSize lets the parent's spec
     * limit or override this.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = viewPager?.adapter?.count ?: 0
        val width = (count * 2 * radius + (count - 1).coerceAtLeast(0) * gap).toInt() + paddingLeft + paddingRight
        val height = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val pager = viewPager ?: return
        val count = pager.adapter?.count ?: 0
        // A pager with one page or none shows no dots, though onMeasure still reserves their room.
        if (count <= 1) return
        val total = count * 2 * radius + (count - 1) * gap
        // x starts at the centre of the first dot, so the row is centred in the width. Each step
        // moves one diameter plus one gap.
        var x = (width - total) / 2f + radius
        val y = height / 2f
        for (i in 0 until count) {
            canvas.drawCircle(x, y, radius, if (i == pager.currentItem) selectedPaint else normalPaint)
            x += 2 * radius + gap
        }
    }
}
