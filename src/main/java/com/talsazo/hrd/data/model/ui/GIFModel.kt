/*
 * Holds one GIF's image references together with its height and width.
 */
package com.talsazo.hrd.data.model.ui

data class GIFModel(
    val image: String?,
    val imageUrl: String?,
    val height: Int,
    val width: Int,
)
