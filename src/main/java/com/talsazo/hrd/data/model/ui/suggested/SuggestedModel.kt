/*
 * Suggested item with the same fields as SuggestedResponse, without its Gson annotations.
 */
package com.talsazo.hrd.data.model.ui.suggested

data class SuggestedModel(
    val id: Int? = null,
    val imageUrl: String? = null,
    val name: String? = null,
    val nameEventClass: String? = null,
    val contentType: String? = null,
    val code: String? = null,
    val contentId: Int? = null,
)
