/*
 * Pairs a content with its progress and its content type. content and content_type have no
 * default, while progress falls back to an empty BaseProgress.
 */
package com.talsazo.hrd.data.model.response.success.continuelearning

import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseContentType

data class ContinueLearning(
    val content: Content,
    val progress: BaseProgress = BaseProgress(),
    val content_type: BaseContentType,
)
