/*
 * Home news response read with Gson: the JSON "results" and "results_pin" arrays map to separate
 * unpinned and pinned News lists.
 */
package com.talsazo.hrd.data.model.response.home5

import com.google.gson.annotations.SerializedName
import java.util.Date

data class HomeNews(
    val api: String,
    val config_datetime_update: String,
    val datetime_update: String,
    val dict_datetime_update: String,
    val filter_update: FilterUpdate,
    @SerializedName("results")
    val unpinNewsList: List<News>,
    @SerializedName("results_pin")
    val pinNewsList: List<News>
) {
    /**
     * Each News extends BaseHomeModel, adding its own update Date and a short description.
     */
    data class News(
        val datetime_update: Date,
        val short_desc: String
    ): BaseHomeModel()
}
