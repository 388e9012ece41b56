/*
 * Turns each CardItem into a SectionViewHolder card, whose bind installs the card's own nested
 * adapter and grid layout. Holders of another type are skipped when binding, and a null item from
 * getItem leaves the card unbound.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter

/**
 * Adapter for displaying profile sections in RecyclerView
 */
class ProfileSectionAdapter :
    BaseDiffListAdapter<ListItem.CardItem>(SectionDiffCallback()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SectionViewHolder.Factory.create(parent)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionViewHolder) {
            getItem(position)?.let { holder.bind(it) }
        }
    }

    /**
     * DiffUtil callback for CardItem items
     */
    class SectionDiffCallback : DiffUtil.ItemCallback<ListItem.CardItem>() {
        /**
         * Equality drives both checks, so a card whose data changes is replaced rather than
         * rebound in place.
         */
        override fun areItemsTheSame(
            oldItem: ListItem.CardItem,
            newItem: ListItem.CardItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ListItem.CardItem,
            newItem: ListItem.CardItem
        ): Boolean = oldItem == newItem
    }
}
