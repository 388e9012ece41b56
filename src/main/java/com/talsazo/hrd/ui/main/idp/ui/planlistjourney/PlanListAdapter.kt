/*
 * Renders IdpPlanInformation items as cards in a RecyclerView, diffed by BaseDiffListAdapter with
 * PlanDiffCallback. onCreateViewHolder inflates IdpPlanItemBinding into a PlanViewHolder, and
 * bindItem passes the item at each position to bindPlan. bindPlan fills in the name, the plan and
 * assessment periods, and three status rows through StatusViewBinder, and it shows goal, action
 * plan and competency counts only for plans whose status display is "approved". Labels come from
 * the Dictionary, while the date format and primary colour come from Preferences, both given to
 * the constructor. Tapping a card sends the plan id to onSeeDetailClicked.
 */
package com.talsazo.hrd.ui.main.idp.ui.planlistjourney

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import app.ui.binding.IdpPlanItemBinding
import app.idp.IdpPlanInformation
import idp.status.StatusViewBinder
import idp.status.StatusViewBinder.TitleStatus
import app.config2.Preferences
import app.dictionary.Dictionary
import java.util.Date

class PlanListAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onSeeDetailClicked: (id: Int) -> Unit
) : BaseDiffListAdapter<IdpPlanInformation>(PlanDiffCallback()) {

    /**
     * Items are matched by == on the whole plan object, and contents count as the same when the
     * ids match; DiffUtil only asks about contents for pairs it has already reported as the same
     * item.
     */
    private class PlanDiffCallback : DiffUtil.ItemCallback<IdpPlanInformation>() {
        override fun areItemsTheSame(oldItem: IdpPlanInformation, newItem: IdpPlanInformation): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: IdpPlanInformation, newItem: IdpPlanInformation): Boolean {
            return newItem.id == oldItem.id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = IdpPlanItemBinding.inflate(layoutInflater, parent, false)
        return PlanViewHolder(binding)
    }

    /**
     * Holders of any other type and null items are skipped, so such a holder keeps whatever it
     * showed last.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlanViewHolder) {

            val plan = getItem(position)

            if (plan != null) {
                holder.bindPlan(plan)
            }
        }
    }


    /**
     * Declared inner so bindPlan can read the adapter's dict, pref and onSeeDetailClicked.
     */
    inner class PlanViewHolder(bindingView: IdpPlanItemBinding) :
        RecyclerView.ViewHolder(bindingView.root) {

        private val binding = bindingView

        fun bindPlan(plan: IdpPlanInformation) {

            binding.tvPlanName.text = plan.name
            // The description view is hidden for every plan, and nothing here fills it.
            binding.tvPlanDesc.visibility = View.GONE

            binding.tvPlanPeriodTitle.text = dict.get("period") + ": "

            // A span is shown only when both bounds are present and both parse to a Date; for
            // example, a set periodStart with a null periodEnd shows "-".
            val start: Date? = plan.periodStart?.let { parseDateAnyFormat(it, true) }
            val end: Date? = plan.periodEnd?.let { parseDateAnyFormat(it, true) }

            if (start != null && end != null) {
                binding.tvPlanPeriodDetail.text = DateTimeHelper.formatDateSpan(
                    start, end, pref.getDateFormat()
                )
            } else {
                binding.tvPlanPeriodDetail.text = "-"
            }

            binding.tvPlanAssessmentPeriodTitle.text = dict.get("assessment_period") + ": "

            // Follows the same rule as the plan period, applied to the assessment window.
            val startAssessment: Date? = plan.assessmentPeriodStart?.let { parseDateAnyFormat(it, true) }
            val endAssessment: Date? = plan.assessmentPeriodEnd?.let { parseDateAnyFormat(it, true) }

            if (startAssessment != null && endAssessment != null) {
                binding.tvPlanAssessmentPeriodDetail.text = DateTimeHelper.formatDateSpan(
                    startAssessment, endAssessment, pref.getDateFormat()
                )
            } else {
                binding.tvPlanAssessmentPeriodDetail.text = "-"
            }


            // Each status is drawn into its own included layout. The progress and result rows get
            // a true enable flag only when the plan's status id equals
            // StatusViewBinder.getApprovedStatus(), so a null planStatus passes false.
            StatusViewBinder.bindPlanStatus(
                dictionary = dict,
                preference = pref,
                linearLayout = binding.layoutPlanStatus.root,
                planStatus = plan.planStatus?.statusId,
                titleStatusEnum = TitleStatus.PLAN
            )
            StatusViewBinder.bindProgressStatus(
                dictionary = dict,
                preference = pref,
                linearLayout = binding.layoutProgressStatus.root,
                progressStatus = plan.progressStatus?.statusId,
                enablePossible = plan.planStatus?.statusId == StatusViewBinder.getApprovedStatus(),
                titleStatusEnum = TitleStatus.PLAN
            )
            StatusViewBinder.bindResultStatus(
                dictionary = dict,
                preference = pref,
                linearLayout = binding.layoutProgressReviewResult.root,
                reviewResult = plan.resultStatus?.statusId,
                enableReview = plan.planStatus?.statusId == StatusViewBinder.getApprovedStatus(),
                titleStatusEnum = TitleStatus.PLAN
            )

            // Goal, action plan and competency counts are only shown for approved plans
            if(plan.planStatus?.statusDisplay == "approved"){
                // This branch tests the statusDisplay text, while the enable flags above test
                // statusId. All three counts are coloured with the 500 shade of the primary colour
                // from preferences.
                binding.layoutGoalCount.apply {

                    this.nameText.text = dict.get("idp_goal")
                    // The count is shown as its plain toString form, with no localisation or
                    // grouping.
                    this.countText.text = plan.countGoal.toString()
                    this.countText.setTextColorHex(
                        ColorShades.getShadedHex(
                            pref.getPrimaryColorHex(),
                            ColorShade.SHADE_500
                        )
                    )
                }

                binding.layoutContentCount.apply {

                    this.nameText.text = dict.get("action_plan")
                    this.countText.text = plan.countAction.toString()
                    this.countText.setTextColorHex(
                        ColorShades.getShadedHex(
                            pref.getPrimaryColorHex(),
                            ColorShade.SHADE_500
                        )
                    )
                }

                binding.layoutCompetencyCount.apply {

                    this.nameText.text = dict.get("competency")
                    this.countText.text = plan.countCompetency.toString()
                    this.countText.setTextColorHex(
                        ColorShades.getShadedHex(
                            pref.getPrimaryColorHex(),
                            ColorShade.SHADE_500
                        )
                    )
                }

                // Visibility is set in both branches because a recycled holder may still carry the
                // other state from an earlier plan.
                binding.layoutContextCount.visibility = View.VISIBLE
                binding.imgGoal.visibility = View.VISIBLE
            } else {

                binding.layoutContextCount.visibility = View.GONE
                binding.imgGoal.visibility = View.GONE
            }

            // A null plan id is sent as 0, and the throttled listener damps rapid repeated taps.
            binding.root.setOnThrottledClickListener {
                onSeeDetailClicked.invoke(plan.id ?: 0)
            }

        }
    }
}
