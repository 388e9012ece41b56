/*
 * Shows LearningPath items in a RecyclerView, using a LearningPathViewHolder for every row.
 * bindItem passes the item at that position only when the holder has that type.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath

class LearningPathAdapter2 : 
    BaseDiffListAdapter<LearningPath>(
        LearningPathDiffCallback()
    ) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return LearningPathViewHolder.create(parent)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LearningPathViewHolder) {
            val item = getItem(position)
            holder.bind(item)
        }
    }

    class LearningPathDiffCallback : DiffUtil.ItemCallback<LearningPath>() {

        /**
         * Rows are identified by id and count as unchanged only when the whole objects are equal,
         * so any changed field rebinds that row.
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
