/*
 * Image entry whose click URL is never null, unlike its id and image URL.
 */
package com.talsazo.hrd.data.model.ui.welretro

data class WelreTroImageModel(
    val id: Int? = null,
    val imageClickUrl: String = "",
    val imageUrl: String? = null,
)
