/*
 * Draws one timeline row for each approval step, binding a ProgressStep into an approver-status
 * layout. The connecting lines above and below each step's circle depend on the step index and
 * currentStep. The circle style follows the step's statusLabel, or the mutable overAllStatusLabel
 * when the label is unrecognised. Each row shows approver, status, date, remaining-time and
 * comment sections. Steps the logged-in user may approve swap the status and date rows for Approve
 * and Reject buttons. These buttons call their callbacks without step data, while the info icon
 * passes the step id.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.extension.applyGradientStrokeHex
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalDetail
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalDetail.Progress.ProgressStep
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import app.ui.binding.ApprovalResultApproverStatusBinding
import app.config2.Preferences
import app.dictionary.Dictionary

/**
 * overAllStatusLabel is read only inside bind, so a new value reaches rows only when they are
 * rebound. currentStep is the index whose row hides its bottom line.
 */
class ProgressStepAdapter(
    var overAllStatusLabel: String,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val currentStep: Int,
    private val onApproveClicked: () -> Unit,
    private val onRejectClicked: () -> Unit,
    private val onIconInfoClicked: (Int) -> Unit
) : BaseDiffListAdapter<ProgressStep>(ProgressStepDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ProgressStepViewHolder) return

        val item = getItem(position)
        // The adapter position is passed as a fallback index for steps whose model has no
        // position.
        item?.let { holder.bind(it, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ApprovalResultApproverStatusBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProgressStepViewHolder(binding)
    }

    inner class ProgressStepViewHolder(
        private val binding: ApprovalResultApproverStatusBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(progressStep: WaitingApprovalDetail.Progress.ProgressStep, position: Int) {

            // These nullable flags count only when exactly true, so null behaves as false.
            val isAuto = progressStep.isAuto == true
            val isLoginUser = progressStep.isApprovable == true
            // The model's position is preferred. When it is absent, the adapter position is used
            // and written back into the item, so later binds of the same object keep that index
            // even if the list order changes.
            val step = progressStep.position ?: position
            if (progressStep.position == null) {
                progressStep.position = position
            }

            // With currentStep=2, step 0 hides the top line, step 2 hides the bottom line and step
            // 1 shows both. With currentStep=0, every row hides both lines.
            binding.lineTop.visibility = if (step == 0 || currentStep == 0) View.GONE else View.VISIBLE
            binding.lineBottom.visibility = if (step == currentStep || currentStep == 0) View.GONE else View.VISIBLE

            // --- Approver Section ---
            binding.tvApproverTitle.text = dictionary.translate("approver") + " : "
            // Branch order sets precedence: a named approver beats an approver count, which beats
            // auto approval. The fallback text is used only when none of these apply.
            when {
                progressStep.accountApprove != null -> {
                    // A missing first or last name becomes empty, so the text can have a leading
                    // or trailing space.
                    binding.tvApproverInfo.text =
                        "${progressStep.accountApprove?.firstName ?: ""} ${progressStep.accountApprove?.lastName ?: ""}"
                    binding.iconApproveInfo.visibility = View.VISIBLE
                    // The 28dp right padding keeps the text clear of the visible info icon.
                    // Branches without the icon reset the padding to zero, which recycled rows
                    // need.
                    binding.tvApproverInfo.setPadding(0,0, DisplayHelper(binding.root.context).dpToPx(28), 0)
                }
                // A null count is treated as 0 and skips this branch.
                (progressStep.countApprover ?: 0) != 0 -> {
                    binding.tvApproverInfo.text = PluralFormatter.formatChoice(
                        dictionary.translate("approvers"),
                        progressStep.countApprover ?: 0
                    )
                    binding.iconApproveInfo.visibility = View.VISIBLE
                    binding.tvApproverInfo.setPadding(0,0, DisplayHelper(binding.root.context).dpToPx(28), 0)
                }
                isAuto -> {
                    binding.tvApproverInfo.text = dictionary.translate("auto_approve")
                    binding.iconApproveInfo.visibility = View.GONE
                    binding.tvApproverInfo.setPadding(0,0,0,0)
                }
                else -> {
                    binding.tvApproverInfo.text = dictionary.translate("no_approver_in_condition")
                    binding.iconApproveInfo.visibility = View.GONE
                    binding.tvApproverInfo.setPadding(0,0,0,0)
                }
            }

            // --- Status Section ---
            val statusLabel = progressStep.statusLabel ?: ""
            val (colorHex, labelNow) = ProgressStatusHelper.getStatusLabelAndColor(preferences, statusLabel)
            val iconRes = ProgressStatusHelper.getStatusIconRes(statusLabel)

            binding.tvStatusTitle.text = dictionary.translate("status") + " : "
            binding.iconStatusInfo.setImageResource(iconRes)
            binding.iconStatusInfo.setImageTintHex(colorHex)
            binding.tvStatusInfo.text = dictionary.translate(labelNow)
            binding.tvStatusInfo.setTextColorHex(colorHex)

            // --- Date Section ---
            binding.tvDateTitle.text = dictionary.translate("date") + " : "
            // The completion time passes through toUtcDateString before default formatting. A step
            // without a completion time shows "-".
            binding.tvDateInfo.text = progressStep.datetimeComplete?.let {
                DateTimeHelper.formatDateDefault(DateTimeHelper.toUtcDateString(it))
            } ?: "-"

            binding.tvCountDateTitle.text = dictionary.translate("count_date") + " : "
            // The remaining-time row appears only when status equals 1 and counts toward
            // datetimeEnd. Without an end date it shows "-".
            if (progressStep.status == 1) {
                binding.tvCountDateInfo.visibility = View.VISIBLE
                binding.tvCountDateTitle.visibility = View.VISIBLE
                binding.tvCountDateInfo.text = progressStep.datetimeEnd?.let {
                    val dateStr = DateTimeHelper.toUtcDateString(it)
                    DateTimeHelper.formatTimeRemainingDict(dateStr, dictionary)
                } ?: "-"
            } else {
                binding.tvCountDateInfo.visibility = View.GONE
                binding.tvCountDateTitle.visibility = View.GONE
            }

            // --- Comment Section ---
            if (progressStep.message.isNullOrBlank()) {
                binding.tvCommentTitle.visibility = View.GONE
                binding.tvCommentInfo.visibility = View.GONE
            } else {
                binding.tvCommentTitle.apply {
                    visibility = View.VISIBLE
                    text = dictionary.translate("comment") + " : "
                }
                binding.tvCommentInfo.apply {
                    visibility = View.VISIBLE
                    text = progressStep.message
                }
            }

            // --- Progress Circle ---
            when (progressStep.statusLabel) {
                "completed", "approve", "approved" -> {
                    binding.layoutStatus.setBackgroundResource(R.drawable.circle)
                    binding.layoutStatus.setBackgroundTintHex(colorHex)
                    binding.icStatus.visibility = View.VISIBLE
                    binding.icStatus.setImageResource(R.drawable.ic_v2_check)
                    binding.icStatus.setImageTintRes(R.color.white)
                }
                "waiting_approve", "waiting_for_approve", "in_progress" -> {
                    binding.layoutStatus.setBackgroundResource(R.drawable.ic_v2_verifying)
                    binding.layoutStatus.setBackgroundTintHex(colorHex)
                    binding.icStatus.visibility = View.GONE
                }
                "request_expired", "content_request_expired" -> {
                    binding.layoutStatus.setBackgroundResource(R.drawable.circle)
                    binding.layoutStatus.setBackgroundTintHex(colorHex)
                    binding.icStatus.visibility = View.VISIBLE
                    binding.icStatus.setImageResource(R.drawable.ic_v2_line_horizontal)
                    binding.icStatus.setImageTintRes(R.color.white)
                }
                "rejected" -> {
                    binding.layoutStatus.setBackgroundResource(R.drawable.circle)
                    binding.layoutStatus.setBackgroundTintHex(colorHex)
                    binding.icStatus.visibility = View.VISIBLE
                    binding.icStatus.setImageResource(R.drawable.ic_v2_close)
                    binding.icStatus.setImageTintRes(R.color.white)
                    // A rejected step replaces the helper's translated label with the "reject" key
                    // but keeps the helper's colour.
                    binding.tvStatusInfo.text = dictionary.translate("reject")
                }
                else -> {
                    // Any other label, including null, draws an outlined circle with black "-"
                    // status text. If the overall status is a cancel or expiry label, the nested
                    // when swaps the outline for a filled circle with a horizontal-line icon, and
                    // the text stays black "-".
                    binding.layoutStatus.setBackgroundResource(R.drawable.circle_storke)
                    binding.layoutStatus.applyGradientStrokeHex(
                        strokeWidth = 2,
                        borderHex = colorHex,
                        fillColor = R.color.white
                    )
                    binding.tvStatusInfo.setTextColorRes(R.color.black)
                    binding.icStatus.visibility = View.GONE
                    binding.tvStatusInfo.text = "-"

                    when (overAllStatusLabel) {
                        "canceled_by_admin", "canceled_by_assignment", "request_expired", "content_request_expired", "canceled_by_user" -> {
                            binding.layoutStatus.setBackgroundResource(R.drawable.circle)
                            binding.layoutStatus.setBackgroundTintHex(colorHex)
                            binding.icStatus.visibility = View.VISIBLE
                            binding.icStatus.setImageResource(R.drawable.ic_v2_line_horizontal)
                            binding.icStatus.setImageTintRes(R.color.white)
                        }
                    }
                }
            }

            // --- Visibility & Approve / Reject Buttons ---
            binding.tvStatusTitle.visibility = if (!isLoginUser && !isAuto) View.VISIBLE else View.GONE
            binding.tvStatusInfo.visibility = if (binding.tvStatusTitle.isVisible) View.VISIBLE else View.GONE
            // The status icon also needs a non-zero resource, since 0 means there is no icon.
            binding.iconStatusInfo.visibility = if (binding.tvStatusTitle.isVisible && iconRes != 0) View.VISIBLE else View.GONE
            binding.tvDateTitle.visibility = if (!isLoginUser && !isAuto) View.VISIBLE else View.GONE
            binding.tvDateInfo.visibility = if (binding.tvDateTitle.isVisible) View.VISIBLE else View.GONE

            // Approvable steps show both buttons, and Approve takes its tint from the preferences
            // colour.
            binding.btnReject.visibility = if (isLoginUser) View.VISIBLE else View.GONE
            binding.btnApprove.visibility = if (isLoginUser) View.VISIBLE else View.GONE
            binding.btnReject.text = dictionary.translate("reject")
            binding.btnApprove.text = dictionary.translate("approve")
            binding.btnApprove.setBackgroundTintHex(preferences.getColorHex())
            // Listeners are reassigned on every bind, so a recycled holder reports the step it
            // currently shows. A null id is sent as 0.
            binding.iconApproveInfo.setOnClickListener { onIconInfoClicked(progressStep.id ?: 0) }
            binding.btnReject.setOnClickListener { onRejectClicked() }
            binding.btnApprove.setOnClickListener { onApproveClicked() }
        }
    }

    class ProgressStepDiffCallback : DiffUtil.ItemCallback<ProgressStep>() {
        override fun areContentsTheSame(
            oldItem: ProgressStep,
            newItem: ProgressStep
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: ProgressStep,
            newItem: ProgressStep
        ): Boolean {
            // Rows match by id alone. A same-id step with changed fields is rebound in place, not
            // treated as a move.
            return newItem.id == oldItem.id
        }
    }
}
