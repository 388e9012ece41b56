package com.talsazo.core.utils.extension

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Rounded background in [hex] that shows [pressedHex] while pressed. [radius] is in dp.
 */
fun android.view.View.setBackgroundColorHex(radius: Int, hex: String, pressedHex: String) {
    fun shape(colorHex: String) = GradientDrawable().apply {
        cornerRadius = radius * resources.displayMetrics.density
        setColor(Color.parseColor(colorHex.ifEmpty { "#FFFFFF" }))
    }
    background = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), shape(pressedHex))
        addState(intArrayOf(), shape(hex))
    }
}
