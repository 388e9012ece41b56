package com.talsazo.hrd.data.model.response.success.learningplaylist

data class ContentPeriodPublish(
    val type: Int? = null,
)
