/*
 * Shows LearningPath items in a RecyclerView like LearningPathAdapter2, but builds its rows with
 * LearningPathViewHolder2. Holders of any other type are skipped in bindItem.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath

class LearningPathListAdapter : 
    BaseDiffListAdapter<LearningPath>(
        LearningPathListDiffCallback()
    ) {
    
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return LearningPathViewHolder2.Factory.create(parent)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LearningPathViewHolder2) {
            val item = getItem(position)
            holder.bind(item)
        }
    }

    class LearningPathListDiffCallback : DiffUtil.ItemCallback<LearningPath>() {

        /**
         * Rows are identified by id; the full equality check below decides whether a matched row
         * needs rebinding.
         */
        override fun areItemsTheSame(
            oldItem: LearningPath,
            newItem: LearningPath
        ): Boolean = (oldItem.id == newItem.id)

        override fun areContentsTheSame(
            oldItem: LearningPath,
            newItem: LearningPath
        ): Boolean = (oldItem == newItem)
    }
}
