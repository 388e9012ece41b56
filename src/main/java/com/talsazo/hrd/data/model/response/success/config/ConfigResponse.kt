package com.talsazo.hrd.data.model.response.success.config

import com.talsazo.hrd.data.model.response.home5.AllFeedItem

data class ConfigResponse(
    val data: List<AllFeedItem>? = null,
)
