/*
 * Holds optional link, select and word strings, which Gson maps to JSON keys of the same names.
 */
package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class LinkModel(
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("select")
    val select: String? = null,
    @SerializedName("word")
    val word: String? = null,
)
