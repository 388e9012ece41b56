/*
 * Models a paged response that lists content items, each with a code, a type and its learning
 * progress. Gson maps the snake_case JSON keys onto camelCase properties.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

import com.talsazo.hrd.base.ApiResponse
import com.google.gson.annotations.SerializedName

data class ChallengeByContent(
    val data: Data
) : ApiResponse() {
    data class Data(
        val page: Int,
        val page_size: Int,
        val next: Int? = null,
        val previous: Int,
        val count: Int,
        val total: Int,
        val results: List<ContentChallenge>
    )

    data class ContentChallenge(
        @SerializedName("content_id") val contentId: Int = 0,
        @SerializedName("content_name") val contentName: String = "",
        @SerializedName("content_code") val contentCode: String = "",
        @SerializedName("content_type") val contentType: String = "",
        @SerializedName("learning_progress") val progress: ChallengeProgress,
    )
}
