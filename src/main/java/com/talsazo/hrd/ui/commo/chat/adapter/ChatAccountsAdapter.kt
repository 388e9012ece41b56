/*
 * Shows the accounts that have read a message as a capped row: up to four account cells, then one
 * overflow cell that counts the rest. The diff callback treats two entries as the same account
 * when their accountId matches. It treats the row as changed when the name, image, imageUrl or
 * datetimeRead differ. Account cells bind a single item, while the overflow cell gets the whole
 * current list so it can work out how many entries are hidden.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.socket.model.message.MessageAccountsRead

class ChatAccountsAdapter : BaseDiffListAdapter<MessageAccountsRead.MessageAccount>(AccountDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ACCOUNT -> AccountViewHolder.create(parent)
            else -> OverflowViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The elvis shows getItem may yield null here, in which case the holder is left with its
        // previous content.
        val item = getItem(position) ?: return
        when (holder) {
            is AccountViewHolder -> {
                holder.bindAccount(item)
            }

            is OverflowViewHolder -> {
                // The overflow cell ignores its own item and counts from the full list: with 7
                // accounts it shows "+3".
                holder.bindAccounts(currentList)
            }
        }
    }

    // At most four accounts are shown, followed by one overflow item
    override fun getItemCount(): Int = if (currentList.size > 4)
        5
    else currentList.size

    /**
     * Positions 0 to 3 are account cells and position 4 is the overflow cell. With exactly five
     * accounts, the fifth slot shows "+1" instead of that account.
     */
    override fun getItemViewType(position: Int): Int =
        if (position > 3) VIEW_TYPE_OVERFLOW
        else VIEW_TYPE_ACCOUNT

    class AccountDiffCallback : DiffUtil.ItemCallback<MessageAccountsRead.MessageAccount>() {
        override fun areContentsTheSame(
            oldItem: MessageAccountsRead.MessageAccount,
            newItem: MessageAccountsRead.MessageAccount
        ): Boolean = oldItem.accountId == newItem.accountId &&
                oldItem.name == newItem.name &&
                oldItem.image == newItem.image &&
                oldItem.imageUrl == newItem.imageUrl &&
                oldItem.datetimeRead == newItem.datetimeRead

        override fun areItemsTheSame(
            oldItem: MessageAccountsRead.MessageAccount,
            newItem: MessageAccountsRead.MessageAccount
        ): Boolean = oldItem.accountId == newItem.accountId

    }

    companion object {
        private const val VIEW_TYPE_ACCOUNT = 1
        private const val VIEW_TYPE_OVERFLOW = 2
    }
}
