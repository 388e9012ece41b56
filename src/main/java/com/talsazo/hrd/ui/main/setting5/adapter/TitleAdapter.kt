/*
 * Shows SettingItem.Title section headers through TitleViewHolder. TitleDiffCallback uses the
 * title text as both identity and content.
 */
package com.talsazo.hrd.ui.main.setting5.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter

class TitleAdapter : BaseDiffListAdapter<SettingItem.Title>(TitleDiffCallback()) {

    /**
     * Only a TitleViewHolder is bound, and a null item is skipped.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> getItem(position)
                ?.let(holder::bind)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TitleViewHolder.create(parent)

    class TitleDiffCallback : DiffUtil.ItemCallback<SettingItem.Title>() {
        override fun areItemsTheSame(oldItem: SettingItem.Title, newItem: SettingItem.Title): Boolean {
            // Headers with the same text count as the same item, so a renamed header is removed
            // and reinserted rather than updated.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: SettingItem.Title, newItem: SettingItem.Title): Boolean {
            // Title has one field, so this gives the same answer as areItemsTheSame.
            return oldItem == newItem
        }
    }
}
