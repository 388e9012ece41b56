/*
 * Wraps a single optional image string; it is a plain class, so it has no equals or copy.
 */
package com.talsazo.hrd.data.model.response.success.flashcard

class ShapeList(
    val image: String? = null,
)
