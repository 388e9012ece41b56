/*
 * Fills a grid of message actions, binding each with its label and icon, and reports the tapped
 * action to listener. spanCount is handed to every holder on bind so it can hide the divider in
 * the last column; changing it affects only cells bound afterwards.
 */
package com.talsazo.hrd.ui.commo.reaction.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter
import com.talsazo.hrd.ui.commo.dialog.MessageActionDialog
import app.dictionary.Dictionary

class ReactionPickerAdapter (
    private val dict: Dictionary,
    private val listener: (MessageActionDialog.MessageAction) -> Unit
) : BaseListAdapter<MessageActionDialog.MessageAction>() {

    var spanCount = 4
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReactionPickerViewHolder -> {
                holder.bind(items[position], spanCount)
                holder.itemView.setOnClickListener {
                    // The lambda captures position at bind time and reads items[position] only
                    // when the cell is tapped.
                    listener(items[position])
                }
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReactionPickerViewHolder.create(parent, dict)
    }
}
