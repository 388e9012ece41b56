/*
 * Shows a full-screen, non-cancelable result dialog after a QR code action. The style argument
 * supplies the images, color scheme and shades, and initViews resolves one base color from that
 * scheme for both the title and the confirm button. For alert styles the message is a localization
 * key, and known timeout keys hide the date and time. Other styles show the message text as given.
 */
package com.talsazo.hrd.ui.main.qrcode5.dialog

import android.view.View
import android.view.WindowManager
import com.talsazo.core.base.BaseFragment
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.custom.dialog.DialogStyle
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import app.config2.Preferences
import app.ui.binding.CheckOutDialogBinding
import org.koin.android.ext.android.inject
import app.dictionary.Dictionary

class QrCodeResultDialog(
    private val message: String?,
    private val style: DialogStyle,
    private val timestamp: String? = null,
    private val title: String,
    private val onConfirm: (() -> Unit)? = null,
) : BaseFragment<CheckOutDialogBinding>() {
    enum class ErrorType {
        TIMEOUT,
        LATETIMEOUT;

        companion object {
            /**
             * Maps the two known message keys to a type; any other key, including null, gives
             * null.
             */
            fun fromKey(key: String?) =
                when(key) {
                    "session_is_timeout" -> TIMEOUT
                    "check_in_expire" -> LATETIMEOUT
                    else -> null
            }
        }
    }

    private val localizer: Dictionary by inject()

    private val qrCodeManager: Preferences by inject()

    private fun bindContent(colorHex: String) {
        val (date, time) =
            DateTimeHelper.splitDateAndTime(
                timestamp?.let {
                    DateTimeHelper.toUtcDateString(it)
                },
            )
        binding.tvTitle.text = title
        binding.tvTitle.setTextColorHex(ColorShades.getShadedHex(
            colorHex, style.iconShade
        ))

        binding.tvDate.text = date
        binding.tvDateTitle.text = localizer["date"]
        binding.tvTime.text = time
        binding.tvTimeTitle.text = localizer["time"]

        val errorType = ErrorType.fromKey(message)
        // Alerts caused by a known timeout hide the date and time
        binding.groupDateTime.visibility =
            if (style !is DialogStyle.AlertStyle || errorType == null) View.VISIBLE else View.GONE

        binding.tvDetail.text =
            if (style is DialogStyle.AlertStyle) {
                val detail =
                    if (message?.isNotEmpty() == true) {
                        message
                    } else {
                        "cannot_open_qrcode"
                    }
                localizer[detail]
            } else {
                // Non-alert styles show message untranslated, and it may be null.
                message
            }
    }

    private fun bindButtons(colorHex: String) {
        binding.btnConfirm.text = localizer["ok"]
        binding.btnConfirm.setBackgroundTintHex(ColorShades.getShadedHex(colorHex, style.textShade))
        binding.btnConfirm.setOnThrottledClickListener {
            // Here clearOrPop runs before onConfirm, the reverse of LateCommentDialog's order.
            clearOrPop()
            onConfirm?.invoke()
        }
    }

    private fun bindIcons() {
        binding.imgBackground.setImageResource(style.backgroundRes)
        binding.imgLogo.setImageResource(style.iconRes)
    }

    override fun initViews() {
        super.initViews()
        isCancelable = false
        // Fetched once; the title uses it with iconShade and the button with textShade.
        val colorHex = qrCodeManager.getColorHex(style.colorScheme)
        bindIcons()
        bindContent(colorHex)
        bindButtons(colorHex)
    }

    override fun createBinding(): CheckOutDialogBinding = CheckOutDialogBinding.inflate(layoutInflater)

    override fun onStart() {
        super.onStart()
        // Unlike LateCommentDialog, the height also fills the screen.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, // width
            WindowManager.LayoutParams.MATCH_PARENT, // height
        )
    }
}
