/*
 * Describes one content item, decoded by Gson and passable between Android components as a
 * Parcelable.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the CREATOR that this lint check looks for, so the warning is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class CompetencyContent (
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("code")
        var code: String? = "",
        @SerializedName("image")
        var image: String? = "",
        @SerializedName("content_id")
        var contentId: Int,
        @SerializedName("content_type")
        var content_type: String

) : Parcelable
