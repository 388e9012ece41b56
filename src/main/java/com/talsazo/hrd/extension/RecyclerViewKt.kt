/*
 * Turns a loosely typed colour into a colour int or a ColorStateList for a view holder. An Int is
 * read as a colour resource and a String goes through Color.parseColor. Any other type or any
 * failure yields the default, which is yellow unless given.
 */
package com.talsazo.hrd.extension

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.parseColorOrDefault(color: Any?, default: Int = Color.YELLOW): Int {
    var result = default
    try {
        if (color is Int) {
            // An already resolved ARGB int is also treated as a resource id, so it falls back to
            // the default unless a resource with that id exists.
            result = ContextCompat.getColor(this.itemView.context, color)
        } else if (color is String) {
            result = Color.parseColor(color)
        }
    } catch (e: Exception) {
    }
    return result
}

fun RecyclerView.ViewHolder.toColorStateList(color: Any?, defaultColor: Int = Color.YELLOW): ColorStateList {
    return try {
        if (color is Int) {
            ColorStateList.valueOf(ContextCompat.getColor(this.itemView.context, color))
        } else if (color is String) {
            ColorStateList.valueOf(Color.parseColor(color))
        } else {
            ColorStateList.valueOf(defaultColor)
        }
    } catch (e: Exception) {
        ColorStateList.valueOf(defaultColor)
    }
}

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context
