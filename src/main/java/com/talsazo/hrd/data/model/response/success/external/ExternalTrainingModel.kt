/*
 * Holds one external training item as read from a JSON response, with each property bound to its
 * JSON key through Gson's SerializedName.
 */
package com.talsazo.hrd.data.model.response.success.external

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.google.gson.annotations.SerializedName

/**
 * Being a plain class, it has no generated equals or copy, so two items compare by reference; the
 * flags read as false when their keys are absent, and nullable fields such as provider, duration
 * and category stay null.
 */
class ExternalTrainingModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: String?,
    @SerializedName("image_key")
    val imageKey: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("content_type")
    val contentType: BaseContentType?,
    @SerializedName("is_added_playlist")
    val isAddedPlayList: Boolean = false,
    @SerializedName("is_recommended")
    val isRecommended: Boolean = false,
    @SerializedName("is_requested")
    val isRequested: Boolean = false,
    @SerializedName("provider")
    val provider: ContentProvider?,
    @SerializedName("duration")
    val duration: Number?,
    @SerializedName("category")
    val category: Category?
)
