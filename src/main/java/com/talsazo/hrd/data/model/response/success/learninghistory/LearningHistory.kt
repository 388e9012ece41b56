/*
 * One learning-history row: content name, type, code, start and end strings, duration, provider,
 * and a nested Status pairing a numeric status with its label.
 */
package com.talsazo.hrd.data.model.response.success.learninghistory

import com.talsazo.hrd.data.model.response.base.BaseContentType

data class LearningHistory(
    val content_name: String? = null,
    val duration: Int? = null,
    val content_type: BaseContentType? = null,
    val code: String? = null,
    val datetime_start: String? = null,
    val datetime_end: String? = null,
    val status: Status? = null,
    val provider: String? = null,
) {
    data class Status(
        val status: Int? = null,
        val status_label: String? = null,
    )
}
