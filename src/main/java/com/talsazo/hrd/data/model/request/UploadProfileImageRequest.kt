/*
 * Wraps one optional image string that stays null unless the caller supplies it.
 */
package com.talsazo.hrd.data.model.request

data class UploadProfileImageRequest(
    val image: String? = null,
)
