/*
 * Tints a Button's background drawable with a color from a resource id or from a parsed color
 * string. SRC_IN keeps the drawable's shape, through its alpha, but replaces its colors.
 */
package com.talsazo.hrd.extension

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Button.setButtonBackgroundColorRes(@ColorRes color: Int) = background.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
/**
 * The string is neither trimmed nor defaulted, so an empty or unparseable value makes
 * Color.parseColor throw.
 */
fun Button.setButtonBackgroundColorHex(color: String) = background.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
