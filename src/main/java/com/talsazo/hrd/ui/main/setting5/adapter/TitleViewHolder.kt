/*
 * Holds one section header row and writes the Title text into tvTitle.
 */
package com.talsazo.hrd.ui.main.setting5.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SettingTitleBinding

class TitleViewHolder(
    private val binding: SettingTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: SettingItem.Title) {
        binding.tvTitle.text = data.title
    }

    companion object Factory {
        fun create(parent: ViewGroup): TitleViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself, and parent only
            // supplies layout params.
            val binding = SettingTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return TitleViewHolder(binding)
        }
    }
}
