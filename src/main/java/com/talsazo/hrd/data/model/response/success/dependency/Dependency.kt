package com.talsazo.hrd.data.model.response.success.dependency

import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseContentType

data class Dependency(
    val content: Content? = null,
    val content_type: BaseContentType? = null,
    val progress: BaseProgress? = null,
    val content_list: List<Content>? = null,
) {
    data class Content(
        val content: Content? = null,
    )
}
