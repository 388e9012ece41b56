package com.talsazo.hrd.data.model.response.success.learningplaylist

data class PlaylistContentSetting(
    val content: Content? = null,
    val isPermission: Boolean? = null,
    val isDisplay: Boolean? = null,
    val id: Int? = null,
    val isRemovable: Boolean? = null,
    val isEventProgram: Boolean? = null,
)
