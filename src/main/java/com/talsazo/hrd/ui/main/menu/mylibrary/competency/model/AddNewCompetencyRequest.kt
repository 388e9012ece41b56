/*
 * Pairs a user id with the detail body for adding a competency.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

data class AddNewCompetencyRequest(
    val userId: Int,
    val request: AddNewCompetencyDetailRequest
)
