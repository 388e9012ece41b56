/*
 * Request body whose camelCase fields go out under snake_case keys; playlist_list is untyped and
 * accepts any element type.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class AddContentToPlaylistRequest(
    @SerializedName("content_id") val contentId: Int? = null,
    @SerializedName("content_type") val contentType: Int? = null,
    @SerializedName("playlist_list") val playlistList: List<Any>? = null,
)
