/*
 * Holds two optional Float durations, duration and duration_content.
 */
package com.talsazo.hrd.data.model.response.success.mylibrary

data class ContentDuration(
    val duration: Float? = null,
    val duration_content: Float? = null,
)
