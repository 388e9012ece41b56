package com.talsazo.hrd.data.model.response.success.material

data class SlotLite(
    val identification: IdentifyStatus? = null,
)
