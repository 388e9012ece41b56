package com.talsazo.hrd.data.model.response.success.competency

data class OldFeatureCompetency(
    val results: List<Any>? = null,
    val score: Score? = null,
    val name: String? = null,
    val code: String? = null,
) {
    /** The level reached in the competency; short_name is the label the dashboard shows. */
    data class Score(
        val id: Int? = null,
        val name: String? = null,
        val short_name: String? = null,
    )
}
