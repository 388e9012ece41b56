/*
 * Converts chat media responses (GIFs, GIF categories, stickers, sticker collections, shared
 * content and room search results) into UI models through mapToDomain extension functions. Missing
 * numeric fields are replaced with 0, so the models always receive non-null numbers.
 */
package com.talsazo.hrd.data.model.mapper

import com.talsazo.hrd.data.model.response.commo.GIFCategoryResponse
import com.talsazo.hrd.data.model.response.commo.GifResponse
import com.talsazo.hrd.data.model.response.commo.SearchRoomResponse
import com.talsazo.hrd.data.model.response.commo.SharedResponse
import com.talsazo.hrd.data.model.response.commo.StickerCollectionResponse
import com.talsazo.hrd.data.model.response.commo.StickerResponse
import com.talsazo.hrd.data.model.ui.GIFCategoryModel
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.data.model.ui.SearchRoomModel
import com.talsazo.hrd.data.model.ui.SharedModel
import com.talsazo.hrd.data.model.ui.StickerAnchorModel
import com.talsazo.hrd.data.model.ui.StickerModel

/**
 * A GIF with no reported size gets 0 for that dimension; for example, height null and width 480
 * give GIFModel(height = 0, width = 480).
 */
fun GifResponse.mapToDomain(): GIFModel =
    GIFModel(image = image, imageUrl = imageUrl, height = height ?: 0, width = width ?: 0)

/**
 * A missing category id becomes 0, so after mapping an id of 0 can also mean the response had no
 * id.
 */
fun GIFCategoryResponse.mapToDomain(): GIFCategoryModel =
    GIFCategoryModel(id = id ?: 0, name = name, image = image, imageUrl = imageUrl)

/**
 * Only collectionId is defaulted to 0; id, name and both image fields are copied as they are.
 */
fun StickerResponse.mapToDomain(): StickerModel =
    StickerModel(id = id, collectionId = collectionId ?: 0, name = name, image = image, imageUrl = imageUrl)

/**
 * Maps one collection entry of a StickerCollectionResponse; a missing id becomes 0, and
 * datetimeCreated is passed through without parsing.
 */
fun StickerCollectionResponse.Collection.mapToDomain(): StickerAnchorModel =
    StickerAnchorModel(id = id ?: 0, name = name, image = image, imageUrl = imageUrl, datetimeCreated = datetimeCreated)

/**
 * Each of the three lists is mapped item by item with mapToPayload; a null list stays null, unlike
 * the room search mapping below, which turns null into empty.
 */
fun SharedResponse.mapToDomain(): SharedModel =
    SharedModel(
        media = media?.map { it.mapToPayload() },
        file = file?.map { it.mapToPayload() },
        link = link?.map { it.mapToPayload() },
    )

/**
 * A missing body gives empty lists (the search screen then shows its not-found state).
 */
fun SearchRoomResponse?.mapToDomain(): SearchRoomModel =
    SearchRoomModel(
        person = this?.person?.map { it.mapToDomain() }.orEmpty(),
        group = this?.group?.map { it.mapToDomain() }.orEmpty(),
        enrollment = this?.enrollment?.map { it.mapToDomain() }.orEmpty(),
        coordinator = this?.coordinator?.map { it.mapToDomain() }.orEmpty(),
    )
