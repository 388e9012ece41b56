package com.talsazo.hrd.data.model.response.success.solvofen

data class SolvoFen(
    val code: String? = null,
    val transaction: Transaction? = null,
    val desc: String? = null,
    val image: String? = null,
    val name: String? = null,
    val provider: ContentProvider? = null,
    val source: Boolean? = null,
    val duration_expire: Int? = null,
    val datetime_start: String? = null,
    val datetime_end: String? = null,
    val label: String? = null,
    val category: Boolean? = null,
    val enroll_condition: BaseEnrollCondition? = null,
    val url: String? = null,
    val content_type: BaseContentType? = null,
    val id: Int? = null,
    val is_added_playlist: Boolean? = null,
    val is_requested: Boolean? = null,
    val is_recommended: Boolean? = null,
    val is_messenger: Boolean? = null,
)
