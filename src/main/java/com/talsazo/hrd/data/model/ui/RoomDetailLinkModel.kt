/*
 * One link entry with an id, title, url, image and key, all optional strings.
 */
package com.talsazo.hrd.data.model.ui

data class RoomDetailLinkModel(
    val id: String? = null,
    val title: String? = null,
    val url: String? = null,
    val image: String? = null,
    val key: String? = null,
)
