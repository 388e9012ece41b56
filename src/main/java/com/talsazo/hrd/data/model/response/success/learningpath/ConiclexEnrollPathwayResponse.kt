package com.talsazo.hrd.data.model.response.success.learningpath

data class ConiclexEnrollPathwayResponse(
    val data: Data? = null,
)
