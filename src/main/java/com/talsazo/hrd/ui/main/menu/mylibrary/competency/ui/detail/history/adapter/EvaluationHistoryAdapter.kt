/*
 * Shows a paged list of competency evaluation history entries, one RecyclerView row per entry. The
 * paging base adapter calls createItemViewHolder to inflate each row and bindItem to fill it. Each
 * row shows a number, an alternating background, translated current and target levels, the update
 * status and who made it, and a localized update time. The detail icon opens the entry only when
 * it has been evaluated. DetailDiffCallback decides which rows the paging diff treats as
 * unchanged.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.EvaluationHistoryDetailBinding

import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationHistoryDetail
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

import app.dictionary.Dictionary

class EvaluationHistoryAdapter(
    private val dict: Dictionary,
    private val onDetailClicked: (EvaluationHistoryDetail) -> Unit
) : BasePagingAdapter<EvaluationHistoryDetail>(DetailDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EvaluationHistoryViewHolder) {
            // getItem can return null, for example for a paging placeholder, and such a row is
            // left unbound.
            getItem(position)?.let {
                holder.bind(it, position)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val binding = EvaluationHistoryDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EvaluationHistoryViewHolder(binding)
    }

    inner class EvaluationHistoryViewHolder(
        private val binding: EvaluationHistoryDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(historyDetail: EvaluationHistoryDetail, position: Int) {
            // The item's position is overwritten with a 1-based index on every bind, so adapter
            // position 0 shows "1.".
            historyDetail.position = position + 1

            // Alternate row backgrounds
            if (position % 2 == 0) {
                binding.root.setBackgroundTintRes(R.color.global_color_neutral_grey_100)
            } else {
                binding.root.setBackgroundTintRes(R.color.white)
            }
            binding.numberText.text = "${historyDetail.position}."

            binding.currentTitleText.text = "${dict.translate("current")} : "
            val currentName = historyDetail.currentProficiencyLevel?.name
            // A current level that is missing or named "0" is shown in light grey as no assessment
            // result; any other name is used as a dictionary key.
            if (currentName != "0" && currentName != null) {
                binding.tvCurrentUser.setTextColorRes(R.color.black)
                binding.tvCurrentUser.text =
                    dict.translate(currentName)
            } else {
                binding.tvCurrentUser.setTextColorRes(R.color.global_color_neutral_grey_400)
                binding.tvCurrentUser.text =
                    dict.translate("no_assessment_result")
            }
            binding.targetText.text =
                "${dict.translate("target")} : ${historyDetail.targetProficiencyLevel?.name ?: "-"}"
            binding.updateText.text =
                "${dict.translate("update")} : ${dict.translate(historyDetail.updateStatusDict ?:"")}"
            binding.updateByText.text =
                "${dict.translate("update_by")} : ${historyDetail.createdBy ?: dict.translate("system")}"

            binding.completedDateTitleText.text =
                "%s : ".format(dict.translate("last_update"))
            binding.completedDateText.text =
                DateTimeHelper.formatDateTimeLocale(DateTimeHelper.toUtcDateString(historyDetail.datetimeUpdated))

            // isEvaluated is nullable, so only true enables the icon. The else branch clears the
            // listener so a recycled holder does not keep the click action of an earlier evaluated
            // row.
            when {
                historyDetail.isEvaluated == true -> {
                    binding.icDetail.setImageTintRes(R.color.global_color_neutral_grey_600)
                    binding.icDetail.setOnDelayClickListener {
                        onDetailClicked(historyDetail)
                    }
                }

                else -> {
                    binding.icDetail.setImageTintRes(R.color.global_color_neutral_grey_300)
                    binding.icDetail.setOnClickListener(null)
                }
            }
        }

    }

    class DetailDiffCallback : DiffUtil.ItemCallback<EvaluationHistoryDetail>() {
        override fun areItemsTheSame(
            oldItem: EvaluationHistoryDetail,
            newItem: EvaluationHistoryDetail
        ): Boolean {
            // Two rows count as the same item only when the objects are equal.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: EvaluationHistoryDetail,
            newItem: EvaluationHistoryDetail
        ): Boolean {
            // Contents are compared by snapshotId alone.
            return newItem.snapshotId == oldItem.snapshotId
        }
    }

}
