/*
 * Holds an optional name, description and tag ids, plus a mixed-image flag sent under
 * is_mixed_image.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class UpdatePlaylistRequest(
    val name: String? = null,
    val desc: String? = null,
    val tag_id_list: List<Int>? = null,
    @SerializedName("is_mixed_image") val isMixedImage: Boolean? = null,
)
