/*
 * Holds an optional image string and an optional is_mixed_image flag.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class UpdatePlaylistRequestImage(
    val image: String? = null,
    @SerializedName("is_mixed_image") val isMixedImage: Boolean? = null,
)
