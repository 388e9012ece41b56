/*
 * Extends BaseHomeModel with a nullable description and instructor count, which default to "" and
 * 0 when omitted, plus a required list of strings.
 */
package com.talsazo.hrd.data.model.response.home5

data class HomeContentProvider(
    val desc: String? = "",
    val instructor_count: Int? = 0,
    val instructor_list: List<String>
) : BaseHomeModel()
