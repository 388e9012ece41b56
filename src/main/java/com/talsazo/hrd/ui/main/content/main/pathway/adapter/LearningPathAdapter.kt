/*
 * Pages LearningPath items into PathwayViewHolder rows through the base paging adapter. Items are
 * diffed by id for identity and by full equality for content. Every holder it creates gets the row
 * selection callback.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath

class LearningPathAdapter(private val onItemSelected: (LearningPath) -> Unit) :
    BasePagingAdapter<LearningPath>(LearningPathDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PathwayViewHolder -> {
                // getItem is nullable here; a null item skips binding, so the holder keeps
                // whatever it last showed.
                getItem(position)?.let { holder.bind(it) }
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PathwayViewHolder.create(parent, onItemSelected)
    }

    class LearningPathDiffCallback : DiffUtil.ItemCallback<LearningPath>() {
        override fun areItemsTheSame(oldItem: LearningPath, newItem: LearningPath): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: LearningPath, newItem: LearningPath): Boolean {
            return oldItem == newItem
        }
    }
}
