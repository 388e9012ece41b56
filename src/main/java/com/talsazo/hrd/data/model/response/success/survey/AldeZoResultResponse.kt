package com.talsazo.hrd.data.model.response.success.survey

data class AldeZoResultResponse(
    val indicators: List<Any>? = null,
)
