/*
 * Search results split into four RoomModel lists, each empty rather than null by default.
 */
package com.talsazo.hrd.data.model.ui

data class SearchRoomModel(
    val person: List<RoomModel> = emptyList(),
    val group: List<RoomModel> = emptyList(),
    val enrollment: List<RoomModel> = emptyList(),
    val coordinator: List<RoomModel> = emptyList(),
)
