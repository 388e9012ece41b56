/*
 * Shows one reader's avatar in a read-receipt list: create inflates the ChatReadProfileBinding
 * layout and wraps it, and bindAccount loads the account's picture into imgProfile.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageAccountsRead
import app.ui.binding.ChatReadProfileBinding

class AccountViewHolder (private val binding: ChatReadProfileBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindAccount(data: MessageAccountsRead.MessageAccount) {
        // imageUrl is tried first with image as fallbackData, and thumb_user appears both while
        // loading and when loading fails.
        binding.imgProfile.loadUrl(
            url = data.imageUrl,
            fallbackData = data.image,
            placeholder = R.drawable.thumb_user,
            error = R.drawable.thumb_user
        )
    }

    companion object {
        fun create(parent: ViewGroup): AccountViewHolder {
            val binding = ChatReadProfileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return AccountViewHolder(binding)
        }
    }
}
