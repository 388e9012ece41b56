/*
 * Shows a list of InformationModel sections in a RecyclerView, creating an InformationViewHolder
 * for each row and handing it the item at that position. The nested diff callback tells the base
 * adapter which rows are the same across list updates.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.InformationModel

class InformationAdapter :
    BaseDiffListAdapter<InformationModel>(
        InformationDiffCallback(),
    ) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = InformationViewHolder.create(parent)

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as? InformationViewHolder)?.bind(getItem(position))
    }

    class InformationDiffCallback : DiffUtil.ItemCallback<InformationModel>() {

        /**
         * Rows are matched by type alone, so an old and a new item with the same type count as one
         * row, and the full equality check below decides whether it is rebound.
         */
        override fun areItemsTheSame(
            oldItem: InformationModel,
            newItem: InformationModel,
        ): Boolean = oldItem.type == newItem.type

        override fun areContentsTheSame(
            oldItem: InformationModel,
            newItem: InformationModel,
        ): Boolean {
            return oldItem == newItem
        }
    }
}
