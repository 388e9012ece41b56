/*
 * Shows SettingItem.Menu rows, builds each one with MenuViewHolder and gives every row the same
 * click listener. MenuDiffCallback lets list updates be diffed by menu id.
 */
package com.talsazo.hrd.ui.main.setting5.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter

class MenuAdapter(
    private val listener: (SettingItem.Menu) -> Unit
) : BaseDiffListAdapter<SettingItem.Menu>(MenuDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Only a MenuViewHolder is bound, and a null item from getItem leaves the holder
        // unchanged.
        when (holder) {
            is MenuViewHolder -> getItem(position)
                ?.let(holder::bind)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MenuViewHolder.create(parent, listener)

    class MenuDiffCallback : DiffUtil.ItemCallback<SettingItem.Menu>() {
        override fun areItemsTheSame(oldItem: SettingItem.Menu, newItem: SettingItem.Menu): Boolean {
            // Identity is the id alone, so a changed title or badge under the same id updates the
            // row in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SettingItem.Menu, newItem: SettingItem.Menu): Boolean {
            // Data-class equality compares every field, including isSelected.
            return oldItem == newItem
        }
    }
}
