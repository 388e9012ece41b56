/*
 * Shows one media item of a room's detail list. Image items only load the picture. Any other type
 * also gets a fresh ExoPlayer attached to the StyledPlayerView, with the item's url set on that
 * player.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoomMediaItemBinding
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.RoomDetailMediaModel
import com.talsazo.socket.model.message.MessageType
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

class MediaViewHolder(
    private val binding: RoomMediaItemBinding,
    private val onClickMedia: (RoomDetailMediaModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        fun create(parent: ViewGroup, onClickMedia: (RoomDetailMediaModel) -> Unit): MediaViewHolder {
            val binding = RoomMediaItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MediaViewHolder(binding, onClickMedia)
        }
    }

    /**
     * Owned by this holder; attachPlayer releases the previous player before replacing it, so each
     * holder keeps at most one.
     */
    private var player: com.google.android.exoplayer2.ExoPlayer? = null
    /**
     * A null uri does nothing; prepare loads the media, but playback is not started here.
     */
    private fun playUri(uri: Uri?) {
        uri?.let {
            val mediaItem = MediaItem.fromUri(it)
            player?.setMediaItem(mediaItem)
            player?.prepare()
        }
    }

    private fun attachPlayer(player: StyledPlayerView) {
        this.player?.release()
        this.player = ExoPlayer.Builder(binding.root.context).build()
        player.player = this.player
    }

    /**
     * Player and play-overlay visibility are set on every bind, so a recycled row switches
     * correctly between image and video items. The preview button passes the item to onClickMedia.
     */
    fun bind(item: RoomDetailMediaModel) {
        binding.player.isVisible = (item.type != MessageType.Image.value)
        binding.layoutPlay.isVisible = (item.type != MessageType.Image.value)
        if (item.type != MessageType.Image.value) {
            attachPlayer(binding.player)
            playUri(item.url?.toUri())
            binding.imgMedia.loadUrl(item.url,item.key)
        }

        binding.imgMedia.loadUrl(item.url,item.key)

        binding.btnPreview.setOnDelayClickListener {
            onClickMedia(item)
        }
    }

}
