package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class PlaylistPublishStatus(
    @SerializedName("content_period_publish") val contentPeriodPublish: String? = null,
    val isPermission: Boolean? = null,
)
