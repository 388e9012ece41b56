/*
 * Immutable tag made of a name plus the integer more, compared field by field.
 */
package com.talsazo.hrd.data.model.response.home5

data class Tag(
    val more: Int,
    val name: String
)
