/*
 * Gson request body that completes a multipart upload for one file path and upload id.
 */
package com.talsazo.storage.model.request

import com.google.gson.annotations.SerializedName

data class MultipartCompleteRequest(
    @SerializedName("upload_id")
    val uploadId: String?,
    @SerializedName("part_data") val partData: List<PartData>,
    @SerializedName("file_path")
    val filePath: String?,
) {
    /**
     * Holds one entry per uploaded part; its JSON keys are capitalized, unlike the snake_case
     * outer fields.
     */
    data class PartData(
        @SerializedName("ETag")
        val eTag: String?,
        @SerializedName("PartNumber")
        val partNumber: Int
    )
}
