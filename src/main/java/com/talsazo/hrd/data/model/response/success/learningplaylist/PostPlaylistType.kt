/*
 * Holds an optional type code and an optional is_public flag.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class PostPlaylistType(
    val type: Int? = null,
    val is_public: Boolean? = null,
)
