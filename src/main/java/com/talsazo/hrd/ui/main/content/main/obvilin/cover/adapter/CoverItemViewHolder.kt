/*
 * Binds one ImageVideoList into the cover layout, treating position 0 as a special first slot.
 * bind sets the data-binding variables and switches between the action layout and the root layout.
 * It then attaches a throttled click and applies the binding at once.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.cover.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.kha.R
import app.ui.binding.UgcDocImageCoverBinding

class CoverItemViewHolder(private val binding: UgcDocImageCoverBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): CoverItemViewHolder {
            val binding = UgcDocImageCoverBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CoverItemViewHolder(binding)
        }
    }

    fun bind(
        item: UgcMainResponse.ImageVideoList,
        position: Int,
        onItemClick: ((UgcMainResponse.ImageVideoList) -> Unit)?
    ) {
        // Reset on every bind, so a recycled holder never keeps the first slot's flag.
        binding.coverFlag = position == 0
        binding.imageVideo = item

        bindCoverState(item, position)

        itemView.setOnThrottledClickListener {
            onItemClick?.invoke(item)
        }

        // Applying the bindings now keeps a recycled row from briefly showing the previous item's
        // data until the next frame.
        binding.executePendingBindings()
    }

    private fun bindCoverState(item: UgcMainResponse.ImageVideoList, position: Int) {
        if (position == 0) {
            binding.actionLayout.visibility = View.VISIBLE
            binding.rootLayout.visibility = View.GONE
        } else {
            binding.actionLayout.visibility = View.GONE
            binding.rootLayout.visibility = View.VISIBLE
        }

        // isCover is nullable, so null counts as not a cover and gets the white colour, and only
        // true gets the red stroke drawable.
        binding.rootLayout.background = ResourcesCompat.getDrawable(
            itemView.resources,
            if (item.isCover == true) R.drawable.bg_stroke_red_rad_8 else R.color.white,
            null
        )
    }
}
