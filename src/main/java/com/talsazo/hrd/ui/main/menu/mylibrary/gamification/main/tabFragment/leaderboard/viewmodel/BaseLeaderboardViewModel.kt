/*
 * Declares what any leaderboard view model must expose: a refresh event, the ranked list and the
 * podium as LiveData, plus a Callback through which the screen requests a load or applies a new
 * filter.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel

import androidx.lifecycle.LiveData

import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.pointGamification.GamificationFilter
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks

import com.talsazo.hrd.util.livedataevent.Event

abstract class BaseLeaderboardViewModel : BaseViewModel() {

    /**
     * Current filter, read on each load; datePeriod is an index into a list of periods, not a day
     * count.
     */
    var filter = GamificationFilter(datePeriod = 3)

    abstract val refreshState: LiveData<Event<Unit>>

    abstract val ranks: LiveData<List<TopRanks.Data>>

    abstract val podium: LiveData<List<TopRanks.Data>>

    abstract val listener: Callback

    fun setPage(page: Int) {

    }

    fun setDatePeriod(datePeriod: Int?) {}

    fun setDepartment(department: Int?) {}

    interface Callback {
        fun loadLeaderboard(userLeaderboard: Boolean)

        fun applyFilter(filter: GamificationFilter)
    }

}
