/*
 * Lists message transactions as reactor rows, showing each transaction's emoji and owner through
 * ReactionDetailViewHolder; these rows take no clicks. Rows are matched by transaction id and
 * rebound only when the emoji differs.
 */
package com.talsazo.hrd.ui.commo.reaction.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.socket.model.message.MessageTransaction
import app.dictionary.Dictionary

class TransactionListAdapter (
    private val pref: Preferences,
    private val dict: Dictionary
) : BaseDiffListAdapter<MessageTransaction>(TransactionDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReactionDetailViewHolder -> {
                getItem(position)?.let {
                    // The owner is passed as the person shown, and a null inner messageTransaction
                    // leaves the emoji text null.
                    holder.bind(it.messageTransaction?.emoji, it.owner)
                }
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReactionDetailViewHolder.create(parent, pref, dict)
    }

    class TransactionDiffCallback : DiffUtil.ItemCallback<MessageTransaction>() {
        override fun areItemsTheSame(
            oldItem: MessageTransaction,
            newItem: MessageTransaction
        ): Boolean =
            oldItem.id == newItem.id

        /**
         * Only the emoji is compared, so a change to the owner's name or picture on the same
         * transaction does not rebind the row.
         */
        override fun areContentsTheSame(
            oldItem: MessageTransaction,
            newItem: MessageTransaction
        ): Boolean =
            oldItem.messageTransaction?.emoji == newItem.messageTransaction?.emoji
    }
}
