/*
 * Hosts the gamification screens in a nav host and opens on the tab index passed through start.
 * onCreate reads the POSITION extra and hands it to the tabs view model. Filter screens return a
 * GamificationFilter under EXTRAS_FILTER_DATA. Request 700 routes it to filterViewModel and
 * request 701 routes it to leaderboardViewModel. Back leaves the activity only from
 * gamificationFragment and otherwise moves up the nav graph.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.pointGamification.GamificationFilter
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel.BaseLeaderboardViewModel
import com.talsazo.kha.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pointhistory.PointHistoryViewModel

class GamificationActivity : BaseMvpActivity() {

    companion object Launcher {
        fun start(activity: Activity, position: Int) {
            val intent = Intent(activity, GamificationActivity::class.java)
            intent.putExtra("POSITION", position)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId() = R.layout.activity_gamification
    open fun onContentReady() {}
    fun setDataManager(manager: DataManager) {}

    /**
     * Koin view models, resolved lazily on first access and scoped to this activity.
     */
    val filterViewModel by viewModel<PointHistoryViewModel>()
    val leaderboardViewModel by viewModel<BaseLeaderboardViewModel>()
    val tabsViewModel by viewModel<GamificationMainBase>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            700 -> {
                // A result other than RESULT_OK, or one without the filter extra, is ignored.
                if (resultCode == RESULT_OK) {
                    val filterData: GamificationFilter? = data?.extras
                        ?.getParcelable("EXTRAS_FILTER_DATA")

                    filterData?.let {
                        filterViewModel.getFilterListener().applyFilter(it)
                    }
                }
            }

            701 -> {
                if (resultCode == RESULT_OK) {
                    val filterData: GamificationFilter? = data?.extras
                        ?.getParcelable("EXTRAS_FILTER_DATA")

                    filterData?.let {
                        leaderboardViewModel.listener.applyFilter(it)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        val navController = findNavController(R.id.navHostFragment)
        val currentDestinationId = navController.currentDestination?.id

        // At gamificationFragment the activity's default back handling runs. Any deeper
        // destination pops one level instead.
        if (currentDestinationId == R.id.gamificationFragment) {
            super.onBackPressed()
        } else {
            navController.navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDataManager(dataManagerUtils.dataManager)
        val extras = intent.extras
        extras?.let {
            // getInt gives 0 when the key is absent, so a launch with other extras opens tab 0.
            // With no extras at all, setTabIndex is never called.
            val position = it.getInt("POSITION")
            tabsViewModel.setTabIndex(position)
        }

        onContentReady()
    }
}
