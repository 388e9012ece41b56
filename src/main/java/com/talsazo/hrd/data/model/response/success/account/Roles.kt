package com.talsazo.hrd.data.model.response.success.account

class Roles {
    data class Admin(
        val id: Int? = null,
    )
    data class SuperAdmin(
        val id: Int? = null,
    )
    data class Hr(
        val id: Int? = null,
    )
    data class Support(
        val id: Int? = null,
    )
}
