/*
 * Renders a shared photo or video as a thumbnail tile. bind loads the thumbnail, shows or hides a
 * play overlay by message type and wires a click on the image. When the payload or its thumbnail
 * is missing, bind delegates to clearMedia, which resets the tile and supplies the null result.
 */
package com.talsazo.hrd.ui.commo.shared.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType
import app.ui.binding.SharedMediaBinding

class MediaViewHolder(
    private val binding: SharedMediaBinding,
    private val onClickMedia: (ExternalPayload, Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onClickMedia: (ExternalPayload, Int) -> Unit,
        ): MediaViewHolder {
            val binding = SharedMediaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MediaViewHolder(binding, onClickMedia)
        }
    }

    /**
     * Returns Unit when the tile was filled and null when it was cleared.
     */
    fun bind(messagePayload: MessagePayload): Unit? {
        val payload = messagePayload.payload ?: return clearMedia()
        // Without a thumbnail the row is cleared, including the click listener.
        val thumbnail = payload.media?.thumbnail ?: return clearMedia()

        binding.imgMedia.loadUrl(
            url = thumbnail.url,
            cacheKey = thumbnail.key,
        )

        // The play overlay is shown for everything except still images
        binding.layoutPlay.isVisible = messagePayload.payload?.type != MessageType.Image.value

        // The click is attached to the image view rather than the row root used by the other
        // holders, which is why clearMedia removes the listener from imgMedia.
        binding.imgMedia.setOnDelayClickListener {
            onClickMedia.invoke(messagePayload.payload, bindingAdapterPosition)
        }

        return Unit
    }

    /**
     * Typed Unit? and always returns null so that bind can end with return clearMedia(). Setting
     * the drawable to null drops the image left from a previous binding.
     */
    private fun clearMedia(): Unit? {
        binding.imgMedia.setImageDrawable(null)
        binding.imgMedia.setOnClickListener(null)
        binding.layoutPlay.isVisible = false
        return null
    }

}
