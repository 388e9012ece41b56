/*
 * Models one activity entry as Gson parses it from JSON, with each field bound to its snake_case
 * key by @SerializedName. The entry nests a Content, which holds a Category, a Provider and its
 * own ContentType besides the entry's top-level one. Most text and object fields are nullable, so
 * an absent key arrives as null instead of failing.
 */
package com.talsazo.hrd.data.model.response.transaction

import com.google.gson.annotations.SerializedName

data class MyActivityResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("method_label") val methodLabel: String?,
    @SerializedName("status") val status: Int,
    @SerializedName("content_type") val contentType: ContentType?,
    @SerializedName("datetime_start") val datetimeStart: String?,
    @SerializedName("datetime_end") val datetimeEnd: String?,
    @SerializedName("content") val content: Content?
) {

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
     * class.
     */
    data class ContentType(@SerializedName("code") val code: String? = null,
                           @SerializedName("external_code") val externalCode: String? = null)

    data class Content(
        @SerializedName("id") val id: Int,
        @SerializedName("image") val image: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("desc") val desc: String?,
        @SerializedName("price") val price: Double?,
        @SerializedName("discount_price") val discountPrice: Double?,
        @SerializedName("category") val category: Category?,
        @SerializedName("provider") val provider: Provider?,
        @SerializedName("content_type") val contentType: ContentType?,
    )

    data class Category(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("count") val count: Int,
    )

    data class Provider(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("is_display") val isDisplay: Boolean,
    )
}
