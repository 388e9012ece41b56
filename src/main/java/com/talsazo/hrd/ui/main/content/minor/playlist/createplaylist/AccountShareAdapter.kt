/*
 * Feeds a RecyclerView list for choosing an account to share with. Row 0 is an optional team
 * header, and each following row maps to accounts[position - 1], where a null entry shows a
 * loading row. Both row kinds report taps to one SelectAccountListener, and the header sends a
 * placeholder account with id -1. setSelectListener must be called before any row is created. A
 * data manager must be given through setDataManagerAndAccounts before a non-zero team count is
 * bound, because both fields are lateinit.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class AccountShareAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries are nullable so a caller can append null to show the loading row.
     */
    private var accounts: ArrayList<PlaylistAccount?> = arrayListOf()
    private lateinit var selectAccountToShareListener: SelectAccountListener
    private lateinit var dataManager: DataManager

    /**
     * Zero hides the header row, and any other value shows it with the count.
     */
    private var teamCount: Int = 0

    companion object {
        const val HEADER_VIEW = 0
        const val NORMAL_VIEW = 1
        const val LOADING_VIEW = 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.bind(teamCount)
            }
            is AccountViewHolder -> {
                // The minus one skips the header row. A null entry is a loading row and gets no
                // binding.
                val account = accounts[position - 1] ?: return
                holder.bind(account)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_VIEW -> {
                HeaderViewHolder(parent.inflateLayout(R.layout.view_text_spinner), selectAccountToShareListener)
            }
            NORMAL_VIEW -> {
                // Uses the same layout as the header, so both rows look alike and differ only in
                // their text and tap result.
                AccountViewHolder(parent.inflateLayout(R.layout.view_text_spinner), selectAccountToShareListener)
            }
            else -> {
                LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
            }
        }
    }

    fun setAccounts(playlistAccountList: ArrayList<PlaylistAccount?>) {
        this.accounts = playlistAccountList
        notifyDataSetChanged()
    }

    fun setDataManagerAndAccounts(dataManager: DataManager, playlistAccountList: ArrayList<PlaylistAccount?>) {
        this.dataManager = dataManager
        // Unlike setAccounts, this does not notify the adapter, so visible rows change only on a
        // later notify.
        this.accounts = playlistAccountList
    }

    fun setSelectListener(selectAccountToShareListener: SelectAccountListener) {
        this.selectAccountToShareListener = selectAccountToShareListener
    }

    fun setTeamCount(teamCount: Int) {
        this.teamCount = teamCount
        // Only row 0 shows the count, so only that row is redrawn.
        notifyItemChanged(0)
    }

    // The header row plus one row per account (a null entry is the loading row).
    override fun getItemCount(): Int = accounts.size + 1

    // Position 0 is the team header; a missing account entry shows the loading row.
    override fun getItemViewType(position: Int) = when {
        position == 0 -> {
            HEADER_VIEW
        }
        accounts.getOrNull(position - 1) != null -> {
            NORMAL_VIEW
        }
        else -> {
            LOADING_VIEW
        }
    }

    open inner class HeaderViewHolder(itemView: View, private val listener: SelectAccountListener) : RecyclerView.ViewHolder(itemView) {
        fun bind(teamCount: Int) {
            if (teamCount == 0) {
                itemView.visibility = View.GONE
                // Zero-size layout params together with GONE keep the hidden header from taking
                // space in the list.
                itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            } else {
                itemView.visibility = View.VISIBLE
                itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                val nameText = itemView.findViewById<TextViewCustom>(R.id.tvSpinnerText)
                // For example, a team of 3 shows the "my_team" dictionary text followed by " (3)".
                nameText.text = "%s (%s)".format(dataManager.getDict("my_team"), teamCount)
                itemView.setOnClickListener {
                    // An id of -1 with every other field null stands for the whole team rather
                    // than one account.
                    listener.onAccountSelected(PlaylistAccount(-1, null, null, null, null, null))
                }
            }
        }
    }

    open inner class AccountViewHolder(itemView: View, private val listener: SelectAccountListener) : RecyclerView.ViewHolder(itemView) {
        fun bind(account: PlaylistAccount) {
            val nameText = itemView.findViewById<TextViewCustom>(R.id.tvSpinnerText)
            nameText.text = "%s %s".format(account.firstName, account.lastName)
            itemView.setOnClickListener {
                listener.onAccountSelected(account)
            }
        }
    }

    interface SelectAccountListener {
        fun onAccountSelected(account: PlaylistAccount)
    }
}
