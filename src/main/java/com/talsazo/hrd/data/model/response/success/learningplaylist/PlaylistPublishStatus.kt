/*
 * Pairs a permission flag with a ContentPeriodPublish that defaults to an empty instance when the
 * key is absent.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class PlaylistPublishStatus(
    @SerializedName("is_permission") val isPermission: Boolean? = null,
    @SerializedName("content_period_publish") val contentPeriodPublish: ContentPeriodPublish = ContentPeriodPublish(),
)
