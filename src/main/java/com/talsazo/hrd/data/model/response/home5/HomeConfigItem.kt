/*
 * Describes a titled home section whose content_list holds HomeItemType codes and whose type is a
 * BorderStyle.
 */
package com.talsazo.hrd.data.model.response.home5

import com.talsazo.hrd.util.BorderStyle
import com.talsazo.hrd.util.HomeItemType

data class HomeConfigItem(
    val content_list: List<HomeItemType>,
    val title: String,
    val type: BorderStyle
){
    /**
     * Content pairs a HomeItemType code and a title with an untyped sub_section list of Any.
     */
    data class Content(
        val code: HomeItemType,
        val sub_section: List<Any>,
        val title: String
    )
}
