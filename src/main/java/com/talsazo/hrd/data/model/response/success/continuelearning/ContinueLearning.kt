package com.talsazo.hrd.data.model.response.success.continuelearning

data class ContinueLearning(
    val content: Content? = null,
    val progress: BaseProgress? = null,
    val content_type: BaseContentType? = null,
)
