/*
 * Uploaded file entry; @Transient makes isServerAnswer a transient field, which serializers that
 * honour the modifier leave out.
 */
package com.talsazo.hrd.data.model.response.success.welretro

data class WelreTroUploadFilePathResponse(
    val file: String? = null,
    val file_name: String? = null,
    val id: Int? = null,
    @Transient val isServerAnswer: Boolean = false,
)
