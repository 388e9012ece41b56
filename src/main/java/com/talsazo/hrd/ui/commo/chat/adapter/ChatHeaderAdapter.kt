/*
 * Shows a single header row whose title and see-all state come from constructor and setter state
 * rather than from submitted list items; the row exists only while the loading flag is set, and
 * each setter rebinds every row.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import com.talsazo.core.base.BaseDiffListAdapter

class ChatHeaderAdapter(
    private val title: String,
    private val dict: Dictionary,
    private val onClickSeeAll: () -> Unit,
) : BaseDiffListAdapter<Unit>(DiffCallback()) {

    private var seeAllVisible: Boolean = false
    private var loadingVisible: Boolean = false

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SeeAllViewHolder) {
            holder.bind(title, seeAllVisible)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SeeAllViewHolder.FACTORY.create(parent, dict, onClickSeeAll)
    }

    fun setSeeAllVisible(seeAllVisible: Boolean) {
        this.seeAllVisible = seeAllVisible
        notifyDataSetChanged()
    }

    fun setLoadingVisible(loadingVisible: Boolean) {
        this.loadingVisible = loadingVisible
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The count is 1 when loading is on and 0 otherwise, so the see-all flag alone never makes
        // the header appear.
        return if (loadingVisible) 1 else 0
    }

    class DiffCallback : DiffUtil.ItemCallback<Unit>() {
        /**
         * Unit items carry no data, so every pair compares as different.
         */
        override fun areItemsTheSame(oldItem: Unit, newItem: Unit): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: Unit, newItem: Unit): Boolean {
            return false
        }

    }
}
