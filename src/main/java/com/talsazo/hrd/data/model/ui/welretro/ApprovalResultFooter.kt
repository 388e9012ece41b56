/*
 * Groups a content item's identity, its last status and an account id into one immutable value.
 */
package com.talsazo.hrd.data.model.ui.welretro

data class ApprovalResultFooter(
    val contentId: Int,
    val contentTypeCode: String,
    val lastStatus: Int,
    val accountId: Int
)
