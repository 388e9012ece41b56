package com.talsazo.hrd.data.model.request.commo

data class SettingRequest(
    val isEnabledGIFrPreview: Boolean? = null,
    val isEnabledStickerPreview: Boolean? = null,
)
