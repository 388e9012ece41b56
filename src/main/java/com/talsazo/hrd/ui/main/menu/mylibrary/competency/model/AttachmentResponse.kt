/*
 * Holds one attachment's optional name, path and URL, read from JSON.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import app.answer.AttachmentAnswer
import com.google.gson.annotations.SerializedName

data class AttachmentResponse(
    @SerializedName("file_name")
    val fileName: String?=null,
    @SerializedName("file_path")
    val filePath: String?=null,
    @SerializedName("file_url")
    val fileUrl: String?=null
) {
    /**
     * Always returns a one-element list, even when all three fields are null.
     */
    fun toAttachmentAnswer() =  listOf(AttachmentAnswer(
            fileName = fileName,
            filePath = filePath,
            fileUrl = fileUrl
    ))
 }
