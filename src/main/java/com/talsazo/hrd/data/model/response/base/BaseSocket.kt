package com.talsazo.hrd.data.model.response.base

import com.talsazo.hrd.util.livedataevent.Event
import com.talsazo.hrd.data.model.response.home5.AllFeedItem

data class BaseSocket(
    val event: Event? = null,
    val data: List<AllFeedItem>? = null,
)
