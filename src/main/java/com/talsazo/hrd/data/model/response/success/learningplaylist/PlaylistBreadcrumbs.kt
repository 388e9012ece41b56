/*
 * Holds a total defaulting to 0, optional previous and next PlaylistContentBreadcrumbs entries,
 * and an optional page.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class PlaylistBreadcrumbs(
    val total: Int = 0,
    val previous: PlaylistContentBreadcrumbs? = null,
    val next: PlaylistContentBreadcrumbs? = null,
    val page: Int? = null,
)
