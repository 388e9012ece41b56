package com.talsazo.hrd.data.model.response.base

data class BaseUpload(
    val file: File? = null,
    val id: Int? = null,
)
