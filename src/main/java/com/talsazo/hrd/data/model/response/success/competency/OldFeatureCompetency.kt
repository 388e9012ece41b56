package com.talsazo.hrd.data.model.response.success.competency

data class OldFeatureCompetency(
    val results: List<Any>? = null,
    val score: Float? = null,
    val name: String? = null,
    val code: String? = null,
)
