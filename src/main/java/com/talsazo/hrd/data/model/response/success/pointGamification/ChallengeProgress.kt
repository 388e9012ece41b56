/*
 * Records how far a challenge has got, as current out of total.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

data class ChallengeProgress(
    val current: Int = 0,
    val total: Int = 0
)
