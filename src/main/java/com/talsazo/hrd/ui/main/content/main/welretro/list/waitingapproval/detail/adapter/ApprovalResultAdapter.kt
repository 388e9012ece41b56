/*
 * Shows the overall result of an approval request as rows in a diffing list adapter. Each
 * ApprovalResultOverallStatus item is bound into an inflated status layout by
 * ApprovalResultViewHolder. The flags approverView and cancelHidden, together with the item's
 * requester, UGC and cancelable flags, decide whether the cancel-request button appears. Tapping
 * that button calls onCancelRequestClicked without any item data. Labels come from the dictionary,
 * and ProgressStatusHelper turns the item's statusLabel into a colour and an icon.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.extension.applyGradientStrokeHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.welretro.ApprovalResultOverallStatus
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import app.ui.binding.ApprovalResultStatusBinding
import app.config2.Preferences
import app.dictionary.Dictionary

class ApprovalResultAdapter(
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val approverView: Boolean,
    private val cancelHidden: Boolean = false,
    private val onCancelRequestClicked: () -> Unit
) : BaseDiffListAdapter<ApprovalResultOverallStatus>(ApprovalResultDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ApprovalResultViewHolder) return

        val item = getItem(position)
        item?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ApprovalResultStatusBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ApprovalResultViewHolder(binding)
    }

    inner class ApprovalResultViewHolder(
        private val binding: ApprovalResultStatusBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ApprovalResultOverallStatus): Any {
            binding.tvApprovalResult.text = dictionary.translate("approval_result")

            binding.tvOverallStatusTitle.text = dictionary.translate("overall_statuses") + " : "
            // The helper returns a colour hex and a dictionary key. The key is translated for
            // display, and the same colour tints both the icon and the status text.
            val (colorHex, labelNow) = ProgressStatusHelper.getStatusLabelAndColor(
                preferences,
                data.statusLabel
            )
            val iconRes = ProgressStatusHelper.getStatusIconRes(data.statusLabel)
            // An icon resource of 0 means the status has no icon, so the view is hidden and does
            // not keep a previous row's image.
            binding.iconStatus.visibility = if (iconRes != 0) View.VISIBLE else View.GONE
            binding.iconStatus.setImageResource(iconRes)
            binding.iconStatus.setImageTintHex(colorHex)
            binding.tvOverallStatus.text = dictionary.translate(labelNow)
            binding.tvOverallStatus.setTextColorHex(colorHex)

            // The comment block is hidden only when the status is not "rejected" and the comment
            // is blank. A rejected result always shows the block, even when its comment text is
            // empty.
            if (data.statusLabel != "rejected" && data.comment.isBlank()) {
                binding.layoutComment.visibility = View.GONE
            } else {
                binding.layoutComment.visibility = View.VISIBLE
                binding.tvCommentTitle.text = dictionary.translate("comment") + " : "
                binding.tvCommentDetail.text = data.comment
            }

            // The cancel button needs the approver view or a requester item, cancelHidden false
            // and a UGC item. For example, approverView=false, isRequester=true,
            // cancelHidden=false and isUGC=true gives true, while cancelHidden=true always gives
            // false.
            val shouldShowCancelButton = if (approverView || data.isRequester) {
                when (cancelHidden) {
                    true -> false
                    false -> data.isUGC
                }
            } else false

            return if (shouldShowCancelButton) {
                binding.btnCancelRequest.apply {
                    val shouldShowCancel = data.isCancelable
                    // Passing the gate is not enough: isCancelable still decides visibility, so
                    // the button is styled and wired but may stay GONE.
                    visibility = if (shouldShowCancel) View.VISIBLE else View.GONE
                    text = dictionary.translate("cancel_request")
                    val mainColor = preferences.getColorHex()
                    setTextColorHex(mainColor)
                    applyGradientStrokeHex(
                        strokeWidth = 3,
                        borderHex = mainColor,
                        fillColor = R.color.white
                    )
                    setOnDelayClickListener { onCancelRequestClicked() }
                }
            } else {
                // The explicit GONE stops a recycled holder from keeping the button visible from
                // an earlier item.
                binding.btnCancelRequest.visibility = View.GONE
                Unit
            }
        }
    }

    class ApprovalResultDiffCallback : DiffUtil.ItemCallback<ApprovalResultOverallStatus>() {
        override fun areContentsTheSame(
            oldItem: ApprovalResultOverallStatus,
            newItem: ApprovalResultOverallStatus
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: ApprovalResultOverallStatus,
            newItem: ApprovalResultOverallStatus
        ): Boolean {
            // Rows match by id alone. A same-id item with changed fields is rebound in place
            // through areContentsTheSame.
            return newItem.id == oldItem.id
        }
    }
}
