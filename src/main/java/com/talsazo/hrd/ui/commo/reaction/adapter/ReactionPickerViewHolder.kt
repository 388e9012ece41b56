/*
 * Binds one message action cell, looking up its label in the dictionary by labelKey and setting
 * its icon from iconRes. The cell's divider depends on the span count the adapter supplies.
 */
package com.talsazo.hrd.ui.commo.reaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VhChatPopupBinding
import com.talsazo.hrd.ui.commo.dialog.MessageActionDialog
import app.dictionary.Dictionary

class ReactionPickerViewHolder(
    private val binding : VhChatPopupBinding,
    private val dict: Dictionary
) : RecyclerView.ViewHolder(binding.root){

    /**
     * spanCount must be non-zero, because the modulo below throws ArithmeticException on zero.
     */
    fun bind(data: MessageActionDialog.MessageAction, spanCount: Int) {
        binding.tvAction.text = dict.get(data.labelKey)
        binding.imgAction.setImageResource(data.iconRes)
        // The divider is hidden where position % spanCount equals spanCount - 1; with spanCount 4,
        // positions 3, 7 and 11 lose it.
        binding.line.visibility = if (bindingAdapterPosition % spanCount == (spanCount - 1)) View.GONE else View.VISIBLE

    }

    companion object {
        fun create(parent: ViewGroup, dict: Dictionary): ReactionPickerViewHolder {
            val binding = VhChatPopupBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return ReactionPickerViewHolder(binding, dict)
        }
    }
}
