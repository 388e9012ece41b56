/*
 * Gson model holding a list of Collection entries beside a flat list of StickerResponse items. The
 * JSON keys name both lists.
 */
package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

/**
 * GET commo/sticker/collection: the collections (tabs) and the stickers of the first one.
 */
data class StickerCollectionResponse(
    @SerializedName("collection") val collection: List<Collection>? = null,
    @SerializedName("sticker") val sticker: List<StickerResponse>? = null,
) {
    /**
     * One collection entry. image and imageUrl come from separate JSON keys, and every field is
     * null when its key is missing.
     */
    data class Collection(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("datetime_created") val datetimeCreated: String? = null,
    )
}
