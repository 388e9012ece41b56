/*
 * Request body carrying a single nullable image string, with no default.
 */
package com.talsazo.hrd.data.model.request

data class UploadUgcImageUploadRequest(
    val image :String?
)
