/*
 * Resolves a loosely typed color to a color int or a ColorStateList. An Int is looked up as a
 * color resource id, a String is parsed by Color.parseColor, and null or any other type gives
 * defaultColor, which is yellow unless passed.
 */
package com.talsazo.hrd.extension

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.ContextCompat

// Activity extensions
fun Activity.resolveColor(color: Any?, defaultColor: Int = Color.YELLOW): Int {
    return try {
        when (color) {
            is Int -> ContextCompat.getColor(this, color)
            is String -> Color.parseColor(color)
            else -> defaultColor
        }
    } catch (e: Exception) {
        // A missing resource id or an unparseable string also falls back to defaultColor here.
        // Because every Int is treated as a resource id, a resolved color int such as Color.RED
        // still goes through getColor.
        defaultColor
    }
}

/**
 * Follows the same rules as resolveColor, with each result wrapped in a single-color
 * ColorStateList.
 */
fun Activity.resolveColorStateList(color: Any?, defaultColor: Int = Color.YELLOW): ColorStateList {
    return try {
        when (color) {
            is Int -> ColorStateList.valueOf(ContextCompat.getColor(this, color))
            is String -> ColorStateList.valueOf(Color.parseColor(color))
            else -> ColorStateList.valueOf(defaultColor)
        }
    } catch (e: Exception) {
        ColorStateList.valueOf(defaultColor)
    }
}
