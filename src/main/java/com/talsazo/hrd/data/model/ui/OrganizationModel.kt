/*
 * Holds one organization member's contact details, nesting level and child count, plus a mutable
 * flag for whether details are shown.
 */
package com.talsazo.hrd.data.model.ui

data class OrganizationModel(
    val id: Int,
    val image: String?,
    val key: String?,
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
    val childCount: Int?,
    val level: Int?,
    val positionName: String? = null,
    val departmentName: String? = null,
    var isShowDetail: Boolean = false
)
