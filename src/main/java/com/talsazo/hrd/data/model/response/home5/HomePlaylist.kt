/*
 * Holds a list of playlist items together with one filter string.
 */
package com.talsazo.hrd.data.model.response.home5

data class HomePlaylist(
    val data: List<HomePlaylistItem>,
    val filter: String
)
