/*
 * Wraps a list of HomeContinueItem entries with a count, a FilterUpdate and several update
 * timestamps kept as strings.
 */
package com.talsazo.hrd.data.model.response.home5

data class HomeContinueResponse(
    val api: String,
    val config_datetime_update: String,
    val count: Int,
    val datetime_update: String,
    val dict_datetime_update: String,
    val filter_update: FilterUpdate,
    val results: List<HomeContinueItem>
)
