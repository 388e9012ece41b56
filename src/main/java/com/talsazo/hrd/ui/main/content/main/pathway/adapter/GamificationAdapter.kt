/*
 * Feeds a list of GamificationModel items to a RecyclerView. The base list adapter diffs submitted
 * lists with GamificationDiffCallback and gets one GamificationViewHolder per row, carrying the
 * selection callback. Each position's model is then bound into its holder.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.GamificationModel

class GamificationAdapter(private val onSelectedItem: (GamificationModel) -> Unit) :
    BaseDiffListAdapter<GamificationModel>(GamificationDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Only GamificationViewHolder is bound; any other holder type falls through without
        // binding.
        when (holder) {
            is GamificationViewHolder -> {
                holder.bind(getItem(position))
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GamificationViewHolder.create(parent, onSelectedItem)
    }

    /**
     * Both checks use full equality, so an item with any changed field counts as a different item:
     * a removal plus an insertion, not an in-place change.
     */
    class GamificationDiffCallback : DiffUtil.ItemCallback<GamificationModel>() {
        override fun areItemsTheSame(
            oldItem: GamificationModel,
            newItem: GamificationModel
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: GamificationModel,
            newItem: GamificationModel
        ): Boolean {
            return oldItem == newItem
        }

    }
}
