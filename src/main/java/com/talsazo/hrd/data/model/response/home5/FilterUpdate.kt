/*
 * Groups category, instructor and provider strings, nested inside HomeBanner as filter_update.
 */
package com.talsazo.hrd.data.model.response.home5

data class FilterUpdate(
    val category: String,
    val instructor: String,
    val provider: String
)
