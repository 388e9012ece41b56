/*
 * Pairs an optional numeric score with an optional text message, both null by default.
 */
package com.talsazo.hrd.data.model.request

data class ReviewMessageRequest(
    val score: Int? = null,
    val message: String? = null,
)
