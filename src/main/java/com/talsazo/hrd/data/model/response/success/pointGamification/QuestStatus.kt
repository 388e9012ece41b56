/*
 * Holds a rank, a point total and a challenge count, each defaulting to zero.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

data class QuestStatus(
    val rank: Int = 0,
    val point: Int = 0,
    val challenges: Int = 0,
)
