/*
 * Pairs a content card with permission, display and removable flags, an id and an event-program
 * flag. Only id is non-null, defaulting to 0 when the JSON omits it.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail

data class PlaylistContentSetting(
    val content: BaseContentCardDetail? = null,
    @SerializedName("is_permission") val isPermission: Boolean? = null,
    @SerializedName("is_display") val isDisplay: Boolean? = null,
    val id: Int = 0,
    @SerializedName("is_removable") val isRemovable: Boolean? = null,
    @SerializedName("is_event_program") val isEventProgram: Boolean? = null,
)
