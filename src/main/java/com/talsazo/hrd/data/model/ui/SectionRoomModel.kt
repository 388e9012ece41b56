package com.talsazo.hrd.data.model.ui

/**
 * A row of the sectioned search list: a header, or a room highlighted with the keyword.
 */
data class SectionRoomModel(
    val header: String? = null,
    val roomModel: RoomModel? = null,
    val highlight: String? = null,
)
