package com.talsazo.hrd.data.model.response.success.explore

import com.google.gson.annotations.SerializedName

data class Explore(
    val title: String? = null,
    val code: String? = null,
    val id: Int? = null,
    val name: String? = null,
    val image: String? = null,
    val result: List<Any>? = null,
    @SerializedName("find_view_by_id") val findViewById: Int? = null,
    @SerializedName("set_on_click_listener") val setOnClickListener: String? = null,
    @SerializedName("menu_detail") val menuDetail: MenuDetail? = null,
    val date: String? = null,
) {
    data class MenuDetail(
        val custom_link: String? = null,
    )

    data class Content(
        val id: Int? = null,
    )
}
