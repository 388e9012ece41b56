package com.talsazo.storage.model.response

data class GetPreSignedUrlResponse(
    val results: List<Any> = emptyList(),
)
