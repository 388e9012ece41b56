/*
 * Holds name, description, owner playlist id, type, tag ids and a propagation flag, all nullable
 * and defaulting to null.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class CreatePlaylistRequest(
    val name: String? = null,
    val desc: String? = null,
    val owner_playlist_id: Int? = null,
    val type: Int? = null,
    val tag_id_list: List<Int>? = null,
    val is_propagation: Boolean? = null,
)
