package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

data class SearchRequest(
    @SerializedName("playlist_id") val playlistId: Int? = null,
    val phrase: String? = null,
) {
    // The use cases read the values under these names.
    val playlist_id: Int? get() = playlistId
    val keyword: String? get() = phrase
}
