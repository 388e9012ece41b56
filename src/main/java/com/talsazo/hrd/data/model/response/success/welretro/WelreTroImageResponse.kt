/*
 * Maps a JSON image record holding an id, a stored image path and a url, all nullable.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import com.google.gson.annotations.SerializedName

data class WelreTroImageResponse(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("image_path")
    val imagePath: String? = null,

    @SerializedName("url")
    val url: String? = null
)
