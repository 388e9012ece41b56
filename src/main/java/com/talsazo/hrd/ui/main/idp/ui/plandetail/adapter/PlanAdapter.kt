/*
 * Shows IDP plan rows with name, optional description, plan and assessment periods, and three
 * status views. bindItem passes the item at a position to PlanViewHolder.bind. The diff callback
 * matches plans by id and compares content with equals. Whether the progress and result statuses
 * can be acted on is decided per plan, by comparing its plan status id with
 * StatusViewBinder.getApprovedStatus(). Labels come from Dictionary and the date language from
 * Preferences.
 */
package com.talsazo.hrd.ui.main.idp.ui.plandetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.idp.IdpPlanInformation
import app.ui.binding.IdpPlanItemBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.hrd.util.DateTimeHelper
import idp.status.StatusViewBinder
import idp.status.StatusViewBinder.TitleStatus
import app.dictionary.Dictionary

class PlanAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
) : BaseDiffListAdapter<IdpPlanInformation>(PlanDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = IdpPlanItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PlanViewHolder(binding)
    }

    /**
     * A holder of another type, or a null item from getItemOrNull, is left unbound.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlanViewHolder) {
            getItemOrNull(position)?.let { holder.bind(it) }
        }
    }

    /**
     * areContentsTheSame compares whole items with equals. areItemsTheSame matches items by id only.
     */
    private class PlanDiffCallback : DiffUtil.ItemCallback<IdpPlanInformation>() {
        override fun areContentsTheSame(oldItem: IdpPlanInformation, newItem: IdpPlanInformation): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: IdpPlanInformation, newItem: IdpPlanInformation): Boolean {
            return newItem.id == oldItem.id
        }
    }

    inner class PlanViewHolder(
        private val binding: IdpPlanItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(plan: IdpPlanInformation) {
            binding.tvPlanName.text = plan.name

            binding.tvPlanDesc.text = plan.description
            // Hidden for null, empty or whitespace-only descriptions; the text is assigned anyway,
            // so a reused view never keeps an older description.
            binding.tvPlanDesc.isVisible = !plan.description.isNullOrBlank()

            binding.tvPlanPeriodTitle.text = dict.getText("period").plus(": ")
            // A period span appears only when both ends are non-null after parsing; otherwise the
            // detail reads "-".
            val start = plan.periodStart?.let { parseDateAnyFormat(it, isStart = true) }
            val end = plan.periodEnd?.let { parseDateAnyFormat(it, isStart = true) }
            if (start != null && end != null) {
                binding.tvPlanPeriodDetail.text = DateTimeHelper.DateFormatHelper.formatDateSpan(
                    start, end, pref.getLanguage()
                )
            } else {
                binding.tvPlanPeriodDetail.text = "-"
            }

            binding.tvPlanAssessmentPeriodTitle.text = dict.getText("assessment_period").plus(": ")
            // Same rule, applied on its own, so one period can show a span while the other shows
            // "-".
            val assessmentStart = plan.assessmentPeriodStart?.let { parseDateAnyFormat(it, isStart = true) }
            val assessmentEnd = plan.assessmentPeriodEnd?.let { parseDateAnyFormat(it, isStart = true) }
            if (assessmentStart != null && assessmentEnd != null) {
                binding.tvPlanAssessmentPeriodDetail.text =
                    DateTimeHelper.DateFormatHelper.formatDateSpan(assessmentStart, assessmentEnd, pref.getLanguage())
            } else {
                binding.tvPlanAssessmentPeriodDetail.text = "-"
            }
            
            // Unlike the other two status views, the plan status binder receives no enable flag.
            StatusViewBinder.bindPlanStatus(
                dict, pref, binding.layoutPlanStatus.root, plan.planStatus?.statusId,
                TitleStatus.PLAN
            )

            // Progress is enabled only when the plan's status id equals the approved status; any
            // other status, for example a draft, leaves it disabled.
            StatusViewBinder.bindProgressStatus(
                dict, pref, binding.layoutProgressStatus.root, plan.progressStatus?.statusId,
                enablePossible = plan.planStatus?.statusId == StatusViewBinder.getApprovedStatus(),
                TitleStatus.PLAN
            )

            StatusViewBinder.bindResultStatus(
                dict, pref, binding.layoutProgressReviewResult.root, plan.resultStatus?.statusId,
                enableReview = plan.planStatus?.statusId == StatusViewBinder.getApprovedStatus(),
                TitleStatus.PLAN
            )
            // The shared item layout's content-count row and goal image are always hidden for
            // plans.
            binding.layoutContextCount.isVisible = false
            binding.imgGoal.isVisible = false
        }
    }
}
