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
        val id: Int = 0,
        val name: String = "",
        val code: String? = null,
        val is_display: Boolean? = null,
        val content_type: BaseContentType? = null,
        val content_location: ContentLocation? = null,
        val event_list: ArrayList<com.talsazo.hrd.data.model.response.success.material.Content.Event>? = null,
    )

    /** Where the content sits in a learning path schedule; absent when it stands alone. */
    data class ContentLocation(
        val learning_path_id: Int? = null,
        val learning_path_section_id: Int? = null,
        val type_learning_path: Int? = null,
        val slot_id: Int? = null,
    )
}
