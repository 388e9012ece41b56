/*
 * Sets the diff rules for lists of HomeItemType sections: entries pair by name and count as
 * unchanged only when they are the same instance.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.util.HomeItemType

class NameDiffCallback : DiffUtil.ItemCallback<HomeItemType>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: HomeItemType, newItem: HomeItemType): Boolean {
        return oldItem === newItem
    }

    override fun areItemsTheSame(oldItem: HomeItemType, newItem: HomeItemType): Boolean {
        return oldItem.name == newItem.name
    }
}
