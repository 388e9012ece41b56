/*
 * Holds one entry of HomeContinueResponse.results; its start, end and update dates stay unparsed
 * strings.
 */
package com.talsazo.hrd.data.model.response.home5

data class HomeContinueItem(
    val content: Content,
    val content_type: ContentType,
    val datetime_end: String,
    val datetime_start: String,
    val datetime_update_material: String,
    val id: Int,
    val method_label: String,
    val progress: Progress,
    val status: Int
)
