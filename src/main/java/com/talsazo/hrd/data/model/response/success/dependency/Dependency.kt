package com.talsazo.hrd.data.model.response.success.dependency

import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseContentType

data class Dependency(
    val content: Content? = null,
    val content_type: BaseContentType? = null,
    val progress: BaseProgress? = null,
    val content_list: List<Any>? = null,
)
