/*
 * Pairs a list of named indicators, each with an optional max, with a list of Double values.
 */
package com.talsazo.hrd.data.model.response.success.survey

data class AldeZoResultResponse(
    val indicators: List<Indicator>? = null,
    val value: List<Double>? = null,
) {
    data class Indicator(
        val name: String? = null,
        val max: Int? = null,
    )
}
