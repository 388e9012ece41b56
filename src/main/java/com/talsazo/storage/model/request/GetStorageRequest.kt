/*
 * Gson request body listing the storage file paths to fetch, with an expiry that defaults to
 * 86400.
 */
package com.talsazo.storage.model.request

import com.google.gson.annotations.SerializedName

data class GetStorageRequest(
    @SerializedName("file_path")
    val filePath: List<String>,
    @SerializedName("expiry")
    val expiry: Int = 86400

)
