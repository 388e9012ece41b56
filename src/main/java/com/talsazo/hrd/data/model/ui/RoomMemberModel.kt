/*
 * Holds a room member's id and optional profile fields.
 */
package com.talsazo.hrd.data.model.ui

data class RoomMemberModel (
    val id: Int,
    val name: String? = null,
    val position: String? = null,
    val image: String? = null,
    val imageUrl: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val department: String? = null,
) {
    /**
     * It is declared in the body, so equals, hashCode and copy ignore it.
     */
    var isOnline: Boolean = false
}
