/*
 * Holds name, description, type, playlist_id, owner_playlist_id and a propagation flag, all
 * nullable and defaulting to null.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class DuplicatePlaylistRequest(
    val name: String? = null,
    val desc: String? = null,
    val type: Int? = null,
    val playlist_id: Int? = null,
    val owner_playlist_id: Int? = null,
    val is_propagation: Boolean? = null,
)
