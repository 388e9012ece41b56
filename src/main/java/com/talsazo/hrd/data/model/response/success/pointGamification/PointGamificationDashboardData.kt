/*
 * Bundles the dashboard's own point total, own rank, top ranks and two challenge lists into one
 * mutable model.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

/**
 * By default, topRanks holds three default entries, and both challenge lists use the
 * ContentChallenge element type.
 */
data class PointGamificationDashboardData(
    var myPoint: Int = 0,
    var myRank: MyRank.Data? = MyRank.Data(),
    var topRanks: List<TopRanks.Data> = listOf(
        TopRanks.Data(),
        TopRanks.Data(),
        TopRanks.Data()
    ),
    var challengeByContent: List<ChallengeByContent.ContentChallenge> = emptyList(),
    var challengeByCriteria: List<ChallengeByContent.ContentChallenge> = emptyList(),
)
