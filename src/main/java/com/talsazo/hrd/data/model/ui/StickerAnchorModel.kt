/*
 * Sticker anchor data: required id, nullable name, images and creation time.
 */
package com.talsazo.hrd.data.model.ui

data class StickerAnchorModel (
    val id: Int,
    val name: String?,
    val image: String?,
    val imageUrl: String?,
    val datetimeCreated: String?
)
