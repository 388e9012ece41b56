/*
 * Shows a request's overall status, its progress steps and two action buttons, using
 * DialogWaitingBinding inside a BaseFragment. initViews runs bindStatus and then bindButtons.
 * bindStatus maps the raw status to a colour code and a localizer key. bindButtons styles each
 * button and sets the cancel button's visibility, and it must do so before buttonLayoutStyle is
 * derived and applyButtonWrapConstraints reads it. Colours come from the injected Preferences,
 * mainly primaryColor.
 */
package com.talsazo.hrd.ui.main.dialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.talsazo.core.base.BaseFragment
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.dialog.adapter.ProgressStepAdapter
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.android.material.button.MaterialButton
import app.config2.Preferences
import app.ui.binding.DialogWaitingBinding
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject

class PublicRequestDialog(
    private val publicRequest: PublicRequest,
    private val showTitle: Boolean = false,
    private var buttonLayoutStyle: ButtonLayout = ButtonLayout.WRAP,
    private val leftButtonStyle: ButtonStyle = ButtonStyle.DISABLE,
    private val rightButtonStyle: ButtonStyle = ButtonStyle.NORMAL,
    private val onLeftClick: ((Unit) -> Unit)? = null,
    private val onRightClick: ((Unit) -> Unit)? = null
) : BaseFragment<DialogWaitingBinding>() {

    enum class ButtonStyle { NORMAL, OUTLINE, DISABLE }
    enum class ButtonLayout { FULL, WRAP }

    private val session: Preferences by inject()
    private val localizer: Dictionary by inject()
    /**
     * Created on first use in bindStatus and kept for the fragment's life.
     */
    private val adapter by lazy { ProgressStepAdapter() }

    override fun createBinding() = DialogWaitingBinding.inflate(layoutInflater)

    override fun initViews() {
        super.initViews()
        binding.tvTitle.visibility = if (showTitle) View.VISIBLE else View.GONE
        bindStatus()
        bindButtons()
    }

    private fun bindStatus() = with(binding) {
        tvTitle.text = localizer["waiting"]
        tvWarning.text = localizer["dialog_waiting_approve"]
        imgWarningTitle.setImageTintHex(session.primaryColor)
        tvStatusTitle.text = "${localizer["overall_statuses"]} : "

        // Statuses 0 and 21 are both shown as "waiting approve"
        val statusCode = when (publicRequest.status) {
            // Colour code. Statuses 0 and 21 become 1. Status 30 stays 30, because that branch
            // only runs when status equals 30. A null status becomes 0, and any other value passes
            // through unchanged, so status 5 gives code 5.
            0, 21 -> 1
            30 -> publicRequest.status!!
            else -> publicRequest.status ?: 0
        }
        // Localizer key for the status text. Statuses other than 0, 21 and 30 use the
        // server-supplied status_label, or an empty key when it is null.
        val label = when (publicRequest.status) {
            0, 21 -> "waiting_approve"
            30 -> "approved"
            else -> publicRequest.status_label ?: ""
        }
        // The lookup uses statusCode, not the raw status, so statuses 0 and 21 share the colour of
        // code 1.
        val color = ProgressStatusHelper.getColorFromPrefs(session, statusCode)
        tvStatus.text = localizer[label]
        tvStatus.setTextColorHex(color)

        rvProgress.adapter = adapter
        // Clearing first keeps steps from piling up if initViews runs again on the same fragment.
        adapter.clearItems()
        // A null progress or a null step list yields an empty list.
        adapter.addAll(publicRequest.progress?.progress_step_list ?: arrayListOf())
    }

    private fun bindButtons() = with(binding) {
        btnCancel.text = localizer["cancel_request"]
        btnConfirm.text = localizer["ok"]

        // The requester may always cancel; others only when the request allows it
        btnCancel.visibility =
            if (publicRequest.account?.id == session.userId || publicRequest.is_cancelable == true)
                View.VISIBLE else View.GONE

        styleButton(btnCancel, leftButtonStyle)
        btnCancel.setOnClickListener { handleLeftClick(it) }

        btnConfirm.also { btn ->
            styleButton(btn, rightButtonStyle)
            // This runs after styleButton, so the confirm button always gets the primary
            // background. An OUTLINE or DISABLE style keeps only its stroke and text colour.
            btn.setBackgroundTintHex(session.primaryColor)
            btn.setOnClickListener { handleRightClick(it) }
        }

        // Replaces whatever layout was passed in. A visible cancel button gives WRAP, and a hidden
        // one gives FULL.
        buttonLayoutStyle = if (btnCancel.visibility == View.VISIBLE) ButtonLayout.WRAP else ButtonLayout.FULL
        applyButtonWrapConstraints()
    }

    /**
     * The NORMAL and DISABLE branches reset the stroke to null and 0, so a button styled OUTLINE
     * earlier loses its outline. Color.parseColor throws IllegalArgumentException if primaryColor
     * is not a parsable colour string.
     */
    private fun styleButton(button: MaterialButton, style: ButtonStyle) {
        when (style) {
            ButtonStyle.NORMAL -> {
                button.strokeColor = null
                button.strokeWidth = 0
                button.setBackgroundTintHex(session.primaryColor)
                button.setTextColorRes(R.color.white)
            }

            ButtonStyle.OUTLINE -> {
                button.strokeColor = ColorStateList.valueOf(Color.parseColor(session.primaryColor))
                button.strokeWidth = button.context.resources.getDimensionPixelSize(R.dimen.margin_1)
                button.setBackgroundTintRes(R.color.white)
                button.setTextColorHex(session.primaryColor)
            }

            ButtonStyle.DISABLE -> {
                button.strokeColor = null
                button.strokeWidth = 0
                button.setBackgroundTintRes(R.color.white)
                button.setTextColorRes(R.color.global_color_neutral_grey_600)
            }
        }
    }

    private fun applyButtonWrapConstraints() = with(binding) {
        // FULL leaves the constraints from the layout untouched.
        if (buttonLayoutStyle != ButtonLayout.WRAP) return@with
        // Clone copies layoutButton's current constraints, and the clear and width changes take
        // effect only at applyTo. The padding calls act on the views directly.
        ConstraintSet().apply {
            clone(layoutButton)
            btnCancel.setPadding(
                resources.getDimensionPixelSize(R.dimen.margin_32),
                btnCancel.paddingTop,
                resources.getDimensionPixelSize(R.dimen.margin_32),
                btnCancel.paddingBottom
            )
            btnConfirm.setPadding(
                resources.getDimensionPixelSize(R.dimen.margin_32),
                btnConfirm.paddingTop,
                resources.getDimensionPixelSize(R.dimen.margin_32),
                btnConfirm.paddingBottom
            )
            // Each button loses its start anchor and gets WRAP_CONTENT width. It then sizes to its
            // text plus the margin_32 side padding and keeps its other anchors.
            clear(btnCancel.id, ConstraintSet.START)
            clear(btnConfirm.id, ConstraintSet.START)
            constrainWidth(btnCancel.id, ConstraintSet.WRAP_CONTENT)
            constrainWidth(btnConfirm.id, ConstraintSet.WRAP_CONTENT)
        }.applyTo(layoutButton)
    }

    private fun handleLeftClick(view: View) {
        // The callback runs before dismiss. A null callback just dismisses.
        onLeftClick?.invoke(Unit)
        dismiss()
    }

    private fun handleRightClick(view: View) {
        // Same order as the left button: callback first, then dismiss.
        onRightClick?.invoke(Unit)
        dismiss()
    }
}
