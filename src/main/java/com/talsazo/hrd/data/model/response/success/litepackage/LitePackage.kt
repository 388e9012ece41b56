/*
 * A plain class rather than a data class, holding one optional is_support flag, so it gets no
 * generated equals or toString.
 */
package com.talsazo.hrd.data.model.response.success.litepackage

class LitePackage(
    val is_support: Boolean? = null,
)
