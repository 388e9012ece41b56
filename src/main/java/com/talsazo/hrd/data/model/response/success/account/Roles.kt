package com.talsazo.hrd.data.model.response.success.account

import com.talsazo.socket.model.receiver.Role

/**
 * The staff roles the chat screens filter people by; roleId is sent as om/account's role_code
 * (joined with ","). The codes are this project's own guess: no first-commit source names them.
 */
sealed class Roles(val roleId: String) {
    object SuperAdmin : Roles("super_admin")
    object Admin : Roles("admin") {
        /** An account role is a staff role when its name is one of the four codes. */
        fun isAdmin(role: Role): Boolean = all.any { it.roleId.equals(role.name.trim().replace(' ', '_'), ignoreCase = true) }
    }
    object Hr : Roles("hr")
    object Support : Roles("support")

    companion object {
        val all: List<Roles> get() = listOf(SuperAdmin, Admin, Hr, Support)
    }
}
