/*
 * Holds a list of AllFeedItem data, two strings, an error string and status_code, which Gson maps
 * to statusCode.
 */
package com.talsazo.hrd.data.model.response.base

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.home5.AllFeedItem

data class BaseResponse(
    val e_2: String? = null,
    val i_2: String? = null,
    val data: List<AllFeedItem>? = null,
    @SerializedName("status_code") val statusCode: Int? = null,
    val error: String? = null,
)
