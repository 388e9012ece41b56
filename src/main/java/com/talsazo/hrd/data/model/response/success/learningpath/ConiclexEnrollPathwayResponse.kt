/*
 * Wraps a list of AllFeedItem entries together with an integer case value.
 */
package com.talsazo.hrd.data.model.response.success.learningpath

import com.talsazo.hrd.data.model.response.home5.AllFeedItem

data class ConiclexEnrollPathwayResponse(
    val data: List<AllFeedItem>? = null,
    val case: Int? = null,
)
