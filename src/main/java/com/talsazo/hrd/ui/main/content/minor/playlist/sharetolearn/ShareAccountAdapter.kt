/*
 * Shows playlist accounts as rows, each with the account's first and last name and a close button.
 * Callers fill the list with setAccounts or prependAccounts and register a callback. A press on a
 * row's close button redraws that row, then hands its account to the callback.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.view_item_user.view.*

class ShareAccountAdapter : RecyclerView.Adapter<ShareAccountAdapter.AccountViewHolder>() {

    private var accounts: ArrayList<PlaylistAccount> = ArrayList()

    private var itemClickListener: ((PlaylistAccount) -> Unit)? = null

    // Keeps the given list object itself, so later prepends insert into the caller's list.
    fun setAccounts(dataManager: DataManager, accountShareAccountList: ArrayList<PlaylistAccount>) {
        accounts = accountShareAccountList
    }

    fun prependAccounts(newAccountShareAccountList: ArrayList<PlaylistAccount>) {
        // Inserting at index 0 keeps the new batch in order ahead of the old rows: rows [C] plus
        // batch [A, B] become [A, B, C]. Every row is redrawn because every later position shifts.
        accounts.addAll(0, newAccountShareAccountList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = parent.inflateLayout(R.layout.view_item_user)
        return AccountViewHolder(view)
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(accounts[position])
    }

    fun setItemClickListener(listener: ((PlaylistAccount) -> Unit)?) {
        itemClickListener = listener
    }

    fun getItemClickListener(): ((PlaylistAccount) -> Unit)? {
        return itemClickListener
    }

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(account: PlaylistAccount) {
            itemView.run {
                nameTextView.text = "%s %s".format(account.firstName, account.lastName)

                // The click handler is set again on each bind, so a recycled row reports the
                // account it currently shows.
                closeButton.setOnClickListener { onAccountClicked(adapter = this@ShareAccountAdapter, holder = this@AccountViewHolder, account = account, view = it) }
            }
        }

        private fun onAccountClicked(adapter: ShareAccountAdapter, holder: AccountViewHolder, account: PlaylistAccount, view: View) {
            // The callback is read at click time, so a listener set after binding is still used.
            adapter.notifyItemChanged(holder.adapterPosition)
            adapter.getItemClickListener()?.invoke(account)
        }
    }
}
