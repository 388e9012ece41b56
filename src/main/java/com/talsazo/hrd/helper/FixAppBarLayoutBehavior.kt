/*
 * Adjusts AppBarLayout's scroll handling so that a non-touch nested scroll stops as soon as the
 * bar reaches an edge. Both nested-scroll callbacks first let the base behavior move the bar, then
 * check the new offset and stop the non-touch scroll on the target view.
 */
package com.talsazo.hrd.helper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

class FixAppBarLayoutBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.Behavior(context, attrs) {

    private fun stopNestedFlingAtEdge(
        dy: Int,
        child: AppBarLayout,
        target: View,
        type: Int,
    ) {
        // Type 1 is the non-touch (fling) scroll; touch scrolls are left alone.
        if (type == 1) {
            val topAndBottomOffset = getTopAndBottomOffset()
            // Offset 0 means fully expanded and -totalScrollRange fully collapsed; e.g. with a
            // range of 200, an offset of -200 and dy > 0 (still scrolling up) stops the scroll.
            if (dy < 0 && topAndBottomOffset == 0 || dy > 0 && topAndBottomOffset == -child.totalScrollRange) {
                ViewCompat.stopNestedScroll(target, 1)
            }
        }
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type)
        stopNestedFlingAtEdge(dy, abl, target, type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
    ) {
        super.onNestedScroll(
            coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type
        )
        // Only the part of the scroll that was not consumed is checked here.
        stopNestedFlingAtEdge(dyUnconsumed, abl, target, type)
    }
}
