/*
 * Gson upload body that pairs an item's id and type with a file's content and filename.
 */
package com.talsazo.hrd.data.model.request.dashboard

import com.google.gson.annotations.SerializedName

class UGCUploadRequest(

    @SerializedName("id")
    val id : Int,
    @SerializedName("type")
    val type : String,
    @SerializedName("input_file")
    val inputFile: String,
    @SerializedName("input_filename")
    val inputFilename: String
)
