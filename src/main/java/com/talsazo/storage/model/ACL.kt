package com.talsazo.storage.model

class ACL {
    data class Private(
        val id: Int? = null,
    )
    data class Public(
        val id: Int? = null,
    )
}
