/*
 * Builds a tabbed pager with a team list tab and, when gamification is enabled, a leaderboard tab,
 * tinting the toolbar and tabs from colours held by the DataManager. onCreate must fetch the
 * DataManager before onViewCreated runs setupViews, and onCreateOptionsMenu must run before the
 * filter item can be shown or hidden. The menu title and filter visibility follow the selected
 * tab: the filter is hidden on the list and shown on the leaderboard. Choosing it opens the filter
 * screen with the view model's current filter and code 702, and the host activity applies the
 * returned filter to the view model both share.
 */
package com.talsazo.hrd.ui.main.menu.more.teamdashboard

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.talsazo.hrd.base.DetailPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist.TeamListFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.GamificationFilterActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.LeaderboardFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel.BaseLeaderboardViewModel
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_team_dashboard_viewpager.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TeamDashboardViewpagerFragment : BaseMvpFragment() {
    companion object {
    }

    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var dataManager: DataManager

    private val viewModel by sharedViewModel<BaseLeaderboardViewModel>()

    /**
     * Assigned in onCreateOptionsMenu; the filter hide and show helpers read it, so they only work
     * after the menu is built.
     */
    lateinit var menu: Menu

    private fun hideFilterItem() {
        menu.findItem(R.id.menu_filter).isVisible = false
    }

    private fun showFilterItem() {
        menu.findItem(R.id.menu_filter)?.isVisible = true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_team_dashboard_viewpager
    }

    fun setupViews() {
        // Set app bar title.
        toolBar.apply {
            setupToolbarCentered(this, dataManager.getDict("team_dashboard"), dataManager)
        }

        // Set toolbar bg color.
        toolBar.apply {
            setBackgroundColorHex(this, dataManager.getHeaderBackgroundColor())
        }
        
        val adapter = DetailPagerAdapter(childFragmentManager)
        adapter.addFragment(TeamListFragment.newInstance(), dataManager.getDict("team_list"))

        // Compared with true so a null flag counts as disabled, leaving the team list as the only
        // tab.
        if (dataManager.gamificationIsEnable == true) {
            adapter.addFragment(LeaderboardFragment.newInstance(), dataManager.getDict("leaderboard"))
        }

        viewpager.adapter = adapter

        val tab = tab_layout
        with (tab) {
            setupWithViewPager(viewpager)
            // parseColor throws IllegalArgumentException if a stored colour string is not a valid
            // colour such as "#RRGGBB".
            setSelectedTabIndicatorColor(Color.parseColor(dataManager.primaryColor))
            setTabTextColors(Color.parseColor(dataManager.blackColor), Color.parseColor(dataManager.primaryColor))
            tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getFragmentComponent().inject(this)
        dataManager = getDataManagerUtils().getDataManager()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_filter_white, menu)
        // mutate gives each icon its own drawable state, so tinting it with the header text colour
        // does not change other users of the same icon resource.
        menu.getItem(0).icon?.mutate()?.setColorFilter(Color.parseColor(dataManager.getHeaderTextColor()), PorterDuff.Mode.SRC_ATOP)

        this.menu = menu

        for (i in 0..menu.size() - 1) {
            val item = menu.getItem(i)
            val drawable = item.icon
            if (drawable != null) {
                drawable.mutate()
            }
            drawable?.setColorFilter(Color.parseColor(dataManager.getHeaderTextColor()), PorterDuff.Mode.SRC_ATOP)
        }

        val currentTab = tab_layout
        // Position 0 is the team list and position 1 the leaderboard; any other position leaves
        // the title and filter item unchanged.
        when (currentTab.selectedTabPosition) {
            0 -> {
                setMenuTitle(dataManager.getDict("team_list"))
                hideFilterItem()
            }
            1 -> {
                setMenuTitle(dataManager.getDict("leaderboard"))
                showFilterItem()
            }
        }
    }

    private var menuTitle: String? = null

    /**
     * Setting the toolbar makes it the action bar again, which rebuilds this menu: it is set only
     * when the title changes, so the rebuild ends.
     */
    private fun setMenuTitle(title: String) {
        // menuTitle starts null and title is non-null, so the first call always sets the toolbar.
        if (title == menuTitle) return
        menuTitle = title
        setupToolbarCentered(toolBar, title, dataManager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Back navigation goes through the host activity rather than popping this fragment
                // directly.
                hostActivity.onBackPressed()
            }
            R.id.menu_filter -> {
                val currentTab = tab_layout
                // The filter only applies on the leaderboard tab; with the list selected, tapping
                // it does nothing here.
                if (currentTab.selectedTabPosition == 1) {
                    GamificationFilterActivity.launch(requireActivity(), viewModel.filter, 702)
                }
            }
        }
        // Every item, handled or not, also passes through the superclass handler.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews reads toolBar, viewpager and tab_layout from the inflated layout, so it can
        // run only once the view exists.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
