/*
 * Shows one room detail group row: the item's title as text and a button that reports the item's
 * type to onSeeGroupMember.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoomGroupBinding
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.RoomDetailGroupModel

class RoomDetailGroupViewHolder(
    private val binding: RoomGroupBinding,
    private val onSeeGroupMember: (position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RoomDetailGroupModel) {

        binding.groupMemberText.text = item.title

        // The listener is set again on every bind, so a recycled holder reports the type of the
        // item it now shows. The value passed as the position argument is item.type.
        binding.groupMemberButton.setOnDelayClickListener {
            onSeeGroupMember(item.type)
        }

    }


    companion object Factory {
        fun create(
            parent: ViewGroup, onSeeGroupMember: (position: Int) -> Unit
        ): RoomDetailGroupViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = RoomGroupBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return RoomDetailGroupViewHolder(binding, onSeeGroupMember)
        }
    }

}
