/*
 * Wraps an optional room with an id and a name, each mapped by a @SerializedName equal to its
 * property name.
 */
package com.talsazo.hrd.data.model.response.success.messenger

import com.google.gson.annotations.SerializedName

data class Messenger(
    @SerializedName("room") val room: Room? = null,
) {
    data class Room(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
    )
}
