/*
 * Shows a paged list of competencies as numbered, alternately shaded rows with the code,
 * translated name, current level and target level, and reports taps on a row back to the host
 * through the constructor callbacks. The paging base class calls createItemViewHolder and
 * bindItem. bindItem looks up the item and passes it, with the holder's adapter position, to the
 * inner holder. The holder reads the adapter's preferences, dictionary and mode flag. Review mode
 * makes the right icon open a menu; otherwise the right icon opens the history and the suggestion
 * icon is wired.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.allcompetency.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setRoundedStroke
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.kha.R
import app.ui.binding.CompetencyItemBinding2 as CompetencyItemBinding
import app.config2.Preferences
import app.dictionary.Dictionary

/**
 * isReviewMode is fixed for the adapter's lifetime, so every row takes the same branch in
 * bindCompetency.
 */
class AllCompetencyAdapter constructor(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val isReviewMode: Boolean,
    private val onShowDashboardMenuList: (UserCompetencyDetail, (String) -> Unit) -> Unit,
    private val onShowItemHistoryDetailList: (UserCompetencyDetail) -> Unit,
    private val onItemSuggestion: (UserCompetencyDetail) -> Unit
) : BasePagingAdapter<UserCompetencyDetail>(ItemDiffCallback()) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CompetencyItemBinding.inflate(inflater, parent, false)
        return CompetencyViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CompetencyViewHolder) {
            // Any item that getItem returns as null is skipped, and the row keeps whatever it
            // showed before.
            getItem(position)?.let {
                // The holder's absolute position is passed rather than the position argument, and
                // it drives both the row number and the shading.
                holder.bindCompetency(it, holder.getAbsoluteAdapterPosition())
            }
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<UserCompetencyDetail>() {
        override fun areItemsTheSame(
            oldItem: UserCompetencyDetail,
            newItem: UserCompetencyDetail
        ): Boolean {
            // Rows with the same id count as the same entry, so DiffUtil can move or rebind them
            // instead of replacing them.
            return newItem.id == oldItem.id
        }

        override fun areContentsTheSame(
            oldItem: UserCompetencyDetail,
            newItem: UserCompetencyDetail
        ): Boolean {
            // Contents are compared with UserCompetencyDetail's own equality.
            return oldItem == newItem
        }
    }

    inner class CompetencyViewHolder(private val binding: CompetencyItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindCompetency(competencyDetail: UserCompetencyDetail, position: Int) {
            // The 1-based number is written onto the item itself, so index 0 shows "1." and index
            // 3 shows "4.".
            competencyDetail.position = position + 1
            binding.tvNumber.text = "${competencyDetail.position}."
            binding.tvName.text = dict.translate(competencyDetail.competency.name.orEmpty())
            // Even indices get grey and odd indices get white, so row 1 is grey and row 2 is
            // white. Both branches set a tint because holders are reused.
            if (position % 2 == 0) {
                binding.root.setBackgroundTintRes(R.color.global_color_neutral_grey_100)
            } else {
                binding.root.setBackgroundTintRes(R.color.white)
            }
            binding.tvId.text = competencyDetail.competency.code
            binding.tvId.setRoundedStroke(
                2,
                R.color.global_color_neutral_grey_400,
                R.color.global_color_neutral_grey_100
            )
            val currentText = dict.translate("current")
            binding.tvCurrentTitle.text = String.format("%s : ", currentText)
            // A null name turns into "null" under toString, so the first check passes it and the
            // explicit null check is what sends it to the no-assessment branch. A name of "0" also
            // lands there.
            if (competencyDetail.currentProficiencyLevel.name.toString() != "0" && competencyDetail.currentProficiencyLevel.name != null) {
                binding.tvCurrentUser.setTextColorRes(R.color.black)
                binding.tvCurrentUser.text = dict.translate(competencyDetail.currentProficiencyLevel.name.orEmpty())
            } else {
                binding.tvCurrentUser.setTextColorRes(R.color.global_color_neutral_grey_400)
                binding.tvCurrentUser.text = dict.translate("no_assessment_result")
            }
            val targetText = dict.translate("target")
            binding.tvTarget.text =
                String.format("%s : %s", targetText, dict.translate(competencyDetail.targetProficiencyLevel.name.orEmpty()))

            if (isReviewMode) {
                binding.icRight.visibility = if (pref.isReadOnlyMode()) View.GONE else View.VISIBLE
                binding.icRight.setImageResource(R.drawable.ic_more)
                binding.icRight.setOnDelayClickListener {
                    // The host is given a callback for reporting the chosen action. Only
                    // "add_to_reviewing" changes the item, by setting isReview.
                    onShowDashboardMenuList.invoke(competencyDetail) {
                        if (it == "add_to_reviewing") {
                            competencyDetail.isReview = true
                        }
                    }
                }
            } else {
                // The suggestion icon stays visible for any status except exactly "disable".
                binding.icSuggestion.visibility = if (pref.suggestionStatus() != "disable") View.VISIBLE else View.GONE
                binding.icSuggestion.setOnDelayClickListener {
                    onItemSuggestion.invoke(competencyDetail)
                }

                binding.icRight.visibility = if (pref.isHistoryEnabled() && !pref.isReadOnlyMode()) View.VISIBLE else View.GONE
                binding.icRight.setImageResource(R.drawable.ic_v3_content_document)
                binding.icRight.setOnDelayClickListener {
                    onShowItemHistoryDetailList.invoke(competencyDetail)
                }

                // The name opens the history only while the history icon is shown
                if (binding.icRight.visibility == View.VISIBLE) {
                    binding.tvName.setOnDelayClickListener {
                        onShowItemHistoryDetailList.invoke(competencyDetail)
                    }
                }
            }
        }
    }
}
