/*
 * Describes one filter field: its label, keys, titles, placeholder, type and status, plus loosely
 * typed options, rules, show and item lists declared as List<Any>.
 */
package com.talsazo.hrd.data.model.response.success.messenger

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.home5.MenuDetail

data class Filter(
    val label: String? = null,
    val list: List<MenuDetail>? = null,
    val key: String? = null,
    val field_key: String? = null,
    val field_title: String? = null,
    val options: List<Any>? = null,
    val rules: List<Any>? = null,
    val title: String? = null,
    @SerializedName("field_name") val fieldName: String? = null,
    @SerializedName("show_list") val showList: List<Any>? = null,
    val type: String? = null,
    val dict: String? = null,
    val placeholder: String? = null,
    val content_type_list: List<Any>? = null,
    val item_list: List<Any>? = null,
    val status: Int? = null,
) {
    /**
     * Option is a typed id, title and status triple. The options list above is List<Any>, not a
     * list of Option.
     */
    data class Option(
        val id: Int? = null,
        val title: String? = null,
        val status: Int? = null,
    )
}
