package com.talsazo.hrd.data.model.response.success.live

data class LastMessenger(
    val results: List<Result>? = null,
    val duration_end: String = "",
) {
    data class Result(
        val duration: Int? = null,
        val account_id: Int? = null,
    )
}
