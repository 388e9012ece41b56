package com.talsazo.storage.model.response

import com.google.gson.annotations.SerializedName

/**
 * Signed download links of stored files; each result gives the link and the stored file path.
 */
data class GetPreSignedUrlResponse(
    @SerializedName("results")
    val results: List<Result>? = null,
) {
    data class Result(
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("file_path")
        val filePath: String? = null,
    )
}
