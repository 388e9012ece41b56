/*
 * Lists ContinueState summaries from OverviewState, each drawn by a StatsViewHolder; no click
 * listener is involved.
 */
package com.talsazo.hrd.ui.main.dashboard.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.ui.main.dashboard.overview.OverviewState
import app.config2.Preferences
import app.dictionary.Dictionary

class StatsAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
) : BaseDiffListAdapter<OverviewState.ContinueState>(StatsDiffCallback()) {

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatsViewHolder) {
            getItem(position)?.let {
                holder.bind(it)
            }
        }
	}

	/**
	 * viewType is ignored; every row is a StatsViewHolder.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StatsViewHolder.create(parent, pref, dict)
	}

	class StatsDiffCallback : DiffUtil.ItemCallback<OverviewState.ContinueState>() {
		/**
		 * Identity is the four counters compared one by one, so any change in a counter makes
		 * DiffUtil see a different item rather than an updated one. areContentsTheSame is only
		 * reached when all four already match.
		 */
		override fun areItemsTheSame(oldItem: OverviewState.ContinueState, newItem: OverviewState.ContinueState): Boolean {
			return (oldItem.completeLearning == newItem.completeLearning
                    && oldItem.certificates == newItem.certificates
                    && oldItem.lanreLio == newItem.lanreLio
                    && oldItem.point == newItem.point)
		}

		override fun areContentsTheSame(oldItem: OverviewState.ContinueState, newItem: OverviewState.ContinueState): Boolean {
            return oldItem == newItem
		}
	}
}
