package com.talsazo.hrd.data.model.response.success.learningplaylist

data class PlaylistBreadcrumbs(
    val total: Int? = null,
    val previous: PlaylistContentBreadcrumbs? = null,
    val next: PlaylistContentBreadcrumbs? = null,
    val page: Int? = null,
)
