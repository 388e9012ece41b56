/*
 * Builds a configurable message dialog over DialogWarningBinding, where constructor arguments set
 * the title, detail, optional remark, icons, which of the close, cancel and confirm buttons are
 * shown, and how they are colored. initViews applies cancelability, then bindContent fills in text
 * and icons, then bindButtons styles the two action buttons through styleButton using the theme's
 * primary color and finally calls applyWrapLayout. Each of the three buttons runs its optional
 * listener and then dismisses the dialog.
 */
package com.talsazo.hrd.ui.commo.dialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.talsazo.core.base.BaseFragment
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.kha.R
import com.google.android.material.button.MaterialButton
import app.config2.Preferences
import app.ui.binding.DialogWarningBinding
import org.koin.android.ext.android.inject

/**
 * By default the dialog is non-cancelable, shows all three buttons and the bottom icon, hides the
 * top icon, centers the title, uses full-width buttons, and gives a grey left button and a filled
 * right button. Listeners take Unit and may be null.
 */
class MessageDialog(
    private val titleText: String,
    private val detail: String,
    private val contentText: String? = null,
    private val cancelText: String? = null,
    private val confirmText: String? = null,
    private val closeVisibility: Int = View.VISIBLE,
    private val cancelVisibility: Int = View.VISIBLE,
    private val confirmVisibility: Int = View.VISIBLE,
    private val iconBottomVisibility: Int = View.VISIBLE,
    private val iconVisibility: Int = View.GONE,
    private val textGravity: Int = Gravity.CENTER,
    private val iconUrl: String? = null,
    private val cancelable: Boolean = false,
    private val buttonLayoutStyle: LayoutStyle = LayoutStyle.FULL,
    private val leftButtonStyle: ButtonStyle = ButtonStyle.DISABLE,
    private val rightButtonStyle: ButtonStyle = ButtonStyle.NORMAL,
    private val iconResId: Int? = null,
    private val closeListener: ((Unit) -> Unit)? = null,
    private val cancelListener: ((Unit) -> Unit)? = null,
    private val confirmListener: ((Unit) -> Unit)? = null
) : BaseFragment<DialogWarningBinding>() {

    /**
     * Koin injects this lazily, and primaryColor() is read as a hex color string for every themed
     * tint.
     */
    private val themeConfig: Preferences by inject()

    /**
     * FULL leaves the button constraints from the layout untouched, while WRAP makes
     * applyWrapLayout size both buttons to their content.
     */
    enum class LayoutStyle {
        FULL,
        WRAP
    }

    enum class ButtonStyle {
        NORMAL,
        OUTLINE,
        DISABLE
    }

    override fun createBinding(): DialogWarningBinding = DialogWarningBinding.inflate(layoutInflater)

    override fun initViews() {
        super.initViews()
        setCancelable(cancelable)

        bindContent()
        bindButtons()
    }

    private fun applyWrapLayout() {
        if (buttonLayoutStyle != LayoutStyle.WRAP) return

        binding.buttonLayout.let { layout ->
            val set = ConstraintSet()
            // Cloning copies the current constraints, so only the changes below are applied.
            // Clearing START and setting the width to WRAP_CONTENT lets each button size to its
            // text plus the margin_32 side padding, and all other constraints stay in place.
            set.clone(layout)

            // Top and bottom padding are kept, and only the left and right padding become
            // margin_32.
            binding.cancelButton.setPadding(
                resources.getDimensionPixelSize(R.dimen.margin_32),
                binding.cancelButton.paddingTop,
                resources.getDimensionPixelSize(R.dimen.margin_32),
                binding.cancelButton.paddingBottom
            )

            binding.confirmButton.setPadding(
                resources.getDimensionPixelSize(R.dimen.margin_32),
                binding.confirmButton.paddingTop,
                resources.getDimensionPixelSize(R.dimen.margin_32),
                binding.confirmButton.paddingBottom
            )

            set.clear(binding.cancelButton.id, ConstraintSet.START)
            set.clear(binding.confirmButton.id, ConstraintSet.START)

            set.constrainWidth(binding.cancelButton.id, ConstraintSet.WRAP_CONTENT)
            set.constrainWidth(binding.confirmButton.id, ConstraintSet.WRAP_CONTENT)

            set.applyTo(layout)
        }
    }

    /**
     * Only the stroke, background and text colors change, so DISABLE does not turn off clicks.
     * OUTLINE parses primaryColor() with Color.parseColor, which throws IllegalArgumentException
     * for a string it cannot parse, and sets the stroke width to the margin_1 dimension.
     */
    private fun styleButton(button: MaterialButton, style: ButtonStyle) {
        when (style) {
            ButtonStyle.NORMAL -> {
                button.strokeColor = null
                button.strokeWidth = 0
                button.setBackgroundTintHex(themeConfig.primaryColor())
                button.setTextColorRes(R.color.white)
            }
            ButtonStyle.OUTLINE -> {
                button.strokeColor = ColorStateList.valueOf(Color.parseColor(themeConfig.primaryColor()))
                button.strokeWidth = button.context.resources.getDimensionPixelSize(R.dimen.margin_1)
                button.setBackgroundTintRes(R.color.white)
                button.setTextColorHex(themeConfig.primaryColor())
            }
            ButtonStyle.DISABLE -> {
                button.strokeColor = null
                button.strokeWidth = 0
                button.setBackgroundTintRes(R.color.white)
                button.setTextColorRes(R.color.global_color_neutral_grey_600)
            }
        }
    }

    private fun bindContent() {
        binding.titleTextView.apply {
            text = titleText
            gravity = textGravity
        }

        binding.warningTextView.text = detail

        // iconResId only swaps the top image, while both images get the iconUrl tint when iconUrl
        // is non-null.
        binding.warningTitleImage.apply {
            iconUrl?.let { setImageTintHex(it) }
            visibility = iconVisibility
            iconResId?.let { setImageResource(it) }
        }

        binding.warningDescImage.apply {
            iconUrl?.let { setImageTintHex(it) }
            visibility = iconBottomVisibility
        }

        // A null contentText leaves the remark view as inflated, and an empty string hides it.
        contentText?.let {
            binding.remarkTextView.apply {
                visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                text = it
            }
        }

        binding.closeButton.apply {
            // The close, cancel and confirm buttons all call their listener first and then
            // dismiss(), so a null listener just dismisses.
            setOnClickListener {
                closeListener?.invoke(Unit)
                dismiss()
            }
            visibility = closeVisibility
        }
    }

    private fun bindButtons() {
        binding.cancelButton.apply {
            // A null cancelText clears the button text.
            text = cancelText
            styleButton(this, leftButtonStyle)
            setOnClickListener {
                cancelListener?.invoke(Unit)
                dismiss()
            }
            visibility = cancelVisibility
        }

        binding.confirmButton.apply {
            text = confirmText
            styleButton(this, rightButtonStyle)
            // This runs after styleButton and only for NORMAL, so other rightButtonStyle
            // backgrounds are kept.
            if (rightButtonStyle == ButtonStyle.NORMAL) setBackgroundTintHex(themeConfig.primaryColor())
            setOnClickListener {
                confirmListener?.invoke(Unit)
                dismiss()
            }
            visibility = confirmVisibility
        }

        // This runs last, after both buttons are styled and shown or hidden, and it does nothing
        // unless buttonLayoutStyle is WRAP.
        applyWrapLayout()
    }
}
