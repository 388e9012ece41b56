/*
 * Binds one selected-account row. The binding gets the account's first and last name joined by a
 * space, and the remove-account button passes the row's item to the given callback. create
 * inflates the binding without attaching it to the parent, so RecyclerView does the attaching.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAccountListBinding
import com.talsazo.core.utils.extension.setOnDelayedClick
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.learningplaylist.Collaborate

class SelectingCollaboratorViewHolder(private val binding: ItemAccountListBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Collaborate, onRemoveAccountClick: ((Collaborate) -> Unit)?) {
        binding.setAccountName("${item.account.firstName} ${item.account.lastName}")

        // Each bind replaces the old listener, so a recycled row reports the item it currently
        // shows.
        itemView.findViewById<ImageView>(ViewIds.removeAccountButton).setOnDelayedClick {
            onRemoveAccountClick?.invoke(item)
        }

        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): SelectingCollaboratorViewHolder {
            val binding = ItemAccountListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SelectingCollaboratorViewHolder(binding)
        }
    }
}
