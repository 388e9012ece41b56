/*
 * Shows the goals of a plan as RecyclerView rows, one per GoalInformation. onCreateViewHolder
 * inflates a row, and bindItem passes the item at that position to GoalViewHolder.bind. The diff
 * callback matches goals by id and redraws a row only when the goal's content has changed. Each
 * row takes its theme colour and date language from Preferences and its labels from Dictionary,
 * and a tap sends the goal to the callback given at construction. The editable flag is read at
 * bind time, so changing it affects only rows bound after the change.
 */
package com.talsazo.hrd.ui.main.idp.ui.plandetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.idp.GoalInformation
import app.ui.binding.VhIdpPlanGoalItemListBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import idp.status.StatusViewBinder
import idp.status.StatusViewBinder.TitleStatus
import app.dictionary.Dictionary

class GoalAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onGoalDetailClicked: (GoalInformation) -> Unit
) : BaseDiffListAdapter<GoalInformation>(GoalDiffCallback()) {
    /**
     * Passed to both status binders in bind; setting it does not rebind existing rows by itself.
     */
    var editable: Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = VhIdpPlanGoalItemListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return GoalViewHolder(binding)
    }

    /**
     * When the holder is another type or getItemOrNull yields null, nothing is bound and the row
     * keeps whatever it showed before.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GoalViewHolder) {
            getItemOrNull(position)?.let {
                holder.bind(it, position)
            }
        }
    }

    /**
     * Goals are the same item when their ids match, and equals decides whether the row needs
     * redrawing, so GoalInformation's equality determines which field changes refresh a row.
     */
    private class GoalDiffCallback : DiffUtil.ItemCallback<GoalInformation>() {
        override fun areContentsTheSame(oldItem: GoalInformation, newItem: GoalInformation): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(
            oldItem: GoalInformation,
            newItem: GoalInformation
        ): Boolean = newItem.id == oldItem.id
    }

    inner class GoalViewHolder(
        private val binding: VhIdpPlanGoalItemListBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Rebuilds the content row from scratch with one inflated icon-and-text view per count, in
         * list order. Clearing first stops views from an earlier bind piling up when the holder is
         * reused.
         */
        private fun bindIcons(list: ArrayList<GoalInformation.ContentCount>) {
            binding.layoutContentList.removeAllViews()
            for (item in list) {
                // With a null parent, the layout root's layout_ attributes are not applied, so
                // addView gives the item default layout params.
                val layoutItem = LayoutInflater.from(binding.root.context).inflate(R.layout.view_icon_textview, null)
                val contentTypeString = item.contentType.orEmpty()
                val iconResId = ContentUtils.getTypeIconRes(contentTypeString)
                // One content type string selects both the icon and the dictionary key of its unit
                // word.
                val unitKey = ContentUtils.toUnitCode(contentTypeString)

                layoutItem.findViewById<ImageView>(ViewIds.imgIcon).setImageResource(iconResId)
                val tvCount = layoutItem.findViewById<TextViewCustom>(ViewIds.tvIconText)
                // A missing count is shown as 0, and the plural formatter words it like any other
                // count.
                val count = item.contentCount ?: 0
                tvCount.text = PluralFormatter.formatChoiceCapitalized(dict.getText(unitKey), count)
                
                binding.layoutContentList.addView(layoutItem)
            }
        }
        fun bind(goal: GoalInformation, position: Int) {

            binding.layoutGoalNumber.setBackgroundTintHex(ColorShades.getShadedHex(pref.getThemeColor(), ColorShade.SHADE_500))
            binding.tvTitleGoal.text = dict.getText("idp_goal")
            // Writes the 1-based display number back into the goal object, e.g. position 0 gives
            // "1". The number follows the row's position, not the goal's id, and it changes the
            // item held by the list.
            goal.goalNumber = (position + 1).toString()
            binding.tvGoalNumber.text = goal.goalNumber
            binding.tvGoalName.text = goal.name

            // Missing counts become 0, and the action phrase and competency phrase are joined with
            // a single space.
            val actionCount = goal.countAction ?: 0
            val compCount = goal.countCompetency ?: 0
            binding.tvActionCompetency.text =
                PluralFormatter.formatChoiceCapitalized(
                    dict.getText("action_unit"), actionCount)
                    .plus(" ")
                    .plus(PluralFormatter.formatChoiceCapitalized(
                        dict.getText("competency_unit"), compCount))

            // Content counts
            binding.layoutContentList.removeAllViews()
            // The row is hidden when there are no counts, and bindIcons then adds nothing.
            binding.layoutContentList.isVisible = goal.countContentList.isNotEmpty()
            bindIcons(goal.countContentList)

            // Period
            binding.tvPlanPeriodTitle.text = dict.getText("period").plus(": ")
            // The span is shown only when both ends are present and parseDateAnyFormat gives a
            // value for each; otherwise "-" is shown.
            val start = goal.periodStart?.let { parseDateAnyFormat(it, isStart = true) }
            val end = goal.periodEnd?.let { parseDateAnyFormat(it, isStart = true) }
            if (start != null && end != null) {
                binding.tvPlanPeriod.text = DateTimeHelper.DateFormatHelper.formatDateSpan(
                    start, end, pref.getLanguage()
                )
            } else {
                binding.tvPlanPeriod.text = "-"
            }

            // Status views
            StatusViewBinder.bindProgressStatus(
                dict, pref, binding.layoutProgressStatus.root, goal.progressStatus?.statusId, editable,
                TitleStatus.GOAL
            )
            // Both status views use the adapter-wide editable flag rather than a value derived
            // from the goal.
            StatusViewBinder.bindResultStatus(
                dict, pref, binding.layoutReviewResult.root, goal.resultStatus?.statusId, editable, TitleStatus.GOAL
            )
            // The listener captures this bind's goal, so a reused holder reports the goal it was
            // last bound to.
            binding.root.setOnDelayClickListener { onGoalDetailClicked(goal) }

        }
    }
}
