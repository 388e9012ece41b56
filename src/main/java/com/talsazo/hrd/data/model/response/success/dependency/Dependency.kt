package com.talsazo.hrd.data.model.response.success.dependency

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress

/**
 * One prerequisite of a content: the content it depends on, its type, the learner's progress, and
 * the nested dependencies (content_list) of that content.
 */
data class Dependency(
    val content: Content? = null,
    val content_type: BaseContentType? = null,
    val progress: BaseProgress? = null,
    val content_list: List<Dependency>? = null,
) {
    data class Content(
        val id: Int? = null,
        val name: String? = null,
        val code: String? = null,
        val is_display: Boolean? = null,
        val content_type: BaseContentType? = null,
    )
}
