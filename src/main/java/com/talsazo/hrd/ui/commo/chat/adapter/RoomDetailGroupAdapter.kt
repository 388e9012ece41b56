/*
 * Lists a room's detail groups with one RoomDetailGroupViewHolder per item and forwards each row's
 * button tap to onSeeGroupMember.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.RoomDetailGroupModel

class RoomDetailGroupAdapter(private val onSeeGroupMember: (position: Int) -> Unit) :
    BaseDiffListAdapter<RoomDetailGroupModel>(RoomDetailGroupDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoomDetailGroupViewHolder)
            holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every viewType gets the same holder, and all rows share the same onSeeGroupMember
        // lambda.
        return RoomDetailGroupViewHolder.create(parent, onSeeGroupMember)
    }

    class RoomDetailGroupDiffCallback : DiffUtil.ItemCallback<RoomDetailGroupModel>() {

        override fun areItemsTheSame(
            oldItem: RoomDetailGroupModel, newItem: RoomDetailGroupModel
        ): Boolean {
            // Identity is the type alone, so an item whose title changes while its type stays the
            // same is updated in place rather than removed and inserted.
            return oldItem.type == newItem.type
        }

        override fun areContentsTheSame(
            oldItem: RoomDetailGroupModel, newItem: RoomDetailGroupModel
        ): Boolean {
            // Any difference that the model's equals detects causes the row to be rebound.
            return oldItem == newItem
        }

    }
}
