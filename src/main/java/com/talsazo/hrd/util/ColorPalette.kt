package com.talsazo.hrd.util

import android.view.View
import android.widget.LinearLayout
import com.talsazo.hrd.data.DataManager

/**
 * The colour helpers of [ColorShades] under the name the discussion and dialog screens use.
 */
object ColorPalette {
    /** [color] (hex) at the lightness of [shade]. */
    fun getShadedHex(color: String, shade: ColorShade): String = with(ColorShades) { color.getShadedHex(shade) }

    /** [color] (hex) with an alpha of [alpha] percent. */
    fun withAlpha(color: String, alpha: Int): String = ColorShades.withAlpha(color, alpha)

    fun updatePostButton(length: Int, limit: Int, btnPost: View, dataManager: DataManager) =
        ColorShades.updatePostButton(length, limit, btnPost, dataManager)

    fun updateFormatButtons(
        isBold: Boolean,
        isItalic: Boolean,
        isUnderline: Boolean,
        isBullet: Boolean,
        isNumbered: Boolean,
        btnBold: LinearLayout,
        btnItalic: LinearLayout,
        btnUnderline: LinearLayout,
        btnBullet: LinearLayout,
        btnNumber: LinearLayout,
    ) = ColorShades.updateFormatButtons(
        isBold, isItalic, isUnderline, isBullet, isNumbered,
        btnBold, btnItalic, btnUnderline, btnBullet, btnNumber,
    )
}
