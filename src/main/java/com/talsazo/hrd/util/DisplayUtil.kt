package com.talsazo.hrd.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.talsazo.kha.R
import numerics.PercentUtils

object DisplayUtil {
    /** The object itself, for callers that read it Java-style. */
    val instance: DisplayUtil get() = this


    /**
     * Half of the theme's action bar height in px, or 0 if it can't be resolved
     *
     */
    fun getActionBarHeight(context: Context): Int {
        val tv = TypedValue()
        // This returns half the height. For example, 56dp at density 3 gives 168px, and integer
        // division makes it 84.
        return if (context.theme.resolveAttribute(
                R.attr.actionBarSize,
                tv,
                true
            )
        ) TypedValue.complexToDimensionPixelSize(
            tv.data,
            context.resources.displayMetrics
        ) / 2 else 0
    }

    /**
     * Convert dp to px using the horizontal dpi
     *
     */
    fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        // This scales by the physical horizontal dpi, not by density as setMarginsDp does. For
        // example, 10dp at xdpi 320 gives 20px.
        return PercentUtils.roundToInt(
            dp.toFloat() * (displayMetrics.xdpi.toFloat() / 160)
        )
    }

    /**
     * Find status bar height
     *
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // getIdentifier returns 0 when the framework dimen is missing, and the method then returns
        // 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Set margins given in dp
     *
     */
    fun setMarginsDp(
        context: Context, rowParams: ViewGroup.LayoutParams,
        marginDpLeft: Int, marginDpTop: Int, marginDpRight: Int, marginDpBottom: Int, controller: View
    ) {
        val d = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest only for non-negative values. For
        // example, 5dp at density 1.5 gives 7.5 + 0.5, so 8px.
        val l = (marginDpLeft * d + 0.5f).toInt()
        val t = (marginDpTop * d + 0.5f).toInt()
        val r = (marginDpRight * d + 0.5f).toInt()
        val b = (marginDpBottom * d + 0.5f).toInt()
        // This throws ClassCastException unless params are MarginLayoutParams.
        val p: ViewGroup.MarginLayoutParams = rowParams as ViewGroup.MarginLayoutParams
        p.setMargins(l, t, r, b)
        controller.layoutParams = p
    }

    /**
     * Set item margins, with a wider left margin for the first position
     *
     */
    fun setItemMargins(
        context: Context,
        params: ViewGroup.LayoutParams,
        view: View,
        position: Int
    ) {
        val d = context.resources.displayMetrics.density
        val l: Int
        // The first item gets 8dp on the left and every other item gets 4dp. With the 4dp right
        // margin, neighbours sit 8dp apart.
        l = if (position == 0) {
            (8 * d + 0.5f).toInt()
        } else {
            (4 * d + 0.5f).toInt()
        }
        val t = (0 * d + 0.5f).toInt()
        val r = (4 * d + 0.5f).toInt()
        val b = (0 * d + 0.5f).toInt()
        val p: ViewGroup.MarginLayoutParams = params as ViewGroup.MarginLayoutParams
        p.setMargins(l, t, r, b)
        view.layoutParams = p
    }
}
