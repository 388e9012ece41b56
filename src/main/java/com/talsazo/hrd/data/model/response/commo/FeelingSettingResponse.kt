/*
 * Maps setting_emoji to a list of strings from JSON, plus an untyped data list and status_code,
 * through SerializedName.
 */
package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

data class FeelingSettingResponse(
    @SerializedName("setting_emoji") val settingEmoji: List<String>? = null,
    val data: List<Any>? = null,
    @SerializedName("status_code") val statusCode: Int? = null,
)
