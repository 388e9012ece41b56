/*
 * Holds an optional publish-state wrapper, a public flag and account ids, all left null unless a
 * caller sets them.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class PostPlaylistPublishStatus(
    @SerializedName("content_period_publish") val contentPeriodPublish: ContentPeriodPublish? = null,
    @SerializedName("is_public") val isPublic: Boolean? = null,
    @SerializedName("account_ids") val accountIds: List<Int>? = null,
)
