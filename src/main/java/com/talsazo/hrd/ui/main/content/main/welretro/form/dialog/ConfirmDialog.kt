/*
 * Shows a title, a description and up to two buttons in a dialog that is 90% of the screen width,
 * e.g. 972 px on a 1080 px display. SafeDialog.show calls prepare before each show, so every field
 * is bound again each time the dialog is shown.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.dialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View

import app.ui.binding.DialogWelreTroWarningBinding

import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.setBackgroundTint

class ConfirmDialog(
    private val binding: DialogWelreTroWarningBinding,
    private val description: String,
    private val iconTint: ColorStateList? = null,
    private val leftButtonAction: () -> Unit = {},
    private val leftButtonText: String? = null,
    private val rightButtonAction: () -> Unit = {},
    private val rightButtonTint: ColorStateList? = null,
    private val rightButtonText: String? = null,
    private val title: String,
) : SafeDialog(binding, widthRatio = 0.9) {
    override fun prepare() {
        binding.tvTitle.text = title
        binding.tvDescription.text = description

        with(binding.ivWarning) {
            imageTintList = iconTint
        }

        with(binding.tvLeftButton) {
            text = leftButtonText
            // A null leftButtonText hides the button with GONE, so its wired action cannot be
            // reached.
            visibility = View.VISIBLE.takeIf { leftButtonText != null } ?: View.GONE
            setOnThrottledClickListener {
                leftButtonAction()
                dismiss()
            }
        }

        with(binding.tvRightButton) {
            text = rightButtonText
            visibility = View.GONE.takeIf { rightButtonText == null } ?: View.VISIBLE
            // Without rightButtonTint the right button falls back to red.
            setBackgroundTint(rightButtonTint ?: Color.RED)
            // The action runs before dismiss, while the dialog is still open.
            setOnThrottledClickListener {
                rightButtonAction()
                dismiss()
            }
        }
    }


}
