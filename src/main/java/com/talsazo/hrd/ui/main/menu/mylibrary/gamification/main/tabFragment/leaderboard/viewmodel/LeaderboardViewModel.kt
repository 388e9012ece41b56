/*
 * Loads a user or team leaderboard through one of two use cases and publishes the results as
 * LiveData. loadLeaderboard builds a request from the shared filter and picks the use case. Each
 * response handler keeps at most ten entries and derives a three-slot podium ordered second,
 * first, third. The view model is its own Callback, so applyFilter replaces the filter, signals a
 * refresh and reloads the last loaded leaderboard type.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.talsazo.hrd.data.domain.TeamLeaderBoardUseCase
import com.talsazo.hrd.data.domain.UserLeaderBoardUseCase
import com.talsazo.hrd.data.model.request.LeaderBoardRequest
import com.talsazo.hrd.data.model.response.success.pointGamification.GamificationFilter
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.GamificationFilterActivity

import com.talsazo.hrd.util.livedataevent.Event

import kotlin.properties.Delegates

class LeaderboardViewModel(
    private val userUseCase: UserLeaderBoardUseCase,
    private val teamUseCase: TeamLeaderBoardUseCase,
) : BaseLeaderboardViewModel(), BaseLeaderboardViewModel.Callback {

    private val mutableRefreshState = MutableLiveData<Event<Unit>>()
    override val refreshState: LiveData<Event<Unit>>
        get() = mutableRefreshState

    private val mutableRanks = MutableLiveData<List<TopRanks.Data>>()
    override val ranks: LiveData<List<TopRanks.Data>>
        get() = mutableRanks

    private val mutablePodium = MutableLiveData<List<TopRanks.Data>>()
    override val podium: LiveData<List<TopRanks.Data>>
        get() = mutablePodium


    /**
     * Set only by loadLeaderboard; applyFilter reads it, so calling applyFilter before any load
     * throws IllegalStateException.
     */
    var isUserLeaderboard: Boolean by Delegates.notNull()

    override val listener: Callback
        get() = this

    /**
     * If the ranking list is null or empty, three blank entries are posted to both podium and
     * ranks, so the screen still has slots to draw.
     */
    private fun loadTeamLeaderboard(request: LeaderBoardRequest) {

        subscribeWithAction(teamUseCase.execute(request)) {

            val rankings = it.data.rankingList?.take(10) ?: mutableListOf()

            if (rankings.isEmpty()) {
                mutablePodium.postValue(
                    listOf(
                        TopRanks.Data(),
                        TopRanks.Data(),
                        TopRanks.Data(),
                    )
                )

                mutableRanks.postValue(listOf(TopRanks.Data(), TopRanks.Data(), TopRanks.Data()))
                return@subscribeWithAction
            }

            // Podium order: second, first, third
            val podium = listOf(
                rankings.getOrNull(1) ?: TopRanks.Data(),
                rankings.getOrNull(0) ?: TopRanks.Data(),
                rankings.getOrNull(2) ?: TopRanks.Data()
            )

            // With rankings [A, B, C] the podium is [B, A, C]; with only [A] it is [blank, A,
            // blank], because getOrNull fills the missing places.
            mutablePodium.postValue(podium)
            // Ranks keeps the podium entries too, up to ten items.
            mutableRanks.postValue(rankings)
        }
    }

    /**
     * Like the team load, but also puts the caller's own ranking first when the response has one;
     * that ranking is dropped when the list is empty.
     */
    private fun loadUserLeaderboard(request: LeaderBoardRequest) {
        subscribeWithAction(userUseCase.execute(request)) {

            val list = mutableListOf<TopRanks.Data>()
            val rankings = it.data.rankingList?.take(10) ?: mutableListOf()

            val myRanking = it.data.myRanking

            if (rankings.isEmpty()) {
                mutablePodium.postValue(
                    listOf(
                        TopRanks.Data(),
                        TopRanks.Data(),
                        TopRanks.Data(),
                    )
                )

                list.addAll(listOf(TopRanks.Data(), TopRanks.Data(), TopRanks.Data()))
            }

            if (rankings.isNotEmpty()) {
                list.addAll(rankings)
                if (myRanking != null) {
                    // Own ranking goes first, so the podium entries shift by one
                    list.add(0, myRanking)
                    // Example: myRanking M and rankings [A, B, C] give list [M, A, B, C] and
                    // podium [B, A, C], so M never takes a podium slot.
                    val podium = listOf(
                        list.getOrNull(2) ?: TopRanks.Data(),
                        list.getOrNull(1) ?: TopRanks.Data(),
                        list.getOrNull(3) ?: TopRanks.Data()
                    )

                    mutablePodium.postValue(podium)

                } else {

                    val podium = listOf(
                        list.getOrNull(1) ?: TopRanks.Data(),
                        list.getOrNull(0) ?: TopRanks.Data(),
                        list.getOrNull(2) ?: TopRanks.Data()
                    )
                    mutablePodium.postValue(podium)
                }
            }

            // When myRanking is present, the posted list can hold eleven entries, with the own
            // ranking first.
            mutableRanks.postValue(list)
        }
    }

    /**
     * Stores the leaderboard type for later reloads; a null datePeriod falls back to index 0.
     */
    override fun loadLeaderboard(userLeaderboard: Boolean) {

        isUserLeaderboard = userLeaderboard

        val date = filter.datePeriod ?: 0
        // The looked-up value, not the filter's index, is what goes into the request.
        val datePeriod = GamificationFilterActivity.getPeriodDays()[date]

        val request = LeaderBoardRequest(
            datePeriod = datePeriod,
            dateStart = filter.dateStart,
            dateEnd = filter.dateEnd,
            departmentId = filter.department
        )

        if (userLeaderboard) {
            loadUserLeaderboard(request)
        } else loadTeamLeaderboard(request)
    }

    /**
     * Posts the refresh event before starting the reload, so the screen is signalled ahead of the
     * new results; the reload reuses isUserLeaderboard.
     */
    override fun applyFilter(filter: GamificationFilter) {
        this.filter = filter
        setPage(0)
        setDatePeriod(null)
        setDepartment(null)
        mutableRefreshState.postValue(Event(Unit))
        loadLeaderboard(isUserLeaderboard)
    }
}
