/*
 * Bundles one approval request's header data, including the requester's profile, request and
 * learning dates, total expense and status, into an immutable value.
 */
package com.talsazo.hrd.data.model.ui.welretro

import com.talsazo.hrd.data.model.response.base.ContentLite
import com.talsazo.hrd.data.model.response.success.account.OmProfile

/**
 * Expense and dates arrive as ready-made strings, and contentLite is the only nullable field.
 */
data class ApprovalResultHeaderDetail(
    val id: Int,
    val requestFormName: String,
    val learningPeriod: String,
    val approveType: String,
    val requester: OmProfile,
    val requestDate: String,
    val totalExpense: String,
    val isSolvoFen: Boolean,
    val status: Int,
    val requesterUserId: Int,
    val isHaveRequestForm: Boolean,
    val contentLite: ContentLite?
)
