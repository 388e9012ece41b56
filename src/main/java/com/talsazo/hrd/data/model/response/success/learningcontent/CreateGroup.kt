/*
 * Pairs an optional code with an optional list of strings.
 */
package com.talsazo.hrd.data.model.response.success.learningcontent

data class CreateGroup(
    val code: String? = null,
    val list: List<String>? = null,
)
