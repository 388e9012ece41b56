/*
 * Holds optional texts for the toolbar title and its right button.
 */
package com.talsazo.core.utils.extension

data class NameToolbarConfigs (
    val titleName : String? = null,
    val rightButtonName : String? = null
)
