/*
 * Gson model of an explore item: top-level fields plus a result list of Content entries. Each
 * entry can carry its own MenuDetail object, while Result holds menu_detail as a plain string
 * instead.
 */
package com.talsazo.hrd.data.model.response.success.explore

import com.google.gson.annotations.SerializedName

data class Explore(
    val title: String? = null,
    val code: String? = null,
    val id: Int? = null,
    val name: String? = null,
    val image: String? = null,
    val result: List<Content>? = null,
    @SerializedName("menu_detail") val menuDetail: MenuDetail? = null,
    val date: String? = null,
) {
    data class MenuDetail(
        val custom_link: String? = null,
        val name: String? = null,
    )

    data class Content(
        val id: Int = 0,
        val code: String? = null,
        val title: String? = null,
        val name: String? = null,
        val image: String? = null,
        @SerializedName("menu_detail") val menuDetail: MenuDetail? = null,
    )

    data class Result(
        @SerializedName("menu_detail") val menuDetail: String? = null,
    )
}
