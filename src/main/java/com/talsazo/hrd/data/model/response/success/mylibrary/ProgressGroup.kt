/*
 * Holds optional to_do, doing, done and suggestion counts.
 */
package com.talsazo.hrd.data.model.response.success.mylibrary

data class ProgressGroup(
    val to_do: Int? = null,
    val doing: Int? = null,
    val done: Int? = null,
    val suggestion: Int? = null,
)
