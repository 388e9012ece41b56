/*
 * Gson-mapped file payload whose content and filename are both nullable and stay null unless the
 * JSON supplies them.
 */
package com.talsazo.hrd.data.model.response.base

import com.google.gson.annotations.SerializedName

data class BaseAttachmentUpload(

    @SerializedName("input_file")
    val inputFile: String? =null,
    @SerializedName("input_filename")
    val fileName  : String? = null,
)
