/*
 * Sets the diff rules for HomeHighlightMenu lists: entries pair by name, so two menus with the
 * same name count as one item, and they rebind when not equal.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomeHighlightMenu

class HighlightMenuDiffCallback : DiffUtil.ItemCallback<HomeHighlightMenu>() {
    override fun areItemsTheSame(
        oldItem: HomeHighlightMenu,
        newItem: HomeHighlightMenu
    ): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: HomeHighlightMenu, newItem: HomeHighlightMenu): Boolean {
        return oldItem == newItem
    }
}
