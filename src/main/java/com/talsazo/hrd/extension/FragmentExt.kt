package com.talsazo.hrd.extension

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Resolves a color from either an int resource ID or a string color code.
 * Uses [Fragment.requireContext] instead of a passed context.
 *
 * @param color Can be an int (color resource) or a string (color code).
 * @param defaultColor Default color to return if resolving fails.
 * @return Resolved color as an int.
 */
fun Fragment.resolveColor(color: Any?, defaultColor: Int = Color.YELLOW): Int {
    // Any exception, including an unknown resource, a string Color.parseColor cannot read or a
    // fragment with no context, returns defaultColor.
    return try {
        when (color) {
            is Int -> ContextCompat.getColor(requireContext(), color)
            is String -> Color.parseColor(color)
            else -> defaultColor
        }
    } catch (e: Exception) {
        defaultColor
    }
}

/**
 * Same rules as resolveColor, wrapped in a single-color ColorStateList; null or other types give
 * defaultColor.
 */
fun Fragment.resolveColorStateList(color: Any?, defaultColor: Int = Color.YELLOW): ColorStateList {
    return try {
        when (color) {
            is Int -> ColorStateList.valueOf(ContextCompat.getColor(requireContext(), color))
            is String -> ColorStateList.valueOf(Color.parseColor(color))
            else -> ColorStateList.valueOf(defaultColor)
        }
    } catch (e: Exception) {
        ColorStateList.valueOf(defaultColor)
    }
}

/**
 * Shows a long toast message for this fragment context.
 *
 * @param message The text message to show.
 */
fun Fragment.showToast(message: String?) {
    // A null message shows an empty toast; requireContext throws when the fragment has no context.
    Toast.makeText(requireContext(), message ?: "", Toast.LENGTH_LONG).show()
}
