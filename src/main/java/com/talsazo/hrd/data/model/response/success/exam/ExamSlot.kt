/*
 * Wraps one material Content; content has no default and is non-null.
 */
package com.talsazo.hrd.data.model.response.success.exam

import com.talsazo.hrd.data.model.response.success.material.Content

data class ExamSlot(
    val content: Content,
)
