package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

/** Body of selecting/changing the class of a class program in a playlist: the chosen class's id. */
data class ContentIdRequest(
    @SerializedName("content_id") val contentId: Int? = null,
)
