package com.talsazo.hrd.data.model.response.success.live

import com.google.gson.annotations.SerializedName

data class Question(
    val detail: String? = null,
    @SerializedName("last_or_null") val lastOrNull: String? = null,
    val duration: Int? = null,
    val code: String? = null,
    val answer: Any? = null,
    val id: Int? = null,
    var is_change: Boolean? = null,
    val choice_list: String? = null,
    val type: Int? = null,
    val hint: String? = null,
    val desc_answer: String? = null,
    val is_correct: Boolean? = null,
    val is_regrade: Boolean? = null,
    val number: Int? = null,
    val desc: String? = null,
    val material_list: List<Any>? = null,
    val user_answer_score: String? = null,
    val full_score: String? = null,
)
