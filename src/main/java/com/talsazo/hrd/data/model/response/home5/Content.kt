/*
 * Describes one content item: its pricing, schedule, counters and display flags, plus nested type,
 * provider and instructor data.
 */
package com.talsazo.hrd.data.model.response.home5

/**
 * Fields typed Any (datetime_expire, desc, label, review and transaction) have no fixed shape, so
 * code that reads them must check the runtime type first.
 */
data class Content(
    val capacity: Int,
    val category: String,
    val content_type: ContentType,
    val count_item: Int,
    val count_transaction: Int,
    val count_view: Int,
    val datetime_create: String,
    val datetime_end: String,
    val datetime_expire: Any,
    val datetime_start: String,
    val datetime_update: String,
    val desc: Any,
    val discount_price: Int,
    val duration: Int,
    val duration_expire: Int,
    val id: Int,
    val image: String,
    val image_key: String,
    val instructor_count: Int,
    val instructor_list: List<Instructor>,
    val is_display: Boolean,
    val is_mandatory: Boolean,
    val is_review: Boolean,
    val label: Any,
    val name: String,
    val price: Int,
    val provider: Provider,
    val review: Any,
    val tag_list: List<Any>,
    val transaction: Any,
    val type_learning_path: Int
)
