/*
 * Shows the detail screen for one goal of a development plan, opened through the companion's
 * start, which puts the plan id, goal id, display number and approval flag into the intent extras.
 * setupViews runs from initDialogProgress and wires the toolbar and the action list. observeErrors
 * subscribes to the view model's three LiveData streams, then shows the progress dialog and asks
 * for the competencies and the goal detail. The goal detail is drawn by bindViewGoalDetail, which
 * also hides the dialog, while goal items and competencies go straight to their adapters; the
 * approval flag expands the action list and enables the status controls.
 */
package com.talsazo.hrd.ui.main.idp.ui.goaldetail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.hrd.extension.setBackgroundTintHex
import app.idp.GoalInformation
import app.idp.purposeLabel
import com.talsazo.hrd.ui.main.idp.ui.goaldetail.viewmodel.GoalDetailViewModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.adapters.CompetencyAdapter
import app.ui.adapters.GoalDetailAdapter
import app.ui.binding.IdpGoalDetailBinding
import idp.status.StatusViewBinder
import navigation.Facade
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class IDPGoalDetailActivity : BaseActivity<IdpGoalDetailBinding>() {

    private val goalRepository: Facade by inject()
    private val config: Preferences by inject()
    private val stringProvider: Dictionary by inject()
    private val viewModel: GoalDetailViewModel by viewModel()

    /**
     * Missing extras fall back to 0, "00" and false, so the loads below still run, with ids of 0.
     */
    private val planId by lazy { intent.extras?.getInt(EXTRAS_PLAN_ID) ?: 0 }
    private val goalId by lazy { intent.extras?.getInt(EXTRAS_GOAL_ID) ?: 0 }
    private val goalNumber by lazy { intent.extras?.getString(EXTRAS_GOAL_NUMBER) ?: "00" }
    private val isPlanApprove by lazy { intent.extras?.getBoolean(EXTRAS_IS_PLAN_APPROVE) ?: false }

    /**
     * The click callback ignores null content, and opens other content with an empty type code or
     * an id of 0 when those fields are null.
     */
    private val goalAdapter by lazy {
        GoalDetailAdapter(
            config,
            stringProvider
        ) { content ->
            content?.let {
                ContentUtils.openContent(
                    goalRepository,
                    this,
                    false,
                    externalContentTypeCode = it.contentType ?: "",
                    externalContentId = it.contentId ?: 0
                )
            }
        }
    }
    private val competencyAdapter by lazy {
        CompetencyAdapter(
            config,
            stringProvider
        )
    }

    override fun createBinding(): IdpGoalDetailBinding {
        return IdpGoalDetailBinding.inflate(layoutInflater)
    }

    override fun getObservables(): List<BaseViewModel> {
        return listOf(viewModel)
    }

    override fun initDialogProgress() {
        super.initDialogProgress()
        setupViews()
    }

    override fun observeErrors() {
        super.observeErrors()
        viewModel.run {
            // Observers are registered before the loads at the end of this block start, so they
            // receive the first results.
            observeLiveData(goalDetailState, ::bindViewGoalDetail)
            observeLiveData(goalItems) { result ->
                lifecycleScope.launch {
                    result?.let { items ->
                        goalAdapter.setExpanded(isPlanApprove)
                        goalAdapter.submitList(items)
                    }
                }
            }
            observeLiveData(userCompetencies) { competencies ->
                lifecycleScope.launch {
                    competencies?.let { competencyAdapter.submitList(it) }
                }
            }

            // The dialog is shown before both loads, but only bindViewGoalDetail hides it, so the
            // competency result plays no part in dismissing it.
            dialogProgress.show()
            loadCompetencyList(planId, goalId)
            loadGoalDetail(planId, goalId)
        }
    }

    private fun setupViews() {
        binding.includeToolBar.btnClose.setOnClickListener { finish() }
        binding.includeToolBar.tvTitle.text = stringProvider.translate("development_goal")

        binding.rvItemAction.adapter = goalAdapter
        // Nested scrolling is turned off so the list does not scroll on its own.
        binding.rvItemAction.isNestedScrollingEnabled = false
    }

    private fun bindViewGoalDetail(goal: GoalInformation?) {
        dialogProgress.hide()
        binding.viewGoalDetail.run {
            // The goal number badge is tinted with the 500 shade of the configured primary color.
            layoutGoalNumber.setBackgroundTintHex(ColorShades.instance.getShadedHex(config.getPrimaryColor(), ColorShade.SHADE_500))
            tvTitleGoal.text = stringProvider.translate("idp_goal")
            tvGoalNumber.text = goalNumber
            tvPeriod.text = stringProvider.translate("period") + ": "
            val periodStart = goal?.periodStart?.parseDateAnyFormat()
            val periodEnd = goal?.periodEnd?.parseDateAnyFormat()
            // Both dates must parse. If the start parses but the end is null or unparseable, the
            // period shows "-".
            tvPeriodValue.text = if (periodStart != null && periodEnd != null) {
                DateTimeHelper.formatDateSpan(periodStart, periodEnd, config.getDateFormat())
            } else {
                "-"
            }
            tvPurpose.text = stringProvider.translate("idp_purpose") + ": "
            // The purpose label is used as a translation key, and a null goal passes "-" as the
            // key.
            tvPurposeValue.text = stringProvider.translate(goal?.purposeLabel() ?: "-")
            // A null goal counts as 0 competencies. For example, a count of 3 gives the translated
            // "competency" followed by " (3) ", and a count of 0 hides both the header and the
            // list.
            val countCompetency = goal?.countCompetency ?: 0
            tvCompetency.text = stringProvider.translate("competency") + " (" + countCompetency + ") "
            rvCompetency.adapter = competencyAdapter
            tvCompetency.visibility = if (countCompetency == 0) View.GONE else View.VISIBLE
            rvCompetency.visibility = if (countCompetency == 0) View.GONE else View.VISIBLE
            tvName.text = goal?.name
            tvDesc.text = goal?.desc
            // Null or blank name and description are hidden rather than shown as empty lines.
            tvName.visibility = if (goal?.name.isNullOrBlank()) View.GONE else View.VISIBLE
            tvDesc.visibility = if (goal?.desc.isNullOrBlank()) View.GONE else View.VISIBLE

            layoutProgressStatus.let {
                // A null goal or status passes a null status id, and the approval flag decides
                // whether the control is enabled.
                StatusViewBinder.bindProgressStatus(
                    dictionary = stringProvider, preference = config, linearLayout = it.root,
                    progressStatus = goal?.progressStatus?.statusId, enablePossible = isPlanApprove,
                    titleStatusEnum = StatusViewBinder.TitleStatus.GOAL
                )
            }
            layoutReviewResultStatus.let {
                StatusViewBinder.bindResultStatus(
                    dictionary = stringProvider, preference = config, linearLayout = it.root,
                    reviewResult = goal?.resultStatus?.statusId, enableReview = isPlanApprove,
                    titleStatusEnum = StatusViewBinder.TitleStatus.GOAL
                )
            }
            // The card becomes visible only once every field above has been bound.
            root.visibility = View.VISIBLE
        }
    }

    /**
     * The extra keys are private, so start is the only place in this class that builds the intent.
     */
    companion object {
        private const val EXTRAS_PLAN_ID = "EXTRAS_PLAN_ID"
        private const val EXTRAS_GOAL_ID = "EXTRAS_GOAL_ID"
        private const val EXTRAS_GOAL_NUMBER = "EXTRAS_GOAL_NUMBER"
        private const val EXTRAS_IS_PLAN_APPROVE = "EXTRAS_IS_PLAN_APPROVE"

        fun start(
            activity: Activity,
            planId: Int,
            goalId: Int,
            goalNumber: String,
            isPlanApprove: Boolean
        ) {
            val intent = Intent(activity, IDPGoalDetailActivity::class.java)
            intent.putExtra(EXTRAS_PLAN_ID, planId)
            intent.putExtra(EXTRAS_GOAL_ID, goalId)
            intent.putExtra(EXTRAS_GOAL_NUMBER, goalNumber)
            intent.putExtra(EXTRAS_IS_PLAN_APPROVE, isPlanApprove)
            activity.startActivity(intent)
        }
    }
}
