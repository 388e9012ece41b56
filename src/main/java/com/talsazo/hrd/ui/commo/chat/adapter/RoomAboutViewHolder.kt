package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.model.ui.RoomDetailAboutModel
import app.ui.binding.RoomAboutBinding
import app.dictionary.Dictionary

class RoomAboutViewHolder(
    private val binding: RoomAboutBinding,
    private val dict: Dictionary
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Returns Unit when position is set and null otherwise. Null fields keep the text already
     * shown, which on a recycled holder is the previous item's.
     */
    fun bindAbout(item: RoomDetailAboutModel): Unit? {
        // The title is read from the dictionary on every bind.
        binding.tvTitle.text = dict.getString("chat_detail_about")

        item.email?.let { binding.tvEmail.text = it }
        item.phone?.let { binding.tvPhone.text = it }
        item.department?.let { binding.tvDepartment.text = it }
        return item.position?.let { binding.tvPosition.text = it }
    }


    // ==================== Factory ====================

    companion object {
        fun create(
            parent: ViewGroup,
            dict: Dictionary
        ): RoomAboutViewHolder {
            val binding = RoomAboutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RoomAboutViewHolder(binding, dict)
        }
    }
}
