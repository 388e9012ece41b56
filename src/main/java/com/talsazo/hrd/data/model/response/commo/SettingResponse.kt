/*
 * Gson model of two preview switches, one for GIFs and one for stickers. Each stays null when the
 * reply omits its key.
 */
package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

data class SettingResponse(
    @SerializedName("is_enabled_gif_preview") val isEnabledGIFrPreview: Boolean? = null,
    @SerializedName("is_enabled_sticker_preview") val isEnabledStickerPreview: Boolean? = null,
)
