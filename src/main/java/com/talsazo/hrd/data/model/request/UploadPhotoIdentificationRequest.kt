/*
 * Holds three optional image strings: a selfie, an ID card, and a selfie with the ID card.
 */
package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

data class UploadPhotoIdentificationRequest(
    val selfie: String? = null,
    @SerializedName("id_card") val idCard: String? = null,
    @SerializedName("selfie_with_id_card") val selfieWithIdCard: String? = null,
)
