/*
 * Shows room members in a non-paged diffed list. Each row is a MemberViewHolder that receives the
 * member, whether it is the signed-in user, and the mode, group type and action type given to the
 * adapter.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.RoomMemberModel
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.receiver.ActionType

class RoomMemberListAdapter(
    private val preferences: Preferences,
    private val messageGroupType: MessageGroupType?,
    private val mode: Int,
    private val onItemSetting: (RoomMemberModel) -> Unit,
    private val actionType: ActionType?
) : BaseDiffListAdapter<RoomMemberModel>(
    RoomMemberListAdapter.DiffCallback()
) {

    /**
     * Holders of any other type are left unbound; isCurrentUser is true only when currentUserId
     * equals the item's id.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MemberViewHolder)?.let {
            val item = getItem(position)
            it.bind(
                item = item,
                isCurrentUser = preferences.currentUserId() == item.id,
                nodePos = mode,
                groupType = messageGroupType,
                role = actionType
            )
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MemberViewHolder.create(parent, preferences, onItemSetting)
    }

    /**
     * Rows match by id and are rebound when RoomMemberModel equality reports a change, so an
     * edited member keeps its row.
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
