/*
 * Feeds a list of PointGamificationDashboardData into a single kind of row,
 * PointGamificationViewHolder, through the diff-based base adapter. Each created holder receives
 * the same preferences, the dictionary and the two nullable listeners. bindItem then hands it the
 * item at its position.
 */
package com.talsazo.hrd.ui.main.dashboard.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.gamification.GamificationDashboardViewHolder
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.response.success.pointGamification.PointGamificationDashboardData

class PointGamificationAdapter(
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val actionListener: PointGamificationViewHolder.PointGamificationActionListener?,
    private val rankListener: GamificationDashboardViewHolder.OnDashboardActionListener?
) : BaseDiffListAdapter<PointGamificationDashboardData>(PointGamificationDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched, and a null item is skipped.
        when (holder) {
            is PointGamificationViewHolder -> {
                getItem(position)?.let { item -> holder.bind(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row uses this holder.
        return PointGamificationViewHolder.create(parent, preferences, dictionary, actionListener, rankListener)
    }

    class PointGamificationDiffCallback : DiffUtil.ItemCallback<PointGamificationDashboardData>() {
        override fun areItemsTheSame(
            oldItem: PointGamificationDashboardData,
            newItem: PointGamificationDashboardData
        ): Boolean {
            // Identity is the topRanks list compared with ==. Two items with equal rank lists
            // therefore count as the same row even if other fields differ, and areContentsTheSame
            // then decides whether the row is rebound.
            return oldItem.topRanks == newItem.topRanks
        }

        override fun areContentsTheSame(
            oldItem: PointGamificationDashboardData,
            newItem: PointGamificationDashboardData
        ): Boolean {
            return oldItem == newItem
        }
    }
}
