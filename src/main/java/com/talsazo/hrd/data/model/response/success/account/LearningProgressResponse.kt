/*
 * Wraps a nullable list of LearningProgress rows under the data key.
 */
package com.talsazo.hrd.data.model.response.success.account

data class LearningProgressResponse(
    val data: List<LearningProgress>? = null,
)
