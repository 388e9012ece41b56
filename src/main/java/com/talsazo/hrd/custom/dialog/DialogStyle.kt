/*
 * Describes the two fixed looks a status dialog can take: a success look and an alert look. Each
 * singleton pairs a semantic color with background and icon drawables and with the two shades
 * applied to that color. StatusDialog resolves the color once and then shades it separately for
 * its title and button.
 */
package com.talsazo.hrd.custom.dialog

import com.talsazo.hrd.util.ColorShade
import com.talsazo.kha.R
import app.config2.SemanticColor

sealed class DialogStyle {

    abstract val colorScheme: SemanticColor

    abstract val backgroundRes: Int
    abstract val iconRes: Int

    abstract val iconShade: ColorShade
    abstract val textShade: ColorShade

    object SuccessStyle : DialogStyle() {
        override val colorScheme: SemanticColor = SemanticColor.GREEN
        override val backgroundRes = R.drawable.bg_dialog_success
        override val iconRes = R.drawable.ic_dialog_success
        override val iconShade = ColorShade.SHADE_800
        override val textShade = ColorShade.SHADE_700
    }

    object AlertStyle : DialogStyle() {
        override val colorScheme: SemanticColor = SemanticColor.RED
        override val backgroundRes = R.drawable.bg_dialog_alert
        override val iconRes = R.drawable.ic_dialog_alert
        override val iconShade = ColorShade.SHADE_500
        override val textShade = ColorShade.SHADE_500
    }
}
