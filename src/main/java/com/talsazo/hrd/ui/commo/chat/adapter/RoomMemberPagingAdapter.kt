/*
 * Paged version of the member list. Rows come from BasePagingAdapter pages and are bound through
 * MemberViewHolder with the member, the current-user flag, the mode, the group type and the action
 * type.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.RoomMemberModel
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.receiver.ActionType

class RoomMemberPagingAdapter(
    private val preferences: Preferences,
    private val messageGroupType: MessageGroupType?,
    private val mode: Int,
    private val onItemSetting: (RoomMemberModel) -> Unit,
    private val actionType: ActionType?
) : BasePagingAdapter<RoomMemberModel>(
    RoomMemberPagingAdapter.DiffCallback()
) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MemberViewHolder.create(parent, preferences, onItemSetting)
    }

    /**
     * getItem can return null here; a null item or a holder other than MemberViewHolder leaves the
     * row as it was last bound.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null && (holder is MemberViewHolder)) {
            holder.bind(
                item = item,
                isCurrentUser = preferences.currentUserId() == item.id,
                nodePos = mode,
                groupType = messageGroupType,
                role = actionType
            )
        }
    }

    /**
     * The id decides identity, and RoomMemberModel equality decides whether a matched row is
     * rebound. For example, the same id with one changed field gives a rebind in place rather than
     * a remove and insert.
     */
    class DiffCallback : DiffUtil.ItemCallback<RoomMemberModel>() {

        override fun areItemsTheSame(
            oldItem: RoomMemberModel,
            newItem: RoomMemberModel
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: RoomMemberModel,
            newItem: RoomMemberModel
        ): Boolean {
            return oldItem == newItem
        }

    }

}
