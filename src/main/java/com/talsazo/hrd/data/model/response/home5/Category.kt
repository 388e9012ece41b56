/*
 * Holds one category's id, name, item count and image fields.
 */
package com.talsazo.hrd.data.model.response.home5

data class Category(
    val count: Int,
    val id: Int,
    val image: String,
    val image_key: String,
    val name: String
)
