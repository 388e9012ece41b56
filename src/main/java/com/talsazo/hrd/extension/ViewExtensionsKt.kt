/*
 * Recolors views from color resource ids or color strings. It covers plain backgrounds, background
 * tints, GradientDrawable fills and strokes, CheckBox, RadioButton and ImageView tints, TabLayout
 * indicator and text colors, and SwitchCompat track and thumb tints. String variants that check
 * for emptiness fall back to white, and every unparseable string makes Color.parseColor throw.
 * Gradient and stroke helpers call mutate() and then cast the background to GradientDrawable, so a
 * missing background or one of another type throws.
 */
package com.talsazo.hrd.extension

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingAdapter
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout

fun View.setBackgroundColorRes(@ColorRes color: Int) = setBackgroundColor(ContextCompat.getColor(context, color))
fun View.setBackgroundColorHex(color: String) {
    // A blank string such as two spaces passes this length check, then trims to an empty string
    // that parseColor rejects.
    if (color.length > 0) {
        setBackgroundColor(Color.parseColor(color.trim()))
    } else {
        setBackgroundColor(Color.parseColor("#FFFFFF"))
    }
}

// Extensions for a GradientDrawable background
fun View.setGradientColorRes(@ColorRes colorRes: Int) {
    // mutate() gives this view its own drawable state, so setColor does not recolor other views
    // whose backgrounds came from the same resource.
    val drawable = background?.mutate() as GradientDrawable
    drawable.setColor(ContextCompat.getColor(context, colorRes))
}

fun View.setGradientColorHex(colorHex: String) {
    val drawable = background?.mutate() as GradientDrawable
    drawable.setColor(Color.parseColor(colorHex.trim()))
}

fun View.setGradientColorAlpha(@ColorRes colorRes: Int, alpha: Float) {
    val drawable = background?.mutate() as GradientDrawable
    drawable.setColor(ContextCompat.getColor(context, colorRes))
    // alpha is a fraction scaled to the drawable's 0 to 255 range and truncated, so 0.5 gives 127
    // and 1.0 gives 255.
    drawable.alpha = (255 * alpha).toInt()
}

fun View.setGradientColorHexAlpha(colorHex: String, alpha: Float) {
    val drawable = background?.mutate() as GradientDrawable
    drawable.setColor(Color.parseColor(colorHex.trim()))
    drawable.alpha = (255 * alpha).toInt()
}


fun View.setBackgroundTintRes(@ColorRes color: Int) = setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, color)))

/**
 * Accepts a ColorStateList as is, a color string, or an Int taken as a resource id. Any other
 * type, such as 1.5f, or any Throwable while resolving gives red.
 */
fun View.setBackgroundTint(color: Any) {
    val colorList = try {
        when (color) {
            is ColorStateList -> color // Use ColorStateList directly
            is String -> ColorStateList.valueOf(Color.parseColor(color)) // Parse hex string
            is Int -> ColorStateList.valueOf(ContextCompat.getColor(context, color)) // Use resource color
            else -> ColorStateList.valueOf(Color.RED) // Fallback color
        }
    } catch (e: Throwable) {
        ColorStateList.valueOf(Color.RED) // Fallback color on error
    }
    setBackgroundTintList(colorList)
}

fun View.setBackgroundTintHex(color: String) {
    if (color.length > 0) {
        setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color.trim())))
    } else {
        setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
    }
}

/** The same, with the view passed in. */
@JvmName("setBackgroundTintHexOf")
fun setBackgroundTintHex(view: View, color: String) = view.setBackgroundTintHex(color)

/**
 * Colors the check mark drawable through its button tint list; the hex form trims but has no empty
 * fallback.
 */
fun CheckBox.setCheckBoxTintRes(@ColorRes color: Int) = setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
fun CheckBox.setCheckBoxTintHex(color: String) = setButtonTintList(ColorStateList.valueOf(Color.parseColor(color.trim())))

fun RadioButton.setRadioButtonTintRes(@ColorRes color: Int) = setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
fun RadioButton.setRadioButtonTintHex(color: String) = setButtonTintList(ColorStateList.valueOf(Color.parseColor(color.trim())))

/**
 * Draws a dashed stroke with 10 px dashes and 10 px gaps, in white when color is empty. colorHex
 * is applied after colorRes, so it wins when both are given.
 */
fun View.setGradientStroke(width: Int, color: String, @ColorRes colorRes: Int? = null, colorHex: String? = null) {
    val drawable = background?.mutate() as GradientDrawable
    if (color.length > 0) {
        drawable.setStroke(width, Color.parseColor(color.trim()), 10f, 10f)
    } else {
        drawable.setStroke(width, Color.parseColor("#FFFFFF"), 10f, 10f)
    }
    if (colorRes != null) drawable.setColor(ContextCompat.getColor(context, colorRes))
    if (colorHex != null) drawable.setColor(Color.parseColor(colorHex))
}

/**
 * Uses the same dashed stroke as setGradientStroke but has no empty-string fallback and no fill.
 */
fun View.setStrokeHex(width: Int, color: String) {
    val drawable = background?.mutate() as GradientDrawable
    drawable.setStroke(width, Color.parseColor(color.trim()), 10f, 10f)
}

/**
 * Draws a solid stroke. The fill resource is applied first and a non-empty fill string second, so
 * the string wins when both are set, and an empty string is skipped.
 */
fun View.setStrokeRes(width: Int, strokeColorRes: Int, fillColorRes: Int? = null, fillColorHex: String? = null) {
    val drawable = background?.mutate() as GradientDrawable
    drawable.setStroke(width, ContextCompat.getColor(context, strokeColorRes))
    fillColorRes?.let { drawable.setColor(ContextCompat.getColor(context, it)) }
    fillColorHex?.takeIf { it.isNotEmpty() }?.let { drawable.setColor(Color.parseColor(it)) }
}

/**
 * Draws the same solid stroke and fill as setStrokeRes, but the stroke comes from a string, with
 * white when it is empty.
 */
fun View.setStrokeHexWithFill(width: Int, color: String, fillColorRes: Int? = null, fillColorHex: String? = null) {
    val drawable = background?.mutate() as GradientDrawable
    if (color.length > 0) {
        drawable.setStroke(width, Color.parseColor(color.trim()))
    } else {
        drawable.setStroke(width, Color.parseColor("#FFFFFF"))
    }
    fillColorRes?.let { drawable.setColor(ContextCompat.getColor(context, it)) }
    fillColorHex?.takeIf { it.isNotEmpty() }?.let { drawable.setColor(Color.parseColor(it)) }
}

fun ImageView.setImageTintRes(@ColorRes color: Int) = setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
fun ImageView.setImageTintHex(color: String) {
    if (color.length > 0) {
        setImageTintList(ColorStateList.valueOf(Color.parseColor(color.trim())))
    } else {
        setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
    }
}

@BindingAdapter("app:selectedTabIndicatorColor", requireAll = false)
fun TabLayout.setSelectedTabIndicatorHex(color: String?) {
    // A null or empty value gives a white indicator.
    if (color.isNullOrEmpty()) {
        setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"))
    } else {
        setSelectedTabIndicatorColor(Color.parseColor(color.trim()))
    }
}

@BindingAdapter("app:normalColor", "app:selectedColor")
fun TabLayout.setTabColors(normalColor: String?, selectedColor: String?) {
    // Each side falls back to white on its own, and the four branches cover every null or empty
    // combination. For example, a null normalColor with "#FF0000" gives white unselected text and
    // red selected text. These strings are not trimmed.
    when {
        normalColor.isNullOrEmpty() && selectedColor.isNullOrEmpty() -> {
            this.setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
        }
        normalColor.isNullOrEmpty() && !selectedColor.isNullOrEmpty() -> {
            this.setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor(selectedColor))
        }
        !normalColor.isNullOrEmpty() && selectedColor.isNullOrEmpty() -> {
            this.setTabTextColors(Color.parseColor(normalColor), Color.parseColor("#FFFFFF"))
        }
        !normalColor.isNullOrEmpty() && !selectedColor.isNullOrEmpty() -> {
            this.setTabTextColors(Color.parseColor(normalColor), Color.parseColor(selectedColor))
        }
    }
}

fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(ContextCompat.getColor(context, color))

fun TextView.setTextColorHex(color: String) {
    // A non-empty string with no '#' gets one prefixed, untrimmed, so "FF0000" becomes "#FF0000".
    // A string with '#' anywhere is trimmed and parsed, and an empty one gives white.
    if (color.length > 0 && !color.contains("#")) {
        setTextColor(Color.parseColor("#" + color))
    } else if (color.length > 0) {
        setTextColor(Color.parseColor(color.trim()))
    } else {
        setTextColor(Color.parseColor("#FFFFFF"))
    }
}

/**
 * Binding adapter for setting switch track and thumb colors
 * @param color The color to apply to the switch track when checked
 */
@BindingAdapter("android:switchColor")
fun SwitchCompat.setSwitchColors(@ColorInt color: Int) {
    // The state sets pair by index with the color arrays: unchecked gets gray_medium and checked
    // gets color. color is a resolved @ColorInt, not a resource id, and the thumb stays white in
    // both states.
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )


    // Apply color to the track
    DrawableCompat.setTintList(
        trackDrawable,
        ColorStateList(
            states,
            intArrayOf(
                ContextCompat.getColor(context, R.color.gray_medium),
                color
            ) // OFF: gray, ON: color
        )
    )

    // Keep the thumb white
    DrawableCompat.setTintList(
        thumbDrawable,
        ColorStateList(
            states,
            intArrayOf(Color.WHITE, Color.WHITE)
        )
    )

}
