package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

data class SearchRequest(
    @SerializedName("playlist_id") val playlistId: Int? = null,
    val phrase: String? = null,
    val playlist_id: Int? = null,
    val keyword: String? = null,
)
