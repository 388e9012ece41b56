package com.talsazo.hrd.data.model.response.success.live

data class ReactionShow(
    val results: List<Result> = emptyList(),
) {
    data class Result(
        val account_id: Int? = null,
    )
}
