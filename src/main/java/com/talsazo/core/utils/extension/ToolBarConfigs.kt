/*
 * Holds toolbar settings: name and color configs, plus optional title centering, variant flag and
 * text sizing.
 */
package com.talsazo.core.utils.extension

data class ToolBarConfigs(
    val nameToolbarConfigs: NameToolbarConfigs,
    val colorConfig: CustomColorToolbarConfigs,
    val isTitleCenter: Boolean = false,
    val isV5Toolbar: Boolean = false,
    val textSizing: Pair<Int, Float>? = null,
)
