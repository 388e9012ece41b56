/*
 * Gson request body for obtaining an upload URL: acl defaults to ACL.Private's value, and
 * partTotal is a var, so it can be changed after construction.
 */
package com.talsazo.storage.model.request

import com.talsazo.storage.model.ACL
import com.google.gson.annotations.SerializedName

data class UploadUrlRequest(
    @SerializedName("acl")
    val acl: String? = ACL.Private.value,
    @SerializedName("content_type")
    val contentType: String? =  null,
    @SerializedName("part_total")
    var partTotal: Int = 0,
    @SerializedName("expiry")
    val expiry: Int? = null,
    @SerializedName("file_path")
    val filePath: String?,
)
