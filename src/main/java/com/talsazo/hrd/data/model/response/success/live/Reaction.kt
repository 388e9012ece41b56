package com.talsazo.hrd.data.model.response.success.live

data class Reaction(
    val results: List<Result>? = null,
) {
    data class Result(
        val duration: Int? = null,
        val account_id: Int? = null,
    )
}
