/*
 * Pairs a free-form map of values with a page size that defaults to 24.
 */
package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

data class PathwayRequest(
    val map: HashMap<String, Any>? = null,
    @SerializedName("page_size") val pageSize: Int = 24,
)
