package com.talsazo.hrd.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Ignores touch and nested scroll events so the user cannot move the sheet.
class UserLockBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {


    /**
     * Default constructor for instantiating BottomSheetBehaviors.
     */
    constructor() : super()

    /**
     * Default constructor for inflating BottomSheetBehaviors from layout.
     *
     * @param context The [Context].
     * @param attrs   The [AttributeSet].
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * None of these overrides call the superclass. Empty bodies do nothing, and the Boolean ones
     * always return false, so no inherited handling runs for these touch and nested-scroll calls.
     */
    override fun p(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray
    ) {
    }

    override fun D(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return false
    }

    override fun o(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun B(coordinatorLayout: CoordinatorLayout, child: V, target: View) {
    }

    override fun z(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int
    ): Boolean {
        return false
    }

    override fun k(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return false
    }
}
