/*
 * Playlist progress: completed and total content counts, a percent, next and count integers, and a
 * results list of PlaylistContentSetting.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class BasePlaylistProgressContent(
    @SerializedName("content_complete_count") val contentCompleteCount: Int? = null,
    @SerializedName("content_count") val contentCount: Int? = null,
    val percent: Int? = null,
    val next: Int? = null,
    val count: Int? = null,
    val results: ArrayList<PlaylistContentSetting>? = null,
)
