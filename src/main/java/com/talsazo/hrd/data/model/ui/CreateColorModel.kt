package com.talsazo.hrd.data.model.ui

/**
 * The two stops of a team's gradient badge, as colour strings Color.parseColor reads ("#RRGGBB").
 */
data class CreateColorModel(
    val colorStops1: String? = null,
    val colorStops2: String? = null,
)
