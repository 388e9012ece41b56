package com.talsazo.hrd.data.model.response.suggested

import com.talsazo.hrd.data.model.response.home5.AllFeedItem

data class SuggestedResponse(
    val data: List<AllFeedItem>? = null,
)
