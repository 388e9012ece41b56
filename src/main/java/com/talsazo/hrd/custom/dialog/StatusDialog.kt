/*
 * Shows a full-screen, non-cancelable status message whose colors and images come from a
 * DialogStyle. During view setup, the style's semantic color is resolved to a hex string once and
 * shaded separately for the title text and the button background. The icons come straight from the
 * style's drawables. The single button dismisses the dialog and then runs the caller's callback.
 * Style, texts and callback live only in constructor fields, so an instance recreated by the
 * framework closes itself instead of showing the placeholder content.
 */
package com.talsazo.hrd.custom.dialog

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.talsazo.core.base.BaseFragment
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import app.ui.binding.CustomAlertBinding
import org.koin.android.ext.android.inject
import app.config2.Preferences
import app.dictionary.Dictionary

class StatusDialog(
    private val style: DialogStyle,
    private val title: String,
    private val message: String? = null,
    private val buttonText: String? = null,
    private val onButtonClick: (() -> Unit)? = null,
) : BaseFragment<CustomAlertBinding>() {

    /** For the framework, which recreates the fragment through this constructor after a rotation or a restore. */
    constructor() : this(DialogStyle.AlertStyle, "")

    private val translator: Preferences by inject()
    private val dictionary: Dictionary by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog has lost the caller's style, texts and callback, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun createBinding(): CustomAlertBinding {
        return CustomAlertBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        // Back presses and outside touches are turned off, so the button is the way to close it.
        isCancelable = false

        val semanticColor = translator.getSemanticColorHex(style.colorScheme)

        // 1. Icons & background
        bindIcons()

        // 2. Title + detail text
        bindTitleAndMessage(semanticColor)

        // 3. Button
        bindButton(semanticColor)
    }

    private fun bindIcons() {
        binding.imgBackground.setImageResource(style.backgroundRes)
        binding.imgLogo.setImageResource(style.iconRes)
    }

    private fun bindTitleAndMessage(colorHex: String) {
        binding.tvTitle.apply {
            text = title
            setTextColorHex(color = ColorShades.instance.getShadedHex(
                baseHex = colorHex,
                shade = style.iconShade,
            ))
        }

        binding.tvDetail.apply {
            text = message
            // A null or empty message hides the detail line; for example, message = "" gives
            // isVisible = false.
            isVisible = !message.isNullOrEmpty()
            setTextColorRes(color = R.color.global_color_neutral_grey_900)
        }
    }

    private fun bindButton(semanticColorHex: String) {
        binding.btnConfirm.apply {
            // With no buttonText given, the localized "ok" entry from the dictionary is used.
            text = buttonText ?: dictionary.getText("ok")
            setBackgroundTintHex(color = ColorShades.instance.getShadedHex(
                baseHex = semanticColorHex,
                shade = style.textShade,
            ))

            setOnClickListener {
                // Dismissal is requested before the callback runs, so the callback is invoked with
                // this dialog already closing.
                dismiss()
                onButtonClick?.invoke()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to fill the screen on each start; if no dialog is attached, the
        // safe-call chain skips the call.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }
}
