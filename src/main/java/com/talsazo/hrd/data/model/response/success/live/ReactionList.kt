/*
 * Holds an optional id, code and image string for one entry.
 */
package com.talsazo.hrd.data.model.response.success.live

data class ReactionList(
    val id: Int? = null,
    val code: String? = null,
    val image: String? = null,
)
