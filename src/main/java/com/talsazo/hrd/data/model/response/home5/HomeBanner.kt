/*
 * Carries a banner's id, image and api string, three update strings and a nested FilterUpdate.
 */
package com.talsazo.hrd.data.model.response.home5

data class HomeBanner(
    val api: String,
    val config_datetime_update: String,
    val datetime_update: String,
    val dict_datetime_update: String,
    val filter_update: FilterUpdate,
    val id: Int,
    val image: String
)
