package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.base.ContentLite

/**
 * The previous or next item of a playlist breadcrumb: the playlist entry's id (passed on as the
 * session id) and the content it opens.
 */
data class PlaylistContentBreadcrumbs(
    val id: Int = 0,
    val content: ContentLite,
    @SerializedName("is_event_program") val isEventProgram: Boolean = false,
)
