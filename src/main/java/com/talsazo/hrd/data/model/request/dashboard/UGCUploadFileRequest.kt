/*
 * Holds a file's content and filename, serialized by Gson under the input_file and input_filename
 * keys.
 */
package com.talsazo.hrd.data.model.request.dashboard

import com.google.gson.annotations.SerializedName

class UGCUploadFileRequest(
    @SerializedName("input_file")
    val inputFile: String,
    @SerializedName("input_filename")
    val inputFilename: String
)
