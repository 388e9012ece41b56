/*
 * Renders the overflow cell of the read-account row as "+N", where N is how many accounts lie
 * beyond the first four shown.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VhChatReadMoreBinding
import com.talsazo.socket.model.message.MessageAccountsRead

class OverflowViewHolder(
    private val binding: VhChatReadMoreBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindAccounts(accounts: List<MessageAccountsRead.MessageAccount>) {
        // For example, 7 accounts give 3 and 5 accounts give 1.
        val displayCount = accounts.size - 4
        binding.tvReadMore.text = "+$displayCount"
    }

    companion object {
        fun create(parent: ViewGroup) = OverflowViewHolder(
            VhChatReadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
