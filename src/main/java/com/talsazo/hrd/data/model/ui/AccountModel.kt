/*
 * Holds account details for the UI; every field except id is optional and defaults to null.
 */
package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.receiver.Role

/**
 * Roles come from the socket model package; roles and accountRoles are two separate nullable
 * lists.
 */
data class AccountModel(
  val id: Int,
  val email: String? = null,
  val name: String? = null,
  val firstName: String? = null,
  val lastName: String? = null,
  val image: String? = null,
  val imageUrl: String? = null,
  val positionName: String? = null,
  val departmentName: String? = null,
  val phoneNumber: String? = null,
  val username: String? = null,
  val roles: List<Role>? = null,
  val fullName: String? = null,
  val statusOnline: String? = null,
  val accountRoles: List<Role>? = null
)
