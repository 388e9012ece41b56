/*
 * Wraps a single is_review flag as the whole body of an update request.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

data class UpdateReviewingRequest(
    val is_review: Boolean
)
