/*
 * Holds the overview's data as one sealed hierarchy: four integer tallies that default to zero, a
 * duration paired with per-status counts and percentages, and two playlists with material fields.
 */
package com.talsazo.hrd.ui.main.dashboard.overview

import com.talsazo.hrd.data.model.response.success.account.AccountPlaylist

sealed class OverviewState {

    data class ContinueState(
        val completeLearning: Int = 0,
        val lanreLio: Int = 0,
        val certificates: Int = 0,
        val point: Int = 0
    ) : OverviewState()

    data class LearningProgress2(
        var duration: Float,
        val status: List<ProgressStatus>
    ) : OverviewState() {
        data class ProgressStatus(val sort: Int, val status: String, val count: Int, val percent: Double)
    }

    data class MaterialPlaylist(
        var materialType: Int,
        var myPlaylist: AccountPlaylist,
        var playlistByOthers: AccountPlaylist,
        var myMaterial: Int,
    ): OverviewState()
}
