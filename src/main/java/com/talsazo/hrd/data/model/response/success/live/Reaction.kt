/*
 * Wraps one optional account_id integer.
 */
package com.talsazo.hrd.data.model.response.success.live

data class Reaction(
    val account_id: Int? = null,
)
