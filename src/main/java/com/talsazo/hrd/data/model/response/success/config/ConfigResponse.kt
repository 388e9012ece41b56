/*
 * A reply pairing a list of AllFeedItem with config_dict, which is kept as an untyped Gson
 * JsonObject.
 */
package com.talsazo.hrd.data.model.response.success.config

import com.talsazo.hrd.data.model.response.home5.AllFeedItem
import com.google.gson.JsonObject

data class ConfigResponse(
    val data: List<AllFeedItem>? = null,
    val config_dict: JsonObject? = null,
)
