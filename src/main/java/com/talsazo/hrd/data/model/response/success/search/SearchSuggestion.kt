package com.talsazo.hrd.data.model.response.success.search

/**
 * One suggested search phrase; provider suggestions also carry the provider's image.
 */
data class SearchSuggestion(
    val phrase: String? = null,
    val image: String? = null,
)
