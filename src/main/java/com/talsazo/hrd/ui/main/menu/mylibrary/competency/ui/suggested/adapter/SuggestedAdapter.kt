/*
 * Paging-backed RecyclerView adapter for suggested content rows. Each row's holder comes from
 * SuggestedViewHolder.create with the same selection callback, so a tap on any row reports that
 * row's model. The nested diff callback lets the base adapter tell moved rows from changed ones
 * when a new page arrives.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.suggested.SuggestedModel

class SuggestedAdapter(
    private val onItemSelected: (SuggestedModel) -> Unit
) : BasePagingAdapter<SuggestedModel>(SuggestedDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SuggestedViewHolder -> getItem(position)?.let {
                holder.bind(it)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SuggestedViewHolder.create(parent, onItemSelected)
    }

    class SuggestedDiffCallback : DiffUtil.ItemCallback<SuggestedModel>() {
        override fun areItemsTheSame(
            oldItem: SuggestedModel,
            newItem: SuggestedModel
        ): Boolean {
            // Rows with the same id count as the same row, so a changed field updates it in place
            // instead of removing and reinserting it.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: SuggestedModel,
            newItem: SuggestedModel
        ): Boolean {
            // Uses equals, so any difference equals detects rebinds the row.
            return oldItem == newItem
        }
    }
}
