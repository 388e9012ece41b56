/*
 * Lists HeaderItem rows through RankViewHolder, passing the same Preferences, Dictionary and click
 * lambda into every holder at creation so that bind needs only the item. Binding is limited to
 * RankViewHolder instances and non-null items, and rows are diffed by equality.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import app.config2.Preferences
import app.dictionary.Dictionary

class RankAdapter(
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val listener: (ListItem.HeaderItem) -> Unit
) : BaseDiffListAdapter<ListItem.HeaderItem>(RankDiffCallback()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RankViewHolder.Factory.create(parent, preferences, dictionary, listener)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RankViewHolder) {
            getItem(position)?.let { holder.bind(it) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // All rows report type 2000. SectionViewHolder's span table does not list that type, so it
        // falls to the else branch and spans all twelve columns.
        return 2000
    }

    /**
     * DiffUtil callback for comparing items in the RecyclerView
     */
    class RankDiffCallback : DiffUtil.ItemCallback<ListItem.HeaderItem>() {
        override fun areItemsTheSame(
            oldItem: ListItem.HeaderItem, newItem: ListItem.HeaderItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ListItem.HeaderItem, newItem: ListItem.HeaderItem
        ): Boolean = oldItem == newItem
    }

}
