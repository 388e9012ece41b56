/*
 * Shows RoomDetailShardModel items as at most one row, bound by a ShardViewHolder that also
 * receives the outer adapter and the selfRead flag. The row count depends only on expanded, so
 * callers show or hide the row through setExpanded, not through the submitted list.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.RoomDetailShardModel

class RoomDetailShardAdapter(
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
) : BaseDiffListAdapter<RoomDetailShardModel>(ShardDiffCallback()) {

    private var selfRead: Boolean = false
    private var expanded: Boolean = false

    /**
     * Both setters rebind every row through notifyDataSetChanged, because the flags are not part
     * of the items and the diff cannot see them change.
     */
    fun setSelfRead(selfRead: Boolean) {
        this.selfRead = selfRead
        notifyDataSetChanged()
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShardViewHolder.create(parent)
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        notifyDataSetChanged()
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShardViewHolder) {
            holder.bind(getItem(position), adapter, selfRead)
        }
    }

    override fun getItemCount(): Int {
        return if (expanded) 1 else 0
    }

    class ShardDiffCallback : DiffUtil.ItemCallback<RoomDetailShardModel>() {
        override fun areContentsTheSame(
            oldItem: RoomDetailShardModel,
            newItem: RoomDetailShardModel
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: RoomDetailShardModel,
            newItem: RoomDetailShardModel
        ): Boolean {
            // Items with the same type count as the same row; other differences are content
            // changes judged by ==.
            return oldItem.type == newItem.type
        }
    }
}
