/*
 * Shows a non-cancelable dialog for typing and submitting a late-attendance comment. The comment
 * field runs a character-type filter and a 200-character cap. A text watcher keeps the counter
 * label, the confirm button's enabled state and its tint in step with the text. Confirm passes the
 * text to confirmAction and close calls cancelAction, each before clearOrPop.
 */
package com.talsazo.hrd.ui.main.qrcode5.dialog

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.WindowManager
import com.talsazo.core.base.BaseFragment
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.LateStatusDialogBinding
import org.koin.android.ext.android.inject
import app.dictionary.Dictionary

class LateCommentDialog(
    private val cancelAction: () -> Unit = {},
    private val confirmAction: (String) -> Unit = {},
) : BaseFragment<LateStatusDialogBinding>() {
    object CommentFilters {
        fun createFilters() =
            arrayOf(
                InputFilter { source, start, end, _, _, _ ->
                    filterChars(source, start, end)
                },
            )

        // Rejects input containing non-spacing marks, surrogates (e.g. emoji) or other symbols
        private fun filterChars(
            sequence: CharSequence,
            start: Int,
            end: Int,
        ): CharSequence? {
            // Under InputFilter's contract an empty string drops the whole range start until end
            // and null keeps it, so one rejected character discards an entire paste, such as "ok"
            // followed by an emoji.
            for (index in start until end) {
                val char = sequence[index]
                val type = Character.getType(char)

                if (type == Character.OTHER_SYMBOL.toInt() ||
                    type == Character.SURROGATE.toInt() ||
                    type == Character.NON_SPACING_MARK.toInt()
                ) {
                    return ""
                }
            }
            return null
        }
    }

    private val localizer: Dictionary by inject()

    private val qrCodeManager: Preferences by inject()

    private fun bindViews() {
        // The 200 here must match the LengthFilter limit and the counter text in afterTextChanged.
        binding.tvCommentStart.text = "0/200 ${localizer["character_limit"]}"

        binding.tvLateStatusLength.text = localizer["late_attendance"]
        binding.tvComment.text = localizer["comment"]

        binding.btnConfirm.isEnabled = false
        binding.btnConfirm.text = localizer["submit"]
        binding.btnConfirm.setBackgroundTintRes(R.color.global_color_neutral_grey_400)
        binding.btnConfirm.setOnThrottledClickListener {
            // The text is passed as typed and untrimmed, so leading or trailing spaces reach
            // confirmAction.
            confirmAction(binding.etLateStatus.text.toString())
            clearOrPop()
        }
        binding.ivClose.setOnThrottledClickListener {
            cancelAction()
            clearOrPop()
        }

        binding.etLateStatus.hint = localizer["late_attandance_comment"]
        // Assigning filters replaces any the view already had; the character filter runs before
        // the 200-character LengthFilter.
        binding.etLateStatus.filters = CommentFilters.createFilters() + InputFilter.LengthFilter(200)
        binding.etLateStatus.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString() ?: ""
                    binding.tvCommentStart.text = "${text.length}/200 ${localizer["character_limit"]}"
                    // isBlank treats whitespace-only text as empty, so three spaces show 3/200 yet
                    // leave the button disabled and grey.
                    if (text.isBlank()) {
                        binding.btnConfirm.isEnabled = false
                        binding.btnConfirm.setBackgroundTintRes(R.color.global_color_neutral_grey_400)
                    } else {
                        binding.btnConfirm.isEnabled = true
                        binding.btnConfirm.setBackgroundTintHex(
                            qrCodeManager.getPrimaryColorHex(),
                        )
                    }
                }
            },
        )
    }

    override fun initViews() {
        super.initViews()
        // Back presses and outside taps cannot dismiss it, so in this code it closes only through
        // confirm or close.
        isCancelable = false
        bindViews()
    }

    override fun createBinding() = LateStatusDialogBinding.inflate(layoutInflater)

    override fun onStart() {
        super.onStart()
        // Set after super.onStart so full width and content height apply to the shown window;
        // nothing happens when dialog or window is null.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, // width
            WindowManager.LayoutParams.WRAP_CONTENT, // height
        )
    }
}
