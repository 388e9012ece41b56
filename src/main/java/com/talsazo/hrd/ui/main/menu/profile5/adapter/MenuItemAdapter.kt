/*
 * Lists MenuItem2 entries, creating a MenuViewHolder for each row with the click lambda given to
 * the constructor, and binds only holders of that type.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class MenuItemAdapter(
    private val listener: (ListItem.MenuItem2) -> Unit
) : com.talsazo.core.base.BaseDiffListAdapter<ListItem.MenuItem2>(
    MenuItemDiffCallback()
){

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MenuViewHolder) {
            // getItem may yield null, in which case the row is left unbound.
            getItem(position)?.let { holder.bind(it) }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MenuViewHolder(parent, listener)
    }

    /**
     * Both checks use plain equality, so any changed field makes DiffUtil treat the entry as
     * removed and reinserted instead of updated in place.
     */
    class MenuItemDiffCallback : DiffUtil.ItemCallback<ListItem.MenuItem2>() {
        override fun areItemsTheSame(
            oldItem: ListItem.MenuItem2,
            newItem: ListItem.MenuItem2
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ListItem.MenuItem2,
            newItem: ListItem.MenuItem2
        ): Boolean {
            return oldItem == newItem
        }

    }
}
