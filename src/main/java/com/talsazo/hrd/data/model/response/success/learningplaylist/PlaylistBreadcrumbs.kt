package com.talsazo.hrd.data.model.response.success.learningplaylist

data class PlaylistBreadcrumbs(
    val total: Int? = null,
    val previous: Int? = null,
    val next: Int? = null,
    val page: Int? = null,
)
