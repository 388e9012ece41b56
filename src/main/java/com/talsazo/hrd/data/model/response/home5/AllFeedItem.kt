/*
 * Models one feed entry, with category, class program and content provider reusing BaseHomeModel,
 * plus a nested Tag holding a name and an integer.
 */
package com.talsazo.hrd.data.model.response.home5

/**
 * Nine properties are non-null, including content_type, id, image, name and tag; location, room
 * and status are typed Any, so readers must cast them.
 */
data class AllFeedItem(
    val category: BaseHomeModel?,
    val checklist: Int?,
    val class_program: BaseHomeModel?,
    val content_provider: BaseHomeModel?,
    val content_type: ContentType,
    val count_question: Int?,
    val count_content: Int?,
    val datetime_end: String?,
    val datetime_publish: String?,
    val datetime_start: String?,
    val datetime_update: String?,
    val desc: String?,
    val duration: Double?,
    val id: Int,
    val image: String,
    val location: Any,
    val name: String,
    val point: Int?,
    val price: Int?,
    val price_discount: Int?,
    val rating: Double?,
    val review: Double?,
    val room: Any,
    val status: Any,
    val tag: Tag,
    val type: String
) {
    data class Tag(
        val name: String,
        val more: Int
    )
}
