/*
 * Gson model of playlist counters and a flag. total has no SerializedName, so it reads the JSON
 * key "total" by field name.
 */
package com.talsazo.hrd.data.model.response.success.account

import com.google.gson.annotations.SerializedName

data class AccountPlaylist(
    @SerializedName("count_completed")
    val countCompleted: Int = 0,
    @SerializedName("playlist_for_others")
    val playlistForOthers: Boolean = false,
    val total: Int = 0,
    @SerializedName("total_content")
    val totalContent: Int = 0
)
