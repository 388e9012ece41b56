/*
 * Holds one GIF category's name and images; isRecently defaults to false.
 */
package com.talsazo.hrd.data.model.ui

data class GIFCategoryModel(
    val id: Int,
    val name: String?,
    val image: String?,
    val imageUrl: String?,

    val isRecently: Boolean = false
)
