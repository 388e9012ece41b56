/*
 * Draws one plain sub-menu row: an icon, a grey title, and a description shown only when it is
 * non-empty. A click on the whole row passes the bound item to the listener. It matches
 * MarginItemViewHolder's bind except that no margins are touched.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileSubMenuBinding
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class SimpleItemViewHolder(private val binding: ProfileSubMenuBinding, private val listener: (ListItem.SubMenuItem) -> Unit ) : RecyclerView.ViewHolder(binding.root) {
    companion object FACTORY {
        fun create(parent: ViewGroup,
                   listener: (ListItem.SubMenuItem) -> Unit
        ): SimpleItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ProfileSubMenuBinding.inflate(inflater, parent, false)
            return SimpleItemViewHolder(binding,listener)
        }
    }

    fun bind( data: ListItem.SubMenuItem) {

        binding.root.setBackgroundTintRes(R.color.global_color_neutral_grey_50)
        binding.img.setImageResource(data.icon)
        binding.tvTitle.text = data.title
        binding.tvDesc.text = data.desc
        binding.tvDesc.isVisible = data.desc.isNotEmpty()
        binding.tvTitle.setTextColorRes(R.color.global_color_neutral_grey_700)
        // The listener is set again on each bind so it captures the current item, not one from an
        // earlier use of the recycled view.
        itemView.setOnDelayClickListener { listener(data) }
    }
}
