/*
 * Draws one sub-menu row with an icon, a grey title and an optional description, and sends clicks
 * on the row to the listener. It also sets a horizontal margin from the item's space value, on a
 * side chosen by position. bind resets every view property and both margins on each call, since a
 * recycled row keeps whatever the last item set.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileSubMenuBinding2
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class MarginItemViewHolder(private val binding: ProfileSubMenuBinding2, private val listener: (ListItem.SubMenuItem) -> Unit ) : RecyclerView.ViewHolder(binding.root) {
    companion object FACTORY {
        fun create(parent: ViewGroup,
                   listener: (ListItem.SubMenuItem) -> Unit
        ): MarginItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ProfileSubMenuBinding2.inflate(inflater, parent, false)
            return MarginItemViewHolder(binding,listener)
        }
    }

    fun bind( data: ListItem.SubMenuItem) {

        binding.root.setBackgroundTintRes(R.color.global_color_neutral_grey_50)
        binding.img.setImageResource(data.icon)
        binding.title.text = data.title
        binding.desc.text = data.desc
        // Visibility is set both ways so that a recycled row which hid an empty description shows
        // the next one.
        binding.desc.isVisible = data.desc.isNotEmpty()
        binding.title.setTextColorRes(R.color.global_color_neutral_grey_700)
        itemView.setOnDelayClickListener { listener(data) }

        // space is a dimension resource; even positions get it at the end, odd ones at the start
        data.space?.let {
            // The cast holds because create inflates against the parent RecyclerView; a root with
            // another params type would throw.
            val lp = binding.root.layoutParams as RecyclerView.LayoutParams
            val margin = it.toInt()
            when {
                // Positions 0 and 2 get an end margin, and 1 and 3 a start margin. NO_POSITION
                // (-1) gives -1 % 2 = -1 and takes the start branch.
                bindingAdapterPosition % 2 == 0 -> {
                    lp.apply {
                        marginEnd = itemView.context.resources.getDimensionPixelSize(margin)
                        marginStart = 0
                    }
                }
                else -> {
                    lp.apply {
                        marginStart = itemView.context.resources.getDimensionPixelSize(margin)
                        marginEnd = 0
                    }
                }
            }
            binding.root.layoutParams = lp
        } ?: run {
            val lp = binding.root.layoutParams as RecyclerView.LayoutParams
            lp.apply {
                marginStart = 0
                marginEnd = 0
            }
            binding.root.layoutParams = lp
        }

    }
}
