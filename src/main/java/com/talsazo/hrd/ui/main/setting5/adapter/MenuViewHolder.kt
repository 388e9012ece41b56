/*
 * Binds one SettingItem.Menu to a SettingMenuBinding row: icon, title, optional badge, arrow and
 * selected marker. A click on the whole row forwards that item to the listener given at creation.
 */
package com.talsazo.hrd.ui.main.setting5.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SettingMenuBinding
import com.talsazo.core.utils.extension.setOnDelayClickListener

class MenuViewHolder(
    private val binding: SettingMenuBinding,
    private val listener: (SettingItem.Menu) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: SettingItem.Menu) {
        binding.menu.setImageResource(data.icon)
        binding.menuText.text = data.title
        // A null badge hides the view, and the next line still assigns the null text, so a
        // recycled row never keeps an old badge.
        binding.badge.isVisible = data.badge != null
        binding.badge.text = data.badge
        binding.imgArrow.isVisible = data.isShowArrow
        // isSelected is nullable, so both null and false hide the marker, and isGone removes it
        // from layout.
        if(data.isSelected == true) {
            binding.imgSelected.isVisible = true
        } else {
            binding.imgSelected.isGone = true
        }
        // The listener is set again on every bind and captures the current data, so a recycled row
        // reports its new item.
        setOnDelayClickListener(binding.root) {
            listener(data)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, listener: (SettingItem.Menu) -> Unit): MenuViewHolder {
            // attachToRoot is false because RecyclerView attaches the view itself, and parent only
            // supplies layout params.
            val binding = SettingMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MenuViewHolder(binding, listener)
        }
    }
}
