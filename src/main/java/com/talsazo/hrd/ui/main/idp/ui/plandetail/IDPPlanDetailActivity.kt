/*
 * Shows one development plan and its goals in a single list, for the signed-in user or for another
 * user's profile. The companion start method puts the plan id and optional profile id into the
 * launching intent, and the activity reads them back lazily, using 0 when they are missing.
 * Loading begins in observeErrors: it shows the progress dialog and asks the view model for the
 * plan. Each plan state it emits hides the dialog and fills a ConcatAdapter made of a plan title,
 * the plan, a goal title and the goals. Tapping a goal opens the goal detail screen.
 */
package com.talsazo.hrd.ui.main.idp.ui.plandetail

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.idp.ui.goaldetail.IDPGoalDetailActivity
import com.talsazo.hrd.ui.main.idp.ui.plandetail.adapter.GoalAdapter
import com.talsazo.hrd.ui.main.idp.ui.plandetail.adapter.PlanAdapter
import com.talsazo.hrd.ui.main.idp.ui.plandetail.adapter.TitleAdapter
import com.talsazo.hrd.ui.main.idp.ui.plandetail.viewmodel.PlanDetailViewModel
import app.ui.binding.ActivityPlanDetailBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ui.ProfileAdapter
import app.config2.Preferences
import idp.status.StatusViewBinder
import app.dictionary.Dictionary

class IDPPlanDetailActivity : BaseActivity<ActivityPlanDetailBinding>() {

    companion object {
        /**
         * A null userProfileId is stored as a null extra, which getInt reads back as 0, so the
         * screen then shows the signed-in user's plan.
         */
        fun start(
            activity: Activity,
            planId: Int,
            userProfileId: Int?
        ) {
            val intent = Intent(activity, IDPPlanDetailActivity::class.java).apply {
                putExtra(EXTRA_USER_PROFILE_ID, userProfileId)
                putExtra(EXTRA_PLAN_ID, planId)
            }

            activity.startActivity(intent)
        }

        private const val EXTRA_USER_PROFILE_ID : String = "EXTRA_USER_PROFILE_ID"
        private const val EXTRA_PLAN_ID : String = "EXTRA_PLAN_ID"
    }

    private val config: Preferences by inject()
    private val stringProvider: Dictionary by inject()
    private val viewModel: PlanDetailViewModel by viewModel()

    /**
     * 0 means no other user was given; other code compares against 0 to choose whose plan to load
     * and whether to show a profile.
     */
    private val userProfileId by lazy {
        intent.extras?.getInt(EXTRA_USER_PROFILE_ID) ?: 0
    }

    private val planId by lazy {
        intent.extras?.getInt(EXTRA_PLAN_ID) ?: 0
    }

    /**
     * Used only when userProfileId is not 0; it is then added at the top of the list.
     */
    private val planDetailFormatter by lazy {
        ProfileAdapter(config, stringProvider)
    }

    private val planHeaderAdapter by lazy {
        TitleAdapter(dict = stringProvider, onTvHistoryClicked = {})
    }

    private val planItemsAdapter by lazy {
        PlanAdapter(pref = config, dict = stringProvider)
    }

    private val goalHeaderAdapter by lazy {
        TitleAdapter(dict = stringProvider, onTvHistoryClicked = {})
    }

    /**
     * isPlanApprove is worked out from the latest plan state at tap time, so it follows the
     * current status, not the status when the adapter was built.
     */
    private val goalsAdapter by lazy {
        GoalAdapter(pref = config, dict = stringProvider, onGoalDetailClicked = {
            IDPGoalDetailActivity.start(
                activity = this,
                planId = planId,
                goalId = it.id ?: 0,
                goalNumber = it.goalNumber ?: "0",
                isPlanApprove = viewModel.planDetailState.value?.plan?.planStatus?.statusId == StatusViewBinder.getApprovedStatus()
            )
        })
    }

    /**
     * Sections appear in the order given here, so the plan sits above the goals.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(planHeaderAdapter, planItemsAdapter, goalHeaderAdapter, goalsAdapter)
    }

    override fun createBinding(): ActivityPlanDetailBinding {
        return ActivityPlanDetailBinding.inflate(layoutInflater)
    }

    override fun getObservables(): List<BaseViewModel>? {
        return listOf(viewModel)
    }

    /**
     * The list adapter is attached here, once the base class has set up the progress dialog.
     */
    override fun initDialogProgress() {
        super.initDialogProgress()

        setUpViews()
    }

    private fun setUpViews() {
        with(binding) {
            actionBarView.setupActionBar(
                this@IDPPlanDetailActivity,
                textTitle = stringProvider.get("development_plan"),
                pref = config,
            )
            rvItemPlanList.adapter = concatAdapter
        }
    }

    override fun observeErrors() {
        super.observeErrors()

        // Runs on every emission of planDetailState, and each run submits the plan and title lists
        // again.
        observe(viewModel.planDetailState) { planDetail ->
            lifecycleScope.launch {
                dialogProgress.hide()

                planHeaderAdapter.submitList(listOf("plan"))
                planItemsAdapter.submitList(listOf(planDetail?.plan))
                // When viewing another user's plan, show their profile above the plan
                if (userProfileId != 0) {
                    lifecycleScope.launch {
                        planDetailFormatter.submitList(listOf(planDetail?.account))
                        // Index 0 puts the other user's profile above the plan title.
                        concatAdapter.addAdapter(0, planDetailFormatter)
                    }
                }

                // When the goal list is null or empty, the goal title and goal list are never
                // submitted, so the goal section stays hidden.
                if (!planDetail?.goalList.isNullOrEmpty()) {
                    goalHeaderAdapter.submitList(listOf("idp_goal"))
                    // Goals are editable only when the plan's status id matches the approved
                    // status; for example, a plan that is not yet approved shows read-only goals.
                    goalsAdapter.editable = (
                        planDetail?.plan?.planStatus?.statusId == StatusViewBinder.getApprovedStatus()
                    )
                    goalsAdapter.submitList(planDetail?.goalList)
                }
            }

        }

        // The dialog shown here stays up until the first plan state arrives.
        dialogProgress.show()
        viewModel.loadPlanDetail(
            if (userProfileId != 0) userProfileId else config.currentUserProfileId(),
            planId
        )
    }
}
