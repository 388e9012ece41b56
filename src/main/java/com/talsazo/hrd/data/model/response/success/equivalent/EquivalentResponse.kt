/*
 * Holds a Gson-parsed answer on whether enrolled content is equivalent, an optional detail
 * message, and a list of matching items; every part is Parcelable so it can be passed in a Bundle.
 */
package com.talsazo.hrd.data.model.response.success.equivalent

import android.os.Parcelable

import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EquivalentResponse(
    @SerializedName("is_user_enroll_content_equivalent")
    val isUserEnrollContentEquivalent: Boolean? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("results")
    val results: ArrayList<EquivalentResults> = arrayListOf()
) : Parcelable {
    /**
     * Any field of a result may be missing, since every property is nullable and defaults to null.
     */
    @Parcelize
    data class EquivalentResults(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("content_type")
        val contentType: ContentTypeLite? = null
    ) : Parcelable
}
