/*
 * Gson model of a class program row. Only id is non-null, and it defaults to 0.
 */
package com.talsazo.hrd.data.model.response.success.classes

data class ClassesProgram(
    val name: String? = null,
    val code: String? = null,
    val label: String? = null,
    val datetime_start: String? = null,
    val capacity: Int? = null,
    val count_transaction: Int? = null,
    val id: Int = 0,
)
