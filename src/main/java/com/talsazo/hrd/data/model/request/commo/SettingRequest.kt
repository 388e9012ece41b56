/*
 * Holds two optional preview switches, one for GIFs and one for stickers, keyed by SerializedName.
 */
package com.talsazo.hrd.data.model.request.commo

import com.google.gson.annotations.SerializedName

data class SettingRequest(
    @SerializedName("is_enabled_gifr_preview") val isEnabledGIFrPreview: Boolean? = null,
    @SerializedName("is_enabled_sticker_preview") val isEnabledStickerPreview: Boolean? = null,
)
