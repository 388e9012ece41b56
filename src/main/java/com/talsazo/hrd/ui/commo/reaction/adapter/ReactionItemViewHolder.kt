/*
 * Draws one emoji cell and styles it by mode. Type 1 greys the background of the cell whose emoji
 * equals the selected reaction, and type 3 enlarges and fully shows the cell at the selected index
 * while dimming the rest. Any other type leaves the styling from the view's earlier bind.
 */
package com.talsazo.hrd.ui.commo.reaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReactionItemBinding
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.kha.R

class ReactionItemViewHolder(private val binding: ReactionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(type: Int, data: String, selectedReaction: String?, selectedIndex: Int) {

        binding.reactionText.text = data

        // Highlighting matches by emoji text, not position, so if the same emoji appears twice,
        // both copies turn grey.
        if (type == 1) {

            binding.backgroundLayout.setBackgroundTintRes(
                if (selectedReaction == data) R.color.global_color_neutral_grey_300
                else R.color.white
            )
        }

        if (type == 3) {
            // With the default selectedIndex of -1, no bound position matches, so every cell is
            // dimmed to alpha 0.5 at normal size.
            if (selectedIndex == bindingAdapterPosition) {
                binding.reactionText.scaleX = 1.2f
                binding.reactionText.scaleY = 1.2f
                binding.reactionText.alpha = 1.0f
            } else {
                binding.reactionText.scaleX = 1f
                binding.reactionText.scaleY = 1f
                binding.reactionText.alpha = 0.5f
            }
        }


    }

    companion object {
        fun create(parent: ViewGroup): ReactionItemViewHolder {
            val binding = ReactionItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return ReactionItemViewHolder(binding)
        }
    }
}
