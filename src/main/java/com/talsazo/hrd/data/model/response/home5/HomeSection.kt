/*
 * Groups a list of sub-sections under a section code.
 */
package com.talsazo.hrd.data.model.response.home5

data class HomeSection(
    val code: String,
    val sub_section: List<SubSection>
)
