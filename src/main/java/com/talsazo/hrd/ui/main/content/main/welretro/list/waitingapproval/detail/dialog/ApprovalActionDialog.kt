/*
 * Shows a confirmation dialog for approving, rejecting or cancelling a request, with a comment box
 * that is required only for reject and cancel. bindActionView sets the icon, title and warning
 * text for the chosen action. bindViews sets the shared labels, the character counter and the text
 * listener. updateConfirmButton decides whether pressing confirm hands the trimmed comment to the
 * caller and dismisses, or only shows the input error. The text listener calls updateConfirmButton
 * again on every edit, so the confirm state follows the current input.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.WarningInputDialogBinding
import com.talsazo.core.base.BaseFragment
import com.talsazo.hrd.extension.bindTextChanged
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.kha.R
import org.koin.android.ext.android.inject

/**
 * userAction picks the header and whether a comment is required; onConfirmBtnClicked receives the
 * trimmed comment, or an empty string, and is called only when confirm is pressed while active.
 */
class ApprovalActionDialog(
    private val userAction: ApprovalAction,
    private val onConfirmBtnClicked: (reason: String) -> Unit
) : BaseFragment<WarningInputDialogBinding>() {

    enum class ApprovalAction {USER_CANCEL, REJECT, APPROVE}

    private val translator: Dictionary by inject()
    private val styleProvider: Preferences by inject()

    /**
     * True for USER_CANCEL and REJECT, the two actions that need a non-blank comment; APPROVE lets
     * the comment stay empty.
     */
    private val isRejectOrCancelLazy by lazy {
        userAction == ApprovalAction.USER_CANCEL || userAction == ApprovalAction.REJECT
    }

    override fun initViews() {
        super.initViews()
        enableRoundCorner(true)
        bindActionView()
        bindViews()
        // The initial confirm state is set last: APPROVE starts active, while reject and cancel
        // start inactive until the text listener sees non-blank input.
        updateConfirmButton(userAction == ApprovalAction.APPROVE)
    }

    override fun createBinding(): WarningInputDialogBinding {
        return WarningInputDialogBinding.inflate(layoutInflater)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full width with content height; the call is skipped when
        // there is no dialog or window.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun bindViews() {
        binding.apply {
            tvTitleEdt.text = translator.translate("comment")
            btnCancel.text = translator.translate("cancel")
            btnConfirm.text = translator.translate("confirm")
            // The translated input_xx template gets the lowercased translation of comment through
            // String.format; the same text is reused as the input hint below.
            tvEditTextError.text = translator.translate("input_xx").format(
                translator.translate("comment").lowercase()
            )

            btnConfirm.setBackgroundTintHex(styleProvider.primaryColor)

            btnCancel.setOnClickListener {
                dismiss()
            }

            // The counter starts at 0/200 before any typing and is rebuilt the same way on every
            // edit.
            tvCharLimit.text = "%d/%s %s".format(
                0,
                "200",
                translator.translate("character_limit"),
            )

            // A red asterisk marks the comment title as required; the span covers the whole
            // one-character string.
            if (isRejectOrCancelLazy) {
                tvTitleEdt.append(
                    SpannableString("*").apply {
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.red
                                )
                            ),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
            }

            edtInputText.hint = translator.translate("input_xx").format(
                translator.translate("comment").lowercase()
            )

            // On each edit the counter shows the current length, so typing abc gives 3/200 plus
            // the label, and a null text counts as 0. For reject and cancel the confirm state
            // follows whether the text is non-blank; for approve it stays active.
            edtInputText bindTextChanged { text, _, _, _ ->
                tvCharLimit.text = "%d/%s %s".format(
                    text?.length?.plus(0)?: 0,
                    "200",
                    translator.translate("character_limit"),
                )
                updateConfirmButton(
                    if (isRejectOrCancelLazy) text?.isNotBlank() == true else true
                )
            }
        }
    }

    /**
     * Approve and reject show the title icon tinted with their own color and hide the description
     * image. User cancel instead hides the title icon and shows the description image tinted with
     * the reject color.
     */
    private fun bindActionView() {
        when (userAction) {
            ApprovalAction.APPROVE -> {
                binding.apply {
                    imgWarningTitle.apply {
                        visibility = View.VISIBLE
                        setBackgroundTintHex(styleProvider.approveColor())
                        setImageResource(R.drawable.ic_v2_check)
                    }
                    tvTitle.text = translator.translate("approve")
                    imgWarningDecs.visibility = View.GONE
                    tvWarning.text = translator.translate("confirm_approve_xx").format(
                        translator.translate("request").lowercase()
                    )
                }
            }
            ApprovalAction.REJECT -> {
                binding.apply {
                    imgWarningTitle.apply {
                        visibility = View.VISIBLE
                        setBackgroundTintHex(styleProvider.rejectColor())
                        setImageResource(R.drawable.ic_v2_close)
                    }

                    tvTitle.text = translator.translate("reject")
                    imgWarningDecs.visibility = View.GONE
                    tvWarning.text = translator.translate("confirm_approval_reject_all")
                }
            }
            ApprovalAction.USER_CANCEL -> {
                binding.apply {
                    imgWarningTitle.visibility = View.GONE
                    // Only the cancel title gets a question mark appended to its translation.
                    tvTitle.text = translator.translate("cancel_request") + "?"
                    imgWarningDecs.apply {
                        visibility = View.VISIBLE
                        setImageTintHex(styleProvider.rejectColor())
                    }
                    tvWarning.text = translator.translate("confirm_cancel_request")
                }
            }
        }
    }

    /**
     * Each call replaces the confirm click listener, which captures isActive at that moment. An
     * active click clears the error state, passes the trimmed input to the callback and dismisses.
     * An inactive click only shows the error text and switches the input to the red-stroked
     * background.
     */
    private fun updateConfirmButton(isActive: Boolean) = binding.btnConfirm.apply {
        setOnClickListener {
            if (isActive) {
                binding.apply {
                    tvEditTextError.visibility = View.GONE
                    edtInputText.setBackgroundResource(R.drawable.bg_white_stroke_gray_rad_12)
                    onConfirmBtnClicked.invoke(edtInputText.text?.trim()?.toString()?: "")
                }
                dismiss()
            } else {
                binding.apply {
                    tvEditTextError.visibility = View.VISIBLE
                    edtInputText.setBackgroundResource(R.drawable.bg_white_stroke_red_rad_12)
                }
            }
        }
    }
}
