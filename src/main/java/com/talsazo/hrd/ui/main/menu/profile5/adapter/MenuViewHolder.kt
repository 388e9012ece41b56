/*
 * Binds one MenuItem2 row through view binding and reports taps to a callback. Instances are built
 * through the Factory companion, which inflates the layout without attaching it so the
 * RecyclerView can add it itself.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileMenuItemBinding
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class MenuViewHolder(
    private val binding: ProfileMenuItemBinding,
    private val listener: (ListItem.MenuItem2) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: ListItem.MenuItem2) {
        with(binding) {
            img.setImageResource(data.icon)
            // Icon and title tints are fixed colour resources, so only the icon image and the
            // title text come from the data.
            img.setImageTintRes(R.color.global_color_neutral_grey_500)
            tvTitle.text = data.title
            tvTitle.setTextColorRes(R.color.global_color_neutral_grey_700)
        }
        // Each bind replaces the click handler, so a recycled row reports the item from its latest
        // bind.
        itemView.setOnDelayClickListener {
            listener(data)
        }
    }

    companion object Factory {
        /**
         * Declared as invoke, so callers write MenuViewHolder(parent, listener) and always go
         * through inflation.
         */
        operator fun invoke(
            parent: ViewGroup,
            listener: (ListItem.MenuItem2) -> Unit,
        ): MenuViewHolder {
            val binding = ProfileMenuItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MenuViewHolder(
                binding = binding,
                listener = listener
            )
        }
    }
}
