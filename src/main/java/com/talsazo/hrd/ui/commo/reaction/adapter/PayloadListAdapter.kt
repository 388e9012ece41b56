/*
 * Lists reaction payloads through ReactionDetailViewHolder, one row per reacting account, and
 * passes a row's payload to the remove callback when that row is tapped. Rows are diffed by
 * account omId, so a changed payload for the same account rebinds the existing row instead of
 * inserting a new one.
 */
package com.talsazo.hrd.ui.commo.reaction.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.socket.model.message.MessageTransactionPayload
import app.dictionary.Dictionary

class PayloadListAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val remove: (MessageTransactionPayload) -> Unit
) : BaseDiffListAdapter<MessageTransactionPayload>(PayloadDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReactionDetailViewHolder -> {
                // When getItem yields null, the row is neither rebound nor given a new listener,
                // so it keeps whatever a previous bind left on it.
                getItem(position)?.let {
                    holder.bind(it.emoji, it.account)
                    // The lambda captures the payload bound at this moment, so a tap removes that
                    // payload object.
                    holder.itemView.setOnDelayClickListener { _ ->
                        remove(it)
                    }
                }
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReactionDetailViewHolder.create(parent, pref, dict)
    }

    class PayloadDiffCallback : DiffUtil.ItemCallback<MessageTransactionPayload>() {
        /**
         * Two payloads with null accounts compare equal, since null == null, so all account-less
         * payloads count as the same item.
         */
        override fun areItemsTheSame(
            oldItem: MessageTransactionPayload,
            newItem: MessageTransactionPayload
        ): Boolean =
            oldItem.account?.omId == newItem.account?.omId

        /**
         * Relies on MessageTransactionPayload's equals, so only the fields it compares can trigger
         * a rebind.
         */
        override fun areContentsTheSame(
            oldItem: MessageTransactionPayload,
            newItem: MessageTransactionPayload
        ): Boolean =
            oldItem == newItem
    }


}
