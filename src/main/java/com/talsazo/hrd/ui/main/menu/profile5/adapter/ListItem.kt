/*
 * Row models for the profile menu screen form one sealed hierarchy, so a when over ListItem can
 * cover every kind. The data classes compare by their fields, which the diff callbacks rely on.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import androidx.recyclerview.widget.ConcatAdapter

sealed class ListItem {
    data class ProfileItem(
        val id: Int,
        val firstName: String,
        val lastName: String,
        val position: String,
        val department: String,
        val image: String?,
        val imageUrl: String?
    ) : ListItem()

    data class HeaderItem(
        val title: String,
        val detail: String? = null,
        val icon: Int? = null,
        val isSeeAll: Boolean = false,
        val rank: String?= null,
        val isUp: Boolean? = null,
        val isMyTeam: Boolean = false
    ) : ListItem()

    data class MenuItem2(
        val title: String,
        val icon: Int
    ) : ListItem()

    data class SubMenuItem(
        val title: String,
        val desc: String,
        val icon: Int,
        val space: Int? = null
    ) : ListItem()

    /**
     * Wraps a whole ConcatAdapter so one row can host a nested list.
     */
    data class CardItem(
        val adapters: ConcatAdapter
    ) : ListItem()
}
