package com.talsazo.hrd.data.model.response.success.learningcontent

data class LearningContent(
    val name: String? = null,
    val tag_relate_list: List<Any>? = null,
    val results: List<Any>? = null,
    val filter_content_type: String? = null,
)
