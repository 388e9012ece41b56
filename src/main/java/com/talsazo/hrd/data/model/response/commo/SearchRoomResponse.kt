package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

/**
 * GET commo/room/search: matching rooms grouped by kind.
 */
data class SearchRoomResponse(
    @SerializedName("person") val person: List<RoomResponse>? = null,
    @SerializedName("group") val group: List<RoomResponse>? = null,
    @SerializedName("enrollment") val enrollment: List<RoomResponse>? = null,
    @SerializedName("coordinator") val coordinator: List<RoomResponse>? = null,
)
