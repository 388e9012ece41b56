/*
 * Lists LearningProgress2 entries from OverviewState, each bound by an OverviewViewHolder with the
 * detail click listener. A diff callback matches items by their status percentages and duration.
 */
package com.talsazo.hrd.ui.main.dashboard.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.ui.main.dashboard.overview.OverviewState
import app.config2.Preferences
import app.dictionary.Dictionary

class CourseAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val clickListener: OverviewViewHolder.OnDetailClickListener,
) : BaseDiffListAdapter<OverviewState.LearningProgress2>(CourseDiffCallback()) {

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OverviewViewHolder) {
            getItem(position)?.let {
                holder.bind(it, clickListener)
            }
        }
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OverviewViewHolder.create(parent, pref, dict)
	}

	class CourseDiffCallback : DiffUtil.ItemCallback<OverviewState.LearningProgress2>() {
		override fun areItemsTheSame(oldItem: OverviewState.LearningProgress2, newItem: OverviewState.LearningProgress2): Boolean {
            // Each status in the old item is looked up by status in the new item and its percent
            // compared, and the durations must also match. For example, old [A 50] against new [A
            // 50, B 10] is the same item when durations match, because statuses only in the new
            // list are never checked. An empty old list leaves only duration.
            return (oldItem.status.all { old ->
                old.percent == newItem.status.firstOrNull { it.status == old.status }?.percent
            } && oldItem.duration == newItem.duration)
		}

		override fun areContentsTheSame(oldItem: OverviewState.LearningProgress2, newItem: OverviewState.LearningProgress2): Boolean {
            return oldItem == newItem
		}
	}
}
