/*
 * Draws the trailing "more" cell of the reaction row, tinting its background with a light shade of
 * the neutral grey and its icon with the full grey.
 */
package com.talsazo.hrd.ui.commo.reaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReactionMoreBinding
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R

class MoreViewHolder(private val binding: ReactionMoreBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        // The background uses the SHADE_100 variant of the same grey the icon uses, resolved
        // against this item's context, so the two tints stay paired.
        binding.root.setBackgroundTintHex(
            ColorShades.getShadedColor(
                R.color.global_color_neutral_grey_500,
                itemView.context,
                ColorShade.SHADE_100
            )
        )
        binding.imgMore.setImageTintRes(R.color.global_color_neutral_grey_500)
    }

    companion object {
        fun create(parent: ViewGroup): MoreViewHolder {
            // Inflated with attachToParent false because RecyclerView attaches the item view
            // itself.
            val binding = ReactionMoreBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return MoreViewHolder(binding)
        }
    }
}
