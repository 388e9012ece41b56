/*
 * One selectable choice with an id, name and display flag, each defaulted.
 */
package com.talsazo.hrd.data.model.response.success.schduleconflict

data class ChoiceCancelContent(
    val parcelable: String? = null,
    val id: Int = 0,
    val name: String = "",
    val is_display: Boolean = false,
)
