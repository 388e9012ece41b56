/*
 * A sealed model for settings rows: either a Title header holding text, or a Menu entry with id,
 * icon, arrow flag, optional badge and selection.
 */
package com.talsazo.hrd.ui.main.setting5.adapter

import androidx.annotation.DrawableRes

sealed class SettingItem {
    data class Title(val title: String) : SettingItem()

    data class Menu(
        val id: String,
        val title: String,
        @DrawableRes
        val icon: Int,
        val isShowArrow: Boolean,
        val badge: String? = null,
        var isSelected: Boolean? = null
    ): SettingItem()
}
