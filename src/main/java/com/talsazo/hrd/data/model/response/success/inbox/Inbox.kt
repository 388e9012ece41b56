package com.talsazo.hrd.data.model.response.success.inbox

data class Inbox(
    val datetime_create: String? = null,
    val role: Role? = null,
    val body: String? = null,
    val image: String? = null,
) {
    data class Role(
        val image: String? = null,
        val name: String? = null,
    )
}
