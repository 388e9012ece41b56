package com.talsazo.hrd.data.model.response.success.mylibrary

data class ProgressFilter(
    val waiting_form: Int? = null,
    val not_start: Int? = null,
    val in_progress: Int? = null,
    val verifying: Int? = null,
    val completed: Int? = null,
    val failed: Int? = null,
    val waiting_list: Int? = null,
    val waiting_approve: Int? = null,
)
