/*
 * Shows a list of development plans, either the signed-in user's or those of a profile id passed
 * in the intent. The action bar, empty-state texts and a ConcatAdapter are bound when the progress
 * dialog is set up. observeErrors then subscribes to the view model's plan list and profile, shows
 * the progress dialog and requests the list. For another user's plans, a profile header is
 * inserted above the list.
 */
package com.talsazo.hrd.ui.main.idp.ui.planlistjourney

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter

import app.config2.Preferences
import app.ui.binding.IdpPlanListJourneyBinding
import app.dictionary.Dictionary

import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.idp.ui.plandetail.IDPPlanDetailActivity
import com.talsazo.hrd.ui.main.idp.ui.planlistjourney.viewmodel.PlanListJourneyViewModel

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import profile.ui.ProfileAdapter

class IDPPlanListJourneyActivity : BaseActivity<IdpPlanListJourneyBinding>() {

    override fun createBinding() = IdpPlanListJourneyBinding.inflate(layoutInflater)

    override fun getObservables(): List<BaseViewModel> = listOf(viewModel)

    private val userSession by inject<Preferences>()

    private val translator by inject<Dictionary>()
    private val viewModel by viewModel<PlanListJourneyViewModel>()
    /**
     * A missing extra gives 0, and the screen treats 0 as the signed-in user's own plans.
     */
    private val userProfileId by lazy { intent.extras?.getInt(EXTRA_USER_PROFILE_ID) ?: 0 }

    // plan listing view
    private val planAdapter by lazy { ProfileAdapter(userSession, translator) }
    private val listAdapter by lazy {
        // Tapping a plan opens its detail screen with the plan id and the passed profile id (0
        // when none was passed).
        PlanListAdapter(userSession, translator) { planId ->
            IDPPlanDetailActivity.start(this, planId, userProfileId)
        }
    }

    /**
     * Holds only the plan list at first; the profile header is added later at index 0 so it sits
     * above the list.
     */
    private val concatAdapter by lazy { ConcatAdapter(listAdapter) }

    override fun initDialogProgress() {
        super.initDialogProgress()
        bindViews()
    }

    private fun bindViews() {
        // The title key depends on whether another user's journey or the viewer's own plan is
        // shown.
        val titleId = if (userProfileId != 0) "development_journey" else "my_idp"
        // set action bar
        binding.actionBarView.setupActionBar(
            activity = this,
            textTitle = translator.translate(titleId),
            pref = userSession
        )

        binding.noContentTitle.text = translator.translate("idp_plan_empty")
        binding.descText.text = translator.translate("no_plan_suggest")

        binding.planList.adapter = concatAdapter
    }

    override fun observeErrors() {
        super.observeErrors()

        observe(viewModel.planItems) { list ->
            lifecycleScope.launch {
                dialogProgress.hide()
                // A null or empty list shows the empty-state layout and leaves the adapter
                // unchanged.
                if (list.isNullOrEmpty()) {
                    // set empty view
                    binding.noContentLayout.visibility = View.VISIBLE
                } else {
                    listAdapter.submitList(list)
                }

            }
        }

        observe(viewModel.profile) {
            // The profile header appears only when another user's profile id was passed in.
            if (userProfileId != 0)
                lifecycleScope.launch {
                    planAdapter.submitList(listOf(viewModel.profile.getValue()))
                    concatAdapter.addAdapter(0, planAdapter)
                }
        }

        // The progress dialog stays visible until the plan list arrives and its observer hides it.
        dialogProgress.show()

        // For example, an extra of 42 requests profile 42's plans, and an extra of 0 requests the
        // signed-in profile's plans.
        viewModel.planActions.getPlanJourneyList(if (userProfileId != 0) userProfileId else userSession.profileId)
    }

    companion object {
        /**
         * Leaving out userProfileId opens the viewer's own plans.
         */
        fun start(activity: Activity, userProfileId: Int? = null) {
            val starter = Intent(activity, IDPPlanListJourneyActivity::class.java)
            starter.putExtra(EXTRA_USER_PROFILE_ID, userProfileId)
            activity.startActivity(starter)
        }

        private const val EXTRA_USER_PROFILE_ID = "EXTRA_USER_PROFILE_ID"
    }
}
