/*
 * Pairs a progress flag with optional Criteria for use in the UI.
 */
package com.talsazo.hrd.data.model.ui

import com.talsazo.hrd.data.model.response.success.criteria.Criteria

data class GamificationModel(
    val isProgress: Boolean,
    val criteria: Criteria?,
)
