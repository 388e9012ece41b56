package com.talsazo.hrd.data.model.response.success.survey

data class AldeZoResultResponse(
    val indicators: List<Indicator>? = null,
) {
    data class Indicator(
        val name: String? = null,
        val max: Int? = null,
    )
}
