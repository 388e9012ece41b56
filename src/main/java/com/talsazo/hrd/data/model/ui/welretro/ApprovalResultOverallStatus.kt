/*
 * Holds an approval's status, label, comment and the cancel and requester flags as one value.
 */
package com.talsazo.hrd.data.model.ui.welretro

/**
 * isUGC defaults to false, so callers may leave it out.
 */
data class ApprovalResultOverallStatus(
    val id: Int,
    val status: Int,
    val statusLabel: String,
    val comment: String,
    val isCancelable: Boolean,
    val isRequester: Boolean,
    val isUGC : Boolean = false
)
