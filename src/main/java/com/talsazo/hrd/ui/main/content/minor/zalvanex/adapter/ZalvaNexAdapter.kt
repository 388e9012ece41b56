/*
 * Shows a list of Slot items in a RecyclerView, with one SlotViewHolder per row. DiffUtil matches
 * rows by slot id and rebinds them when Slot equality fails.
 */
package com.talsazo.hrd.ui.main.content.minor.zalvanex.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.response.success.material.Slot

class ZalvaNexAdapter(
    private val onItemSelected: (Triple<Int?, String?, Int?>) -> Unit,
) : BaseDiffListAdapter<Slot>(SlotDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SlotViewHolder) {
            // Each slot must carry non-null content. The slot's own id is passed on as the slot id
            // in click results.
            getItem(position)?.let { holder.bindSlot(it.content!!, it.review, it.id) }
        }
    }

    /**
     * viewType is ignored because every row uses the same card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SlotViewHolder.create(parent, onItemSelected)
    }

    class SlotDiffCallback : DiffUtil.ItemCallback<Slot>() {

        override fun areItemsTheSame(oldItem: Slot, newItem: Slot): Boolean = oldItem.id == newItem.id

        /**
         * Uses Slot's equals, so any inequality causes the row to be rebound.
         */
        override fun areContentsTheSame(oldItem: Slot, newItem: Slot): Boolean = oldItem == newItem
    }
}
