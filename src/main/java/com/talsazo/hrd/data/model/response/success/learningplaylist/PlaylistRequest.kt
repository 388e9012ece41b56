/*
 * Pairs a required content card with an optional status and an id defaulting to 0.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail

data class PlaylistRequest(
    val content: BaseContentCardDetail,
    val status: Int? = null,
    val id: Int = 0,
)
