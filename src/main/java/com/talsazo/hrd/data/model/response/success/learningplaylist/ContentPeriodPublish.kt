package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

/**
 * Publish state of a playlist: -1 unpublished, 0 published (ShareToLearnActivity reads and sends
 * these codes).
 */
data class ContentPeriodPublish(
    @SerializedName("type_publish") val typePublish: Int? = null,
)
