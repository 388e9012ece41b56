/*
 * All fields except id and type default to empty; type may be null.
 */
package com.talsazo.hrd.data.model.response.home5

data class ContentType(
    val code: String = "",
    val external_code: String = "",
    val group: String = "",
    val id: Int,
    val type: String?,
    val app_label: String = ""
)
