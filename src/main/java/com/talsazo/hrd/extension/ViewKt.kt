package com.talsazo.hrd.extension

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.ColorInt

fun View.hide() {
    visibility = View.GONE
}

/**
 * Sets the height on this view's layout params, not the root view's. The new height applies only
 * after the next layout pass.
 */
fun View.hideAndCollapse() {
    visibility = View.GONE
    layoutParams.height = 0
}

fun View.show() {
    visibility = View.VISIBLE
}

fun ProgressBar.setProgressTint(@ColorInt color: Int) {
    // Below Q the PorterDuff overload is used. Only the indeterminate drawable is tinted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        indeterminateDrawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
