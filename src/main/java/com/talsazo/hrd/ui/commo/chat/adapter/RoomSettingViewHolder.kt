/*
 * Binds one room-settings row: three labels come from the dictionary, the delete-history button
 * always shows, and the leave button shows only for a Group room. Taps on the two buttons run the
 * callbacks given to create, through the same setOnDelayClickListener helper that
 * MessageViewHolder6 uses.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.RoomDetailSettingModel
import com.talsazo.socket.model.message.MessageGroupType
import app.ui.binding.VhRoomSettingBinding
import app.dictionary.Dictionary

class RoomSettingViewHolder(
    private val binding: VhRoomSettingBinding,
    private val dict: Dictionary,
    private val onDeleteHistory: () -> Unit,
    private val onLeave: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RoomDetailSettingModel) {
        binding.tvTitle.text = dict.get("chat_detail_setting_title")
        binding.tvDeleteHistory.text = dict.get("chat_detail_setting_delete_msg_title")
        binding.tvLeave.text = dict.get("chat_detail_setting_leave")

        binding.btnDeleteHistory.visibility = View.VISIBLE
        // Any type other than Group hides the leave button.
        binding.btnLeave.visibility =
            if (item.type == MessageGroupType.Group) View.VISIBLE else View.GONE

        // The listeners are registered again on each bind, always with the constructor's
        // callbacks, so rebinding never changes what a tap does.
        setOnDelayClickListener(binding.btnDeleteHistory) {
            onDeleteHistory.invoke()
        }

        setOnDelayClickListener(binding.btnLeave) {
            onLeave.invoke()
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            dict: Dictionary,
            onDeleteHistory: () -> Unit,
            onLeave: () -> Unit
        ): RoomSettingViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val binding = VhRoomSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RoomSettingViewHolder(binding, dict, onDeleteHistory, onLeave)
        }
    }
}
