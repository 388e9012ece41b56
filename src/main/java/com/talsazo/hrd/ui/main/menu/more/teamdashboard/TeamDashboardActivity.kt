/*
 * Hosts the team dashboard screen and applies filter results to a leaderboard view model. The view
 * model is created here through Koin, so fragments that ask for a shared view model receive this
 * same instance. When the filter screen returns, the parcelable filter it sends back is handed to
 * that view model's listener.
 */
package com.talsazo.hrd.ui.main.menu.more.teamdashboard

import android.app.Activity
import android.content.Intent
import app.ui.binding.ActivityTeamDashboardBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.pointGamification.GamificationFilter
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel.BaseLeaderboardViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TeamDashboardActivity : BaseActivity<ActivityTeamDashboardBinding>() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, TeamDashboardActivity::class.java))
        }
    }

    /**
     * Scoped to this activity, so the pager fragment's sharedViewModel resolves to this instance
     * and the filter it launches with is the one updated here.
     */
    val viewModel by viewModel<BaseLeaderboardViewModel>()

    override fun getObservables(): List<BaseViewModel> {
        return emptyList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 702 matches the request the pager fragment passes when it opens the filter screen;
        // a cancelled result, missing extras or a missing filter leave the view model untouched.
        if (requestCode == 702 && resultCode == Activity.RESULT_OK) {
            val res = data?.extras?.getParcelable<GamificationFilter>("EXTRAS_FILTER_DATA")
            res?.let {
                viewModel.listener.applyFilter(it)
            }
        }
    }

    override fun createBinding(): ActivityTeamDashboardBinding {
        return ActivityTeamDashboardBinding.inflate(layoutInflater)
    }
}
