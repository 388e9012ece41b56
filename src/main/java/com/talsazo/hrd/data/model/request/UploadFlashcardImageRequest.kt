/*
 * Collects the fields of a flashcard upload: title, duration and description, two approval
 * strings, two loosely typed tag lists, an article id, a nested ArticleUpdateRequest, a csrftoken
 * and an id. SerializedName fixes the snake_case JSON key for each annotated field.
 */
package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.request.ugc.ArticleUpdateRequest

data class UploadFlashcardImageRequest(
    val title: String? = null,
    val duration: Int? = null,
    val description: String? = null,
    @SerializedName("status_approval") val statusApproval: String? = null,
    @SerializedName("flash_tags") val flashTags: List<Any>? = null,
    @SerializedName("approval_status") val approvalStatus: String? = null,
    @SerializedName("tag_ids") val tagIds: List<Any>? = null,
    @SerializedName("article_iid") val articleIid: Int? = null,
    @SerializedName("article_update_request") val articleUpdateRequest: ArticleUpdateRequest? = null,
    val csrftoken: String? = null,
    val id: Int? = null,
)
