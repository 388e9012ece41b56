/*
 * Builds a gamification screen with a toolbar, a scrollable tab strip and a view pager holding a
 * point history tab and a leaderboard tab. The point history tab appears only when the user
 * dashboard is enabled. `onCreate` obtains the `DataManager`, which supplies every color and
 * label. `onViewCreated` then runs `initViews`, which calls `setupViewPager`, which calls
 * `setupTabs`. The toolbar filter item opens `GamificationFilterActivity` with the filter held by
 * the view model of the selected tab.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.talsazo.hrd.base.ContentPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.GamificationFilterActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.LeaderboardFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel.BaseLeaderboardViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.pointHistory.PointHistoryFragment
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_gamification.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pointhistory.PointHistoryViewModel

class GamificationFragment : BaseMvpFragment() {
    private lateinit var adapter: ContentPagerAdapter

    lateinit var menu: Menu

    /**
     * `sharedViewModel` scopes these to the host activity, so any fragment in that activity asking
     * for the same type receives the same instance.
     */
    val pointHistoryViewModel: PointHistoryViewModel by sharedViewModel()
    val leaderboardViewModel: BaseLeaderboardViewModel by sharedViewModel()
    val gamificationViewModel: GamificationMainBase by sharedViewModel()

    /**
     * Assigned in `onCreate`, so every method here that reads it must run after `onCreate`.
     */
    lateinit var dataManager: DataManager

    fun setupViewPager() {
        adapter = ContentPagerAdapter(childFragmentManager)
        // Whether this tab is added decides the leaderboard's position: it is index 1 when point
        // history is present and index 0 otherwise.
        if(dataManager.getEnableUserDashboard()) {
            adapter.addFragment(
                PointHistoryFragment.newInstance(),
                dataManager.getDict("point_history")
            )
        }
        adapter.addFragment(LeaderboardFragment.newInstance(), dataManager.getDict("leaderboard"))
        // A limit equal to the page count keeps all pages alive, so with two pages neither is
        // destroyed when switching tabs.
        view_pager.offscreenPageLimit = adapter.count
        view_pager.adapter = adapter
        setupTabs()
        // The index kept in the shared view model is applied after the tabs are wired, so the tab
        // strip shows the same selection as the pager.
        view_pager.currentItem = gamificationViewModel.getTabIndex()
    }

    fun initViews() {
        setBackgroundColorHex(toolBar, dataManager.getHeaderBackgroundColor())
        setupToolbarCentered(toolBar, dataManager.getDict("playing"), dataManager)
        with(tab_layout) {
            // `Color.parseColor` throws `IllegalArgumentException` if the stored color string
            // cannot be parsed.
            setSelectedTabIndicatorColor(Color.parseColor(dataManager.getPrimaryColor()))
            setTabTextColors(
                Color.parseColor(dataManager.getBlackColor()),
                Color.parseColor(dataManager.getPrimaryColor())
            )
            tabMode = TabLayout.MODE_SCROLLABLE
        }
        setupViewPager()
    }

    fun setupTabs() {
        tab_layout.setupWithViewPager(view_pager)
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moves the pager when a tab is tapped, in addition to the syncing already set up
                // by `setupWithViewPager`.
                view_pager.currentItem = tab.position
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because `dataManagerUtils` is read on the next line.
        fragmentComponent.inject(this)
        dataManager = dataManagerUtils.getDataManager()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_filter_white, menu)
        this.menu = menu
        for (i in 0 until menu.size() ) {
            menu.getItem(i).icon?.apply {
                // `mutate` keeps the tint from spreading to other users of the same icon drawable.
                mutate()
                setColorFilter(Color.parseColor(dataManager.getHeaderTextColor()), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
            }
            R.id.menu_filter -> {
                // The request code tells which tab's filter was opened
                when(tab_layout.selectedTabPosition + if (dataManager.getEnableUserDashboard()) 0 else 1){
                    0 -> {
                        GamificationFilterActivity.launch(
                            requireActivity(),
                            pointHistoryViewModel.getFilter(),
                            700
                        )
                    }
                    1 -> {
                        GamificationFilterActivity.launch(
                            requireActivity(),
                            leaderboardViewModel.filter,
                            701
                        )
                    }
                }
            }
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here because the synthetic view references used by `initViews` exist only once
        // the view is created.
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_gamification

    companion object
}
