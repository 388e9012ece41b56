/*
 * Contact and organisation details of a person, with every value an optional string.
 */
package com.talsazo.hrd.data.model.ui

data class RoomDetailAboutModel(
    val email: String? = null,
    val organizationName: String? = null,
    val phoneNumber: String? = null,
    val position: String? = null,
    val phone: String? = null,
    val department: String? = null,
)
