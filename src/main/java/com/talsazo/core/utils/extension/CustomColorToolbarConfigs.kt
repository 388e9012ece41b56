/*
 * Holds optional color strings for a toolbar's background, title, status bar and header.
 */
package com.talsazo.core.utils.extension

data class CustomColorToolbarConfigs (
    val bgColor : String? = null,
    val titleViewColor : String? = null,
    val statusBarColor : String? = null,
    val headerColor : String? = null
)
