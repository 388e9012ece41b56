package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.talsazo.hrd.data.model.response.success.material.Content

data class PlaylistRequest(
    val content: Content? = null,
    val status: Int? = null,
    val id: Int = 0,
)
