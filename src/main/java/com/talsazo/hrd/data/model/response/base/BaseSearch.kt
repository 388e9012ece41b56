/*
 * Holds two nullable lists of search suggestions, results and provider_results.
 */
package com.talsazo.hrd.data.model.response.base

import com.talsazo.hrd.data.model.response.success.search.SearchSuggestion

data class BaseSearch(
    val results: ArrayList<SearchSuggestion>? = null,
    val provider_results: ArrayList<SearchSuggestion>? = null,
)
