/*
 * Describes one media entry: optional id, name, url and key, plus an integer type.
 */
package com.talsazo.hrd.data.model.ui

data class RoomDetailMediaModel(
    val id: String? = null,
    val fileName: String? = null,
    val url: String? = null,
    val key: String? = null,
    val type: Int
)
