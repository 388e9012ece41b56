/*
 * Carries a user id and a review flag for requesting the proficiency type list.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

data class ProficiencyTypeListRequest(
    val userId: Int,
    val isReview: Boolean,
)
