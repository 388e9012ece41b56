package com.talsazo.hrd.data.model.response.success.live

data class Messenger(
    val message: String? = null,
    val account: Int? = null,
    val datetime_create: String? = null,
    val is_delete: Boolean? = null,
    val id: Int? = null,
)
