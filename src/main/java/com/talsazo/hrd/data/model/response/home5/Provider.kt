/*
 * Immutable record of a provider's id, name, image, image key and display flag.
 */
package com.talsazo.hrd.data.model.response.home5

data class Provider(
    val id: Int,
    val image: String,
    val image_key: String,
    val is_display: Boolean,
    val name: String
)
