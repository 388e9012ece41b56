package com.talsazo.hrd.ui.main.content.main.obvilin.cover.adapter

import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

class CoverDiffCallback : DiffUtil.ItemCallback<UgcMainResponse.ImageVideoList>() {

    override fun areItemsTheSame(
        oldItem: UgcMainResponse.ImageVideoList,
        newItem: UgcMainResponse.ImageVideoList
    ): Boolean {
        // Identity rests on item equality, so distinct non-cover items are never matched, and
        // areContentsTheSame then decides whether to rebind.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: UgcMainResponse.ImageVideoList,
        newItem: UgcMainResponse.ImageVideoList
    ): Boolean {
        return oldItem == newItem
    }
}
