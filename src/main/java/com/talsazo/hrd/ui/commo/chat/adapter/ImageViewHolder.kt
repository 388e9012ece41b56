/*
 * Loads one image tile's thumbnail into a single ImageView, with a factory that inflates the tile
 * layout.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageItemBinding
import com.talsazo.core.utils.extension.loadUri
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.socket.model.message.ExternalPayload

class ImageViewHolder(
    private val binding: ImageItemBinding
) : RecyclerView.ViewHolder(binding.root) {


    /**
     * A thumbnail uri wins when present; otherwise the url is used, which is null when the media
     * or thumbnail is missing. The thumbnail key goes with either call.
     */
    fun bindMedia(data: ExternalPayload.MediaListResponse) {
        val media = data.media
        val thumbnail = media?.thumbnail
        val uri = thumbnail?.uri
        if (media != null && thumbnail != null && uri != null) {
            binding.imgImage.loadUri(uri, data.media?.thumbnail?.key)
        } else {
            binding.imgImage.loadUrl(
                data.media?.thumbnail?.url,
                data.media?.thumbnail?.key
            )
        }

    }

    companion object {
        fun create(
            parent: ViewGroup,
        ): ImageViewHolder {
            val bc =
                ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ImageViewHolder(bc)
        }


    }
}
