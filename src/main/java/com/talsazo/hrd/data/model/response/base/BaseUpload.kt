/*
 * Holds a file string and an id typed as Double, both non-null with defaults.
 */
package com.talsazo.hrd.data.model.response.base

data class BaseUpload(
    val file: String = "",
    val id: Double = 0.0,
)
