/*
 * Shows one shared link as a row with its title, URL and thumbnail. The Factory builds the row and
 * bind fills it in; a click reports the payload and the row's adapter position as read at click
 * time.
 */
package com.talsazo.hrd.ui.commo.shared.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessagePayload
import app.ui.binding.SharedLinkBinding

class LinkViewHolder(
    private val binding: SharedLinkBinding,
    private val onClickLink: (ExternalPayload, Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onClickLink: (ExternalPayload, Int) -> Unit,
        ): LinkViewHolder {
            val binding = SharedLinkBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LinkViewHolder(binding, onClickLink)
        }
    }

    fun bind(messagePayload: MessagePayload): Unit? {
        // With no payload the method returns null before any view is set.
        val payload = messagePayload.payload ?: return null

        binding.tvTitle.text = payload.title

        binding.tvUrl.text = payload.url

        // Both the image URL and the cache key come from the thumbnail. When media or its
        // thumbnail is absent, both arguments are null.
        binding.imgLink.loadUrl(
            url = payload.media?.thumbnail?.url,
            cacheKey = payload.media?.thumbnail?.key,
        )

        binding.root.setOnDelayClickListener {
            onClickLink.invoke(payload, bindingAdapterPosition)
        }

        return Unit
    }

}
