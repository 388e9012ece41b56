/*
 * Holds a single nullable is_accept flag, null unless a value is supplied.
 */
package com.talsazo.hrd.data.model.response.success.identification

data class AcceptStatus(
    val is_accept: Boolean? = null,
)
