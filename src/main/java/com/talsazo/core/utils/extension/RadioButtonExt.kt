/*
 * Tints a radio button gray when unchecked and the given color when checked.
 */
package com.talsazo.core.utils.extension

import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.widget.RadioButton

fun RadioButton.tintRadioButton(color: Int) {
    val colorStateList = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        ),
        intArrayOf(
            Color.GRAY,
            color
        )
    )
    this.buttonTintList = colorStateList
    // From API 29 the blend mode setter is used; older versions set the PorterDuff mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        this.buttonTintBlendMode = BlendMode.SRC_IN
    }
    else {
        this.buttonTintMode = PorterDuff.Mode.SRC_IN
    }
    this.invalidate()
}
