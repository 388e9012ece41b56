/*
 * Holds one person's contact details, image and position; only key may be null.
 */
package com.talsazo.hrd.data.model.ui

data class ResultModel(
    val id: Int,
    val name: String,
    val email: String,
    val phone: String,
    val key: String?,
    val image: String,
    val position: String
)
