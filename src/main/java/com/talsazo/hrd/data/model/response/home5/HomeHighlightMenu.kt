/*
 * Pairs a display name and an Int icon with a HighlightMenu type.
 */
package com.talsazo.hrd.data.model.response.home5

data class HomeHighlightMenu(
    val icon: Int,
    val name: String,
    val type: HighlightMenu
)
