/*
 * Wraps a Reaction list that defaults to empty, not null, when the key is absent.
 */
package com.talsazo.hrd.data.model.response.success.live

data class ReactionShow(
    val results: List<Reaction> = emptyList(),
)
