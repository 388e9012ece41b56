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
     * Returns Unit when position is set and null otherwise. Null fields clear the text already
     * shown, so a recycled holder does not keep the previous item's.
     */
    fun bindAbout(item: RoomDetailAboutModel): Unit? {
        // The title is read from the dictionary on every bind.
        binding.tvTitle.text = dict.getString("chat_detail_about")

        binding.tvEmail.text = item.email
        binding.tvPhone.text = item.phone
        binding.tvDepartment.text = item.department
        binding.tvPosition.text = item.position
        return item.position?.let { }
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
