/*
 * Holds two optional flags, is_follow and is_duplicate, both null by default.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class PostPlaylistSetting(
    val is_follow: Boolean? = null,
    val is_duplicate: Boolean? = null,
)
