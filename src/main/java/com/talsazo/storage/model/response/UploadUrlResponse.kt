package com.talsazo.storage.model.response

import com.google.gson.annotations.SerializedName

/**
 * A signed upload form: the file is posted to url together with every one of fields, under the
 * form names that UploadFileCall gives them.
 */
data class UploadUrlResponse(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("fields")
    val fields: Fields = Fields(),
) {
    data class Fields(
        @SerializedName("acl")
        val acl: String = "",
        @SerializedName("Content-Type")
        val contentType: String = "",
        @SerializedName("key")
        val key: String = "",
        @SerializedName("x-amz-algorithm")
        val algorithm: String = "",
        @SerializedName("x-amz-credential")
        val credential: String = "",
        @SerializedName("x-amz-date")
        val date: String = "",
        @SerializedName("policy")
        val policy: String = "",
        @SerializedName("x-amz-signature")
        val signature: String = "",
    )
}
