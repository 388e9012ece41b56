/*
 * Article update body in which every field is nullable and defaults to null, so a caller fills
 * only the fields it sets. Gson maps each field to its snake_case key, and tag_list carries a list
 * of integers.
 */
package com.talsazo.hrd.data.model.request.ugc

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ArticleUpdateRequest(
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("name_content")
    val nameContent: String? = null,
    @SerializedName("category")
    val category: Int? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("tag_list")
    val tagList: ArrayList<Int>? = null,
    @SerializedName("image_article_id")
    val imageArticleId: Int? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("document")
    val document: String? = null,
)
