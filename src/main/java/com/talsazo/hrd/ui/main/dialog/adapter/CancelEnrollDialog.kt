/*
 * Shows a cancel-enrollment confirmation screen that requires a typed reason before the user can
 * confirm. initViews shows or hides the header, fills in the translated title and the message that
 * quotes textMassage, and then calls setupButtons to style and wire the buttons, the hint, the red
 * asterisk and the button layout. The confirm button starts disabled and gray. Each edit in the
 * note field runs updateConfirmButton, which enables the button once the text is non-empty and
 * passes the reason to onConfirmListener. Colors come from the injected Preferences and text from
 * the injected Dictionary.
 */
package com.talsazo.hrd.ui.main.dialog.adapter

import android.view.View
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.talsazo.core.base.BaseFragment
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.addTextChangedCallback
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.google.android.material.button.MaterialButton
import app.config2.Preferences
import app.config2.SemanticColor
import app.ui.binding.CancelDialogContentBinding
import app.dictionary.Dictionary
import java.util.Locale
import org.koin.android.ext.android.inject

class CancelEnrollDialog(
    private val textMassage: String,
    private val showHeader: Boolean = false,
    private var buttonLayoutStyle: ButtonLayoutStyle = ButtonLayoutStyle.WRAP,
    private val leftButtonStyle: ButtonStyle = ButtonStyle.DISABLE,
    private val rightButtonStyle: ButtonStyle = ButtonStyle.NORMAL,
    private val onCancelListener: ((Unit) -> Unit)? = null,
    private val onConfirmListener: ((String) -> Unit)? = null
) : BaseFragment<CancelDialogContentBinding>() {

    private val themeColors: Preferences by inject()
    private val strings: Dictionary by inject()

    enum class ButtonLayoutStyle { FULL, WRAP }
    enum class ButtonStyle { NORMAL, OUTLINE, DISABLE }

    /**
     * Acts only in WRAP. It clones layoutButton's current constraints, widens both buttons'
     * horizontal padding to margin_32, clears their START constraints, sizes them to WRAP_CONTENT
     * and then applies the set. In FULL the layout's own constraints stay unchanged.
     */
    private fun applyButtonLayout() {
        val b = binding
        if (buttonLayoutStyle == ButtonLayoutStyle.WRAP) {
            val set = ConstraintSet().apply {
                clone(b.layoutButton)
                b.btnCancel.setPadding(
                    resources.getDimensionPixelSize(R.dimen.margin_32),
                    b.btnCancel.paddingTop,
                    resources.getDimensionPixelSize(R.dimen.margin_32),
                    b.btnCancel.paddingBottom
                )
                b.btnConfirm.setPadding(
                    resources.getDimensionPixelSize(R.dimen.margin_32),
                    b.btnConfirm.paddingTop,
                    resources.getDimensionPixelSize(R.dimen.margin_32),
                    b.btnConfirm.paddingBottom
                )
                clear(b.btnCancel.id, ConstraintSet.START)
                clear(b.btnConfirm.id, ConstraintSet.START)
                constrainWidth(b.btnCancel.id, ConstraintSet.WRAP_CONTENT)
                constrainWidth(b.btnConfirm.id, ConstraintSet.WRAP_CONTENT)
            }
            // Edits to the cloned set have no effect on the views until applyTo runs.
            set.applyTo(b.layoutButton)
        }
    }

    /**
     * Sets only stroke, background tint and text color, never isEnabled. NORMAL fills with the
     * theme primary color and uses white text. OUTLINE draws a primary-colored stroke margin_1
     * wide on white. DISABLE is white with grey text and no stroke.
     */
    private fun styleButton(button: MaterialButton, style: ButtonStyle) {
        when (style) {
            ButtonStyle.NORMAL -> {
                button.apply {
                    strokeColor = null
                    strokeWidth = 0
                    setBackgroundTintHex(themeColors.primaryColor())
                    setTextColorRes(R.color.white)
                }
            }

            ButtonStyle.OUTLINE -> {
                button.apply {
                    // Color.parseColor throws IllegalArgumentException if primaryColor() is not a
                    // parsable color string.
                    strokeColor =
                        ColorStateList.valueOf(Color.parseColor(themeColors.primaryColor()))
                    strokeWidth = context.resources.getDimensionPixelSize(R.dimen.margin_1)
                    setBackgroundTintRes(R.color.white)
                    setTextColorHex(themeColors.primaryColor())
                }
            }

            ButtonStyle.DISABLE -> {
                button.apply {
                    strokeColor = null
                    strokeWidth = 0
                    setBackgroundTintRes(R.color.white)
                    setTextColorRes(R.color.global_color_neutral_grey_600)
                }
            }
        }
    }

    /** The header is the title row: warning icon and title text. */
    private fun setHeaderVisible(visible: Boolean) {
        val state = if (visible) View.VISIBLE else View.GONE
        binding.imgWarningTitle.visibility = state
        binding.tvTitle.visibility = state
    }

    private fun bindTitleAndMessage() {
        val b = binding
        b.tvTitle.text = strings.translate("cancel_enroll")
        // A translation of "Warning" yields "Warning!".
        b.tvDescTop.text = String.format("%s!", strings.translate("warning"))

        // The confirm_cancel_xx translation needs a %s placeholder, which receives textMassage
        // wrapped in curly quotes decoded by Html.fromHtml.
        b.tvDescBottom.text = String.format(
            strings.translate("confirm_cancel_xx"),
            Html.fromHtml("&ldquo; $textMassage &rdquo;")
        )
    }

    private fun setupButtons() {
        val b = binding
        // Nút Cancel
        b.btnCancel.text = strings.translate("cancel")
        b.btnConfirm.text = strings.translate("confirm")
        styleButton(b.btnCancel, leftButtonStyle)
        b.btnCancel.setOnClickListener {
            onCancelListener?.invoke(Unit)
            dismiss()
        }

        b.tvSpecify.text = strings.translate("please_specify_reason_below")

        // red asterisk marking the reason as required
        val redStar = SpannableString("*")
        // Uses the 500 shade of the theme's red semantic color.
        val redSpan = ForegroundColorSpan(
            Color.parseColor(
                ColorShades.getShadedHex(
                    themeColors.semanticColor(SemanticColor.RED),
                    ColorShade.SHADE_500
                )
            )
        )
        redStar.setSpan(redSpan, 0, redStar.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // append keeps the span, so only the asterisk turns red and the translated text keeps its
        // color.
        b.tvSpecify.append(redStar)

        b.btnClose.setOnClickListener {
            onCancelListener?.invoke(Unit)
            dismiss()
        }

        // Nút Confirm
        b.btnConfirm.isEnabled = false
        styleButton(b.btnConfirm, rightButtonStyle)
        // Runs after styleButton so that the gray tint overrides any tint the style set, making
        // confirm look disabled until updateConfirmButton sees text.
        b.btnConfirm.setBackgroundTintRes(R.color.gray)

        // The translated label is lowercased with Locale.ROOT and inserted into input_xx, which
        // needs a %s placeholder.
        val reason = strings.translate("reason_for_cancel_content").lowercase(Locale.ROOT)
        b.edtNote.setStrokeRes(
            width = 2,
            strokeColorRes = R.color.gray,
            fillColorRes = R.color.white,
            fillColorHex = null
        )
        b.edtNote.hint = String.format(strings.translate("input_xx"), reason.lowercase())
        // Fires on every text change, so the confirm button's state always matches the field's
        // current contents.
        b.edtNote.addTextChangedCallback {
            updateConfirmButton(it.toString())
        }
        // auto set layout style
        buttonLayoutStyle =
            if (b.btnCancel.isVisible) ButtonLayoutStyle.WRAP else ButtonLayoutStyle.FULL
        // The assignment just above replaces the constructor's buttonLayoutStyle: it is WRAP when
        // btnCancel is visible and FULL otherwise, so the layout follows the view's state.
        applyButtonLayout()
    }

    /**
     * For "late", the button is enabled, tinted with the primary color and given a click listener
     * that passes "late" and then dismisses. For "" or null it is disabled and grayed. The
     * listener is replaced on each non-empty change, so it holds the latest text.
     */
    private fun updateConfirmButton(reason: String?) {
        val b = binding
        if (!reason.isNullOrEmpty()) {
            b.btnConfirm.isEnabled = true
            b.btnConfirm.setBackgroundTintHex(themeColors.primaryColor())
            b.btnConfirm.setOnClickListener {
                onConfirmListener?.invoke(reason.toString())
                dismiss()
            }
        } else {
            b.btnConfirm.isEnabled = false
            b.btnConfirm.setBackgroundTintRes(R.color.gray)
        }
    }


    /**
     * Order matters: the header and texts are bound first, and setupButtons runs last so it can
     * read btnCancel's visibility for the layout choice.
     */
    override fun initViews() {
        super.initViews()
        setHeaderVisible(showHeader)
        bindTitleAndMessage()
        setupButtons()
    }

    override fun createBinding(): CancelDialogContentBinding =
        CancelDialogContentBinding.inflate(layoutInflater)
}
