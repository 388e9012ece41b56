/*
 * Feeds message read-account rows from a paged list into AccountViewHolder, passing the shared
 * Preferences used for date formatting; AccountDiffCallback decides how list updates are applied.
 */
package app.messages

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.socket.model.message.MessageAccountsRead

/**
 * Adapter to display list of read accounts
 */
class AccountAdapter(
    private val pref: Preferences
) : BasePagingAdapter<MessageAccountsRead.MessageAccount>(
    diffItemCallBack = AccountDiffCallback()
) {
    /**
     * DiffUtil calls areContentsTheSame only for pairs that pass areItemsTheSame, and that check
     * already requires equal accountId. So a change in any compared field makes the row a
     * different item, replaced by removal and insertion rather than rebound in place.
     */
    class AccountDiffCallback : DiffUtil.ItemCallback<MessageAccountsRead.MessageAccount>() {
        override fun areItemsTheSame(
            oldItem: MessageAccountsRead.MessageAccount,
            newItem: MessageAccountsRead.MessageAccount
        ): Boolean {
            return oldItem.accountId == newItem.accountId
                    && oldItem.name == newItem.name
                    && oldItem.image == newItem.image
                    && oldItem.imageUrl == newItem.imageUrl
                    && oldItem.datetimeRead == newItem.datetimeRead
        }

        override fun areContentsTheSame(
            oldItem: MessageAccountsRead.MessageAccount,
            newItem: MessageAccountsRead.MessageAccount
        ): Boolean {
            return oldItem.accountId == newItem.accountId
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the holder unbound.
        getItem(position)?.let {
            if (holder is AccountViewHolder)
                holder.bind(it)
        }
    }

    /**
     * viewType is ignored, so every row uses the same holder.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AccountViewHolder.create(parent, pref)
    }
}
