/*
 * ScrollView that does not intercept a drag that has moved more horizontally than vertically,
 * leaving it to its children. Movement is summed from ACTION_DOWN across each ACTION_MOVE.
 */
package com.talsazo.hrd.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class ScrollViewCustom(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    private var totalDeltaX: Float = 0f
    private var totalDeltaY: Float = 0f
    private var lastX: Float = 0f
    private var lastY: Float = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                totalDeltaX = 0.0f
                totalDeltaY = 0.0f
            }
            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x
                val curY = ev.y

                // Absolute deltas add up over the gesture. For example, moves of (5,2) then (4,3)
                // give totals of 9 and 5, so the drag counts as horizontal and is not intercepted.
                totalDeltaX += Math.abs(curX - lastX)
                totalDeltaY += Math.abs(curY - lastY)

                lastX = curX
                lastY = curY

                if (totalDeltaX > totalDeltaY) {//check if user is scrolling horizontally
                    return false//reject the touch event
                }

            }
        }

        // Otherwise proceed normally

        return super.onInterceptTouchEvent(ev)
    }
}
