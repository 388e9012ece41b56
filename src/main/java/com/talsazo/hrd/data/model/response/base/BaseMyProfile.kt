/*
 * Profile timestamps plus a subscribe flag; only is_subscribe is mutable.
 */
package com.talsazo.hrd.data.model.response.base

data class BaseMyProfile(
    val last_update: String? = null,
    val last_active: String? = null,
    var is_subscribe: Boolean? = null,
)
