/*
 * Pairs a content item's id, type, image and name with its Progress.
 */
package com.talsazo.hrd.data.model.response.home5

data class ContinueResult(
    val content_type: ContentType,
    val id: Int,
    val image: String,
    val name: String,
    val progress: Progress
)
