/*
 * Adds code and overview to BaseHomeModel; both may be null and default to empty.
 */
package com.talsazo.hrd.data.model.response.home5

data class HomeInstructor(
    val code: String? = "",
    val overview: String? = ""
) : BaseHomeModel()
