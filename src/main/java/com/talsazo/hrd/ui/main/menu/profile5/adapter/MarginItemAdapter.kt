/*
 * Lists sub-menu items as MarginItemViewHolder rows. The base adapter gets each holder from
 * createItemViewHolder, built with the shared click listener, and fills it through bindItem.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter

class MarginItemAdapter(
    private val listener: (ListItem.SubMenuItem) -> Unit
) : BaseDiffListAdapter<ListItem.SubMenuItem>(MarginItemDiffCallback()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) =
        MarginItemViewHolder.create(
            parent,
            listener
        )

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MarginItemViewHolder) {
            getItem(position)?.let { holder.bind(it) }
        }
    }

    class MarginItemDiffCallback : DiffUtil.ItemCallback<ListItem.SubMenuItem>() {
        override fun areItemsTheSame(oldItem: ListItem.SubMenuItem, newItem: ListItem.SubMenuItem): Boolean {
            // Both checks use full equality, so an item with any changed field counts as a new
            // item and is animated as a removal plus an insertion.
            return oldItem == newItem
        }
        override fun areContentsTheSame(oldItem: ListItem.SubMenuItem, newItem: ListItem.SubMenuItem): Boolean {
            return oldItem == newItem
        }
    }
}
