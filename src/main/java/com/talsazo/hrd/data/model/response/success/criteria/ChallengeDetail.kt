/*
 * Holds one page of challenge results with paging counters; next defaults to null when not given.
 */
package com.talsazo.hrd.data.model.response.success.criteria

data class ChallengeDetail(
    val page: Int,
    val page_size: Int,
    val next: Int? = null,
    val previous: Int,
    val count: Int,
    val total: Int,
    val results: List<ChallengeResult>
)
