package com.talsazo.core.utils.extension

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Outlined background: a [strokeWidth] px stroke (as the stroke setters beside it take) in [hex]
 * that turns [pressedHex] while pressed, with no fill, so a label and icon tinted [hex] show on it.
 */
fun android.view.View.setBackgroundColorHex(strokeWidth: Int, hex: String, pressedHex: String) {
    fun shape(colorHex: String) = GradientDrawable().apply {
        setStroke(strokeWidth, Color.parseColor(colorHex.ifEmpty { "#FFFFFF" }))
    }
    background = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), shape(pressedHex))
        addState(intArrayOf(), shape(hex))
    }
}
