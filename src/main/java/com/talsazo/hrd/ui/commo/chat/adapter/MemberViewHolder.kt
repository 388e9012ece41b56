/*
 * Binds one room member row: name, position, an avatar with a placeholder, an online dot, and a
 * settings icon whose image and visibility depend on the chat's group type, the viewer's admin
 * flag, and the member's place and role. The companion create inflates the row binding against the
 * parent without attaching it. bind runs once per item and always finishes by wiring the icon
 * click to onItemSetting with that item.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.RoomMemberModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.receiver.ActionType
import app.ui.binding.RoomMemberBinding2
import app.config2.Preferences

class MemberViewHolder(
    private val binding: RoomMemberBinding2,
    private val pref: Preferences,
    private val onItemSetting: (RoomMemberModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(
            parent: ViewGroup,
            pref: Preferences,
            onItemSetting: (RoomMemberModel) -> Unit
        ): MemberViewHolder {
            return MemberViewHolder(
                RoomMemberBinding2.inflate(LayoutInflater.from(parent.context), parent, false),
                pref,
                onItemSetting
            )
        }
    }

    fun bind(
        item: RoomMemberModel,
        isCurrentUser: Boolean,
        nodePos: Int,
        groupType: MessageGroupType?,
        role: ActionType?,
    ) {
        // A null name or position is skipped, so that text view keeps whatever it showed for the
        // previous item.
        item.name?.let { binding.nameText.text = item.name }
        item.position?.let { binding.positionText.text = it }
        binding.profileImage.loadUrl(
            url = item.imageUrl, fallbackData = item.image, placeholder = R.drawable.thumb_user, error = R.drawable.thumb_user
        )
        binding.imgOnline.visibility = if (item.isOnline) View.VISIBLE else View.GONE
        // For a null or any other group type, the icon's image and visibility are left as they
        // were. Its click is still wired below.
        when (groupType) {
            MessageGroupType.Group -> {
                binding.imgSetting.setImageResource(R.drawable.ic_v2_more)
                binding.imgSetting.visibility = if (isCurrentUser) View.GONE else View.VISIBLE
            }

            MessageGroupType.Coordinators -> {
                val admin = listOf(
                    ActionType.ContentInstructor,
                    ActionType.ContentProvider
                )
                binding.imgSetting.setImageResource(R.drawable.ic_v2_chat)
                // Admins see the icon on every row except their own.
                if (pref.isAdmin()) {
                    binding.imgSetting.visibility =  if (isCurrentUser) View.GONE else View.VISIBLE
                } else {
                    // A non-admin sees no icon on their own row. They also see none on the member
                    // at nodePos 1, unless that member's role is ContentInstructor or
                    // ContentProvider. For example, nodePos 1 with a null role hides the icon,
                    // while nodePos 2 with a null role shows it.
                    binding.imgSetting.visibility = if (isCurrentUser || run { nodePos == 1 && !admin.contains(role) }) View.GONE else View.VISIBLE
                }

            }

            MessageGroupType.Enrollment -> {
                val admin = listOf(
                    ActionType.ContentInstructor,
                    ActionType.ContentProvider
                )
                binding.imgSetting.setImageResource(R.drawable.ic_v2_chat)
                // Same visibility rule as the Coordinators branch, applied to enrollment chats.
                if (pref.isAdmin()) {
                    binding.imgSetting.visibility =  if (isCurrentUser) View.GONE else View.VISIBLE
                } else {
                    binding.imgSetting.visibility = if (isCurrentUser || run { nodePos == 1 && !admin.contains(role) }) View.GONE else View.VISIBLE
                }
            }

            else -> {}
        }
        // The listener is reset on every bind so the callback receives the current item and not
        // one from a recycled row.
        binding.imgSetting.setOnDelayClickListener { onItemSetting(item) }
    }
}
