/*
 * Shows OverviewState.MaterialPlaylist rows, each in a MaterialTypeViewHolder, and lets
 * OverviewDiffCallback decide which rows change when the list changes. Preferences and dictionary
 * go to each holder when it is created, while the click listener is passed again on every bind.
 */
package com.talsazo.hrd.ui.main.dashboard.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.ui.main.dashboard.overview.OverviewState

class OverviewAdapter(
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val clickListener: MaterialTypeViewHolder.MaterialTypeClickListener
) : BaseDiffListAdapter<OverviewState.MaterialPlaylist>(
    diffItemCallBack = OverviewDiffCallback()
) {

    /**
     * areItemsTheSame compares three fields and areContentsTheSame whole items. Any change in the
     * three fields makes DiffUtil treat the row as removed and inserted, not updated in place.
     */
    class OverviewDiffCallback : DiffUtil.ItemCallback<OverviewState.MaterialPlaylist>() {
        override fun areItemsTheSame(
            oldItem: OverviewState.MaterialPlaylist,
            newItem: OverviewState.MaterialPlaylist
        ): Boolean =
            oldItem.myPlaylist == newItem.myPlaylist &&
                oldItem.materialType == newItem.materialType &&
                oldItem.playlistByOthers == newItem.playlistByOthers

        /**
         * Reached only when areItemsTheSame holds; false here makes DiffUtil rebind that same row
         * in place.
         */
        override fun areContentsTheSame(
            oldItem: OverviewState.MaterialPlaylist,
            newItem: OverviewState.MaterialPlaylist
        ): Boolean =
            oldItem == newItem
    }

    /**
     * viewType is ignored, so every row is a MaterialTypeViewHolder built with the shared
     * preferences and dictionary.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MaterialTypeViewHolder.create(
            parent = parent,
            pref = preferences,
            dict = dictionary
        )

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type, or a null item, is left unbound and keeps the views from its last
        // bind.
        if (holder is MaterialTypeViewHolder) {
            getItem(position)?.let {
                holder.bind(it, clickListener)
            }
        }
    }
}
