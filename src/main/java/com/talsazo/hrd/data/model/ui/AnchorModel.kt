/*
 * Pairs an optional icon Int with an optional string key.
 */
package com.talsazo.hrd.data.model.ui

data class AnchorModel(
    val icon: Int? = null,
    val key: String? = null,
)
