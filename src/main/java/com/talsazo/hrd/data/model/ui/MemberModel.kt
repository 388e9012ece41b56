/*
 * Holds one member's account and contact details; the contact-person and delete flags can change,
 * and delete starts as false.
 */
package com.talsazo.hrd.data.model.ui

data class MemberModel(
    val id: Int,
    val accountId: Int,

    val name: String,
    val positionName: String,
    val image: String? = null,
    val key: String? = null,

    var isContactPerson: Boolean,

    val countAllMember: Int?,

    val email: String? = null,
    var isDelete : Boolean = false
)
