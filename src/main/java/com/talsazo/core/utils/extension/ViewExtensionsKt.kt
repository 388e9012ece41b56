/*
 * Extension functions that set background, tint, stroke and text colours on views from either a
 * colour resource or a hex string. The hex variants treat an empty string as white and otherwise
 * pass the string to Color.parseColor, which throws IllegalArgumentException on malformed input.
 * Of these, only setTextColorHex adds a missing leading #.
 */
package com.talsazo.core.utils.extension

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun View.setBackgroundColorRes(@ColorRes colorRes: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}

fun View.setBackgroundColorHex(colorHex: String) {
    if (colorHex.isNotEmpty()) {
        setBackgroundColor(Color.parseColor(colorHex))
    } else {
        setBackgroundColor(Color.parseColor("#FFFFFF"))
    }
}

fun View.setBackgroundTintRes(@ColorRes colorRes: Int) {
    backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
}

fun View.setBackgroundTintHex(colorHex: String) {
    if (colorHex.isNotEmpty()) {
        backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorHex))
    } else {
        backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
    }
}

/**
 * The view's background must be a GradientDrawable: a null or other background makes the cast
 * throw. mutate stops the stroke and fill from changing other views that share the same drawable.
 */
fun View.applyGradientStroke(
    strokeWidth: Int,
    borderRes: Int,
    @ColorRes fillColor: Int? = null,
    fillColorHex: String? = null
) {
    (background?.mutate() as GradientDrawable).apply {
        // borderRes is resolved with getColor, so it must be a colour resource even though it
        // carries no @ColorRes annotation.
        setStroke(strokeWidth, ContextCompat.getColor(context, borderRes))
        fillColor?.let { color -> setColor(ContextCompat.getColor(context, color)) }
        // When both fill arguments are given, the hex fill is applied second and wins.
        fillColorHex?.let(Color::parseColor)?.let(::setColor)
    }
}

fun View.applyGradientStrokeHex(
    strokeWidth: Int,
    borderHex: String,
    @ColorRes fillColor: Int? = null,
    fillColorHex: String? = null
) {
    (background?.mutate() as GradientDrawable).apply {
        // An empty borderHex still draws a stroke, in white.
        if (borderHex.isNotEmpty()) {
            setStroke(strokeWidth, Color.parseColor(borderHex))
        } else {
            setStroke(strokeWidth, Color.parseColor("#FFFFFF"))
        }
        fillColor?.let { color -> setColor(ContextCompat.getColor(context, color)) }
        fillColorHex?.let(Color::parseColor)?.let(::setColor)
    }
}

fun ImageView.setImageTintRes(@ColorRes colorRes: Int) {
    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
}

fun ImageView.setImageTintHex(colorHex: String) {
    if (colorHex.isNotEmpty()) {
        imageTintList = ColorStateList.valueOf(Color.parseColor(colorHex))
    } else {
        imageTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
    }
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

fun TextView.setTextColorHex(colorHex: String) {
    // A hex without a leading # gets one prepended, so "FF0000" becomes "#FF0000"; "#FF0000" is
    // parsed as is.
    if (colorHex.isNotEmpty() && colorHex.startsWith("#").not()) {
        this.setTextColor(Color.parseColor("#$colorHex"))
    } else if (colorHex.isNotEmpty()) {
        setTextColor(Color.parseColor(colorHex))
    } else {
        setTextColor(Color.parseColor("#FFFFFF"))
    }
}
