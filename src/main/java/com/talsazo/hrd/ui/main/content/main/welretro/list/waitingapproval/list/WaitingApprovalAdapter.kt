/*
 * Shows a paged list of approval requests, one row per item, each with an approve or reject choice
 * or a final status. createItemViewHolder inflates a row binding. bindItem hands the item at a
 * position to the view holder, which fills in requester details, content label colors, and the
 * request and expiry dates, then shows either the action buttons or a status text. Colors come
 * from Preferences and labels from Dictionary. Row actions go back to the caller through the three
 * constructor callbacks, each of which receives that row's model.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.list

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.WaitingApproveItemBinding
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalContentModel
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setStrokeResColor
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

/**
 * onItemSelected is fired from the detail icon, and onApproveClick and onRejectClick from the two
 * row buttons. All three are only wired while a row is bound.
 */
class WaitingApprovalAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onItemSelected: (WaitingApprovalContentModel) -> Unit,
    private val onApproveClick: (WaitingApprovalContentModel) -> Unit,
    private val onRejectClick: (WaitingApprovalContentModel) -> Unit
) : BasePagingAdapter<WaitingApprovalContentModel>(
    WaitingApprovalDiffCallback()
) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WaitingApprovalViewHolder) {
            // getItem can return null, and then nothing is bound and the row's views are left as
            // they were. The position is passed on only for the row number.
            getItem(position)?.let { holder.bind(it, position) }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = WaitingApproveItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return WaitingApprovalViewHolder(binding)
    }

    inner class WaitingApprovalViewHolder(private val binding: WaitingApproveItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: WaitingApprovalContentModel, position: Int) {
            with(binding) {
                // Numbering is 1-based in adapter order, so position 0 shows "1." and position 4
                // shows "5.".
                tvNumber.text = "${position + 1}."

                tvCode.text = data.requester?.code ?: ""
                tvCode.setTextColorHex(pref.primaryColor())
                tvCode.setBackgroundTintHex(
                    ColorPalette.getShadedHex(
                        pref.primaryColor(),
                        ColorShade.SHADE_50
                    )
                )
                // The text is set before this, but the badge is hidden when the code is null or
                // blank.
                tvCode.isVisible = !data.requester?.code.isNullOrBlank()
                val fullName = "${data.requester?.firstName} ${data.requester?.lastName}"
                tvName.isVisible = fullName.isNotBlank()
                tvName.text = fullName
                // Comparing with true makes a null requester or a null email count as hidden, the
                // same as a blank one.
                tvEmail.isVisible = data.requester?.email?.isNotBlank() == true
                tvEmail.text = data.requester?.email ?: ""

                imgProfile.loadWithThumbFade(data.requester?.image)
                root.setStrokeResColor(3, R.color.global_color_neutral_grey_300, R.color.white)

                // Falls back to the content's name only when nameContent is null.
                tvContentName.text = data.content?.nameContent ?: data.content?.name

                // The resolved label is used as a hex color for both the content code's text and
                // its outline.
                val contentCode = ContentUtils.resolveLabel(pref = pref, data.content?.contentType?.externalCode ?: ""
                )

                tvContentCode.text = data.content?.code

                tvContentCode.setTextColorHex(contentCode)
                tvContentCode.setStrokeHexWithFill(2, contentCode, R.color.white)

                // Only the label is written here. The date is appended below as a separate span,
                // so the label keeps the view's default color while the date part turns grey.
                tvRequestDate.text = "${dict.translate("request_date")} : "
                tvExpireDate.text = "${dict.translate("expire_date")} : "

                // A missing creation date, or a missing progress step or end date below, shows "-"
                // instead.
                val startDate = data.datetimeCreate?.let {
                    DateTimeHelper.formatDateWithPattern(DateTimeHelper.toUtcDateString(data.datetimeCreate))
                } ?: "-"

                val endDate = data.progressStep?.datetimeEnd?.let {
                    DateTimeHelper.formatDateWithPattern(
                        DateTimeHelper.toUtcDateString(it)
                    )
                } ?: "-"

                // The span covers the whole date string from 0 to length. SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps any text later inserted at either end uncolored.
                val formattedStart = SpannableString(startDate).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.global_color_neutral_grey_500
                            )
                        ), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                tvRequestDate.append(formattedStart)

                val formattedEnd = SpannableString(endDate).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.global_color_neutral_grey_500
                            )
                        ), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                tvExpireDate.append(formattedEnd)

                icDetail.setOnDelayClickListener {
                    onItemSelected(data)
                }
                // Buttons only show for items still open and approvable by the current step
                val shouldShowText = data.status == 30 || data.status == -3 || data.status == -6 || data.status == -1 || data.status == -11 || data.progressStep?.isApprovable != true
                // Both branches set the visibility of all three views because row holders are
                // reused. The previous row's state must be overwritten in every case.
                if (shouldShowText) {
                    btnApprove.visibility = View.GONE
                    btnReject.visibility = View.GONE
                    tvAlready.visibility = View.VISIBLE

                    // The first matching case wins. A progress step with status 30 shows
                    // "already_approved" even when the item's status is -3. Any other status that
                    // reaches here only because the step is not approvable falls to
                    // "already_rejected".
                    tvAlready.text = when {
                        data.status == 30 -> dict.translate("already_approved")
                        data.progressStep?.status == 30 -> dict.translate("already_approved")
                        data.status == -3 -> dict.translate("already_rejected")
                        data.status == -6 -> dict.translate("already_approved")
                        data.status == -1 -> dict.translate("already_approved")
                        data.status == -11 -> dict.translate("already_approved")
                        else -> dict.translate("already_rejected")
                    }
                } else {
                    btnApprove.text = dict.translate("approve")
                    btnApprove.setOnClickListener { onApproveClick(data) }

                    btnReject.text = dict.translate("reject")
                    btnReject.setOnClickListener { onRejectClick(data) }
                    btnApprove.setBackgroundTintHex(pref.primaryColor())
                    btnApprove.visibility = View.VISIBLE
                    btnReject.visibility = View.VISIBLE
                    tvAlready.visibility = View.GONE
                }
            }
        }
    }

    /**
     * This instance is passed to the BasePagingAdapter constructor to compare old and new items.
     * Items are matched by whole-model equality, and contents are compared by id.
     */
    class WaitingApprovalDiffCallback : DiffUtil.ItemCallback<WaitingApprovalContentModel>() {
        override fun areItemsTheSame(
            oldItem: WaitingApprovalContentModel,
            newItem: WaitingApprovalContentModel
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: WaitingApprovalContentModel,
            newItem: WaitingApprovalContentModel
        ) = newItem.id == oldItem.id
    }
}
