/*
 * A sticker within collectionId; its own id may be null.
 */
package com.talsazo.hrd.data.model.ui

data class StickerModel (
    val id: Int?,
    val collectionId: Int,
    val name: String?,
    val image: String?,
    val imageUrl: String?
)
