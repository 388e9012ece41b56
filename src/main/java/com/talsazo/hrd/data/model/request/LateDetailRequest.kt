/*
 * Gson's SerializedName maps both camelCase fields to snake_case keys; each field defaults to
 * null.
 */
package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

data class LateDetailRequest(
    @SerializedName("checkin_id_list")
    val checkInIdList: List<Int>? = null,

    @SerializedName("late_detail")
    val lateDetail: String? = null
)
