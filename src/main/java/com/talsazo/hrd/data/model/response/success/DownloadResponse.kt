/*
 * Maps a JSON object's id, uuid and name keys, all read as strings.
 */
package com.talsazo.hrd.data.model.response.success

import com.google.gson.annotations.SerializedName

data class DownloadResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("name")
    val name: String
)
