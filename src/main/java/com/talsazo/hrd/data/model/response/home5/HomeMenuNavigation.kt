/*
 * Ties one NavTab code to a list of HomeSection entries.
 */
package com.talsazo.hrd.data.model.response.home5

import com.talsazo.hrd.util.NavTab

data class HomeMenuNavigation(
    val code: NavTab,
    val section: List<HomeSection>
)
