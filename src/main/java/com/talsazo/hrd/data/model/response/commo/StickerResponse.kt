/*
 * Gson model of one sticker. It carries its collection_id beside its own id, its name and two
 * image keys, all nullable.
 */
package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

data class StickerResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("collection_id") val collectionId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
)
