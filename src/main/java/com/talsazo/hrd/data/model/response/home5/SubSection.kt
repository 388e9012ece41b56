/*
 * Section record holding a code, a type string, MenuDetail entries and nested SubSectionX entries.
 */
package com.talsazo.hrd.data.model.response.home5

data class SubSection(
    val code: String,
    val list: List<MenuDetail>,
    val sub_section: List<SubSectionX>,
    val type: String
)
