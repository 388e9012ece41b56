/*
 * Shows LearningPath items as header rows, binding each position's item into a
 * LearningPathHeaderViewHolder. Lists are diffed by id for identity and by full equality for
 * content. No callback is passed, so header rows report no taps through this adapter.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath

class LearningPathHeaderAdapter :
    BaseDiffListAdapter<LearningPath>(LearningPathHeaderDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Only LearningPathHeaderViewHolder is bound; other holder types fall through.
        when (holder) {
            is LearningPathHeaderViewHolder -> {
                holder.bind(getItem(position))
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LearningPathHeaderViewHolder.create(parent)
    }

    class LearningPathHeaderDiffCallback : DiffUtil.ItemCallback<LearningPath>() {
        override fun areItemsTheSame(oldItem: LearningPath, newItem: LearningPath): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: LearningPath, newItem: LearningPath): Boolean {
            return oldItem == newItem
        }
    }
}
