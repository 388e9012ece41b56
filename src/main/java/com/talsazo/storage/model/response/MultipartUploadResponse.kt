package com.talsazo.storage.model.response

import com.google.gson.annotations.SerializedName

/**
 * Start of a multipart upload: one signed URL per part, in part order, and the id that the
 * complete request names.
 */
data class MultipartUploadResponse(
    @SerializedName("upload_id")
    val uploadId: String? = null,
    @SerializedName("url_list")
    val urlList: List<String>? = null,
)
