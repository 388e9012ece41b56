/*
 * Highlight entry with an image, an external link, and a content reference given by content_type
 * plus content_id.
 */
package com.talsazo.hrd.data.model.response.success.highlight

import com.talsazo.hrd.data.model.response.base.BaseContentType

data class Highlight(
    val external_link: String? = null,
    val content_type: BaseContentType? = null,
    val content_id: Int? = null,
    val image: String? = null,
)
