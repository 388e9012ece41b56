/*
 * Open base for home items; every field has a default, so none is ever null.
 */
package com.talsazo.hrd.data.model.response.home5

open class BaseHomeModel(
        val content_count: Int = 0,
        val count_content: Int = 0,
        val id: Int = 0,
        val image: String = "",
        val name: String = ""
)
