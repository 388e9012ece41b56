/*
 * Pages shared messages into a list whose rows all use one holder kind, picked by the SharedType
 * given at construction. createItemViewHolder builds that holder and bindItem hands it the item at
 * the position. DiffCallback decides which paged items are the same row and whether their contents
 * changed.
 */
package com.talsazo.hrd.ui.commo.shared.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.SharedType
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessagePayload

class MessageAdapter(
    private val type: SharedType,
    private val onItemClick: (ExternalPayload, Int) -> Unit
) : BasePagingAdapter<MessagePayload>(DiffCallback()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored. File and Link get their own holders, and every other SharedType
        // falls to MediaViewHolder.
        return when (type) {
            SharedType.File -> FileViewHolder.create(parent, onItemClick)
            SharedType.Link -> LinkViewHolder.create(parent, onItemClick)
            else -> MediaViewHolder.create(parent, onItemClick)
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item skips binding and leaves the holder as it was.
        val item = getItem(position) ?: return
        when (holder) {
            is MediaViewHolder -> holder.bind(item)
            is FileViewHolder -> holder.bind(item)
            is LinkViewHolder -> holder.bind(item)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<MessagePayload>() {
        override fun areContentsTheSame(oldItem: MessagePayload, newItem: MessagePayload): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: MessagePayload, newItem: MessagePayload): Boolean {
            // Both id and fid must match. Two messages with the same id but different fid count as
            // different rows, so a change of fid appears as a removal plus an insertion rather
            // than an update.
            return oldItem.id == newItem.id && oldItem.fid == newItem.fid
        }
    }
}
