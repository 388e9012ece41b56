/*
 * Lists sub-menu items as SimpleItemViewHolder rows, which have no margin handling. Each holder is
 * built with the shared click listener and filled through bindItem.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter

class SimpleItemAdapter(
    private val listener: (ListItem.SubMenuItem) -> Unit
) : BaseDiffListAdapter<ListItem.SubMenuItem>(SimpleItemDiffCallback()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) =
        SimpleItemViewHolder.create(
            parent,
            listener
        )

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SimpleItemViewHolder) {
            // Holders of another type, and null items, are skipped without binding.
            getItem(position)?.let { holder.bind(it) }
        }
    }

    class SimpleItemDiffCallback : DiffUtil.ItemCallback<ListItem.SubMenuItem>() {
        override fun areItemsTheSame(oldItem: ListItem.SubMenuItem, newItem: ListItem.SubMenuItem): Boolean {
            // Equality decides identity too, so editing any field of an item replaces its row
            // instead of updating it in place.
            return oldItem == newItem
        }
        override fun areContentsTheSame(oldItem: ListItem.SubMenuItem, newItem: ListItem.SubMenuItem): Boolean {
            return oldItem == newItem
        }
    }
}
