/*
 * Pairs an icon, title and integer value, with optional colour overrides.
 */
package com.talsazo.hrd.data.model.ui

data class SelectorModel(
    val icon : Int,
    val title : String,
    val value : Int,
    val iconColor: Int? = null,
    val textColor: Int? = null
)
