/*
 * Shows one preview item either as an image or as a video, switching which of the two views is
 * visible on each bind. A holder owns at most one ExoPlayer at a time. Bind releases the old
 * player before it builds a new one for a video item, so a reused holder frees its player. pause
 * only stops playback and keeps the player.
 */
package app.preview

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PreviewBinding
import com.talsazo.core.utils.extension.loadUri
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.hrd.data.model.ui.PreviewModel
import com.talsazo.socket.model.message.MessageType
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

class PreviewViewHolder(private val binding: PreviewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: PreviewModel.Content) {
        // Runs first so a recycled holder never keeps the previous item's player, even when the
        // new item is an image.
        releasePlayer()
        if (data.type == MessageType.Image.value) {
            binding.preview.isVisible = true
            binding.player.isGone = true
            // A local uri takes precedence. url is loaded only when uri is null, with the same
            // cache key.
            data.uri?.let { binding.preview.loadUri(it, "preview_${data.key}") }
                ?: binding.preview.loadUrl(data.url, "preview_${data.key}")
        } else {
            binding.preview.isGone = true
            binding.player.isVisible = true
            initPlayer()
            // When both uri and url are null, the player is created and attached to the view but
            // gets no media.
            data.uri?.run(::playUri) ?: playUri(data.url?.toUri())
        }
    }

    private var player: ExoPlayer? = null

    private fun initPlayer() {
        player = ExoPlayer.Builder(binding.root.context).build()
        player?.setRepeatMode(1)
        binding.player.setPlayer(player)
    }

    private fun playUri(uri: Uri?) {
        val media = MediaItem.fromUri(uri ?: return)
        player?.setMediaItem(media)
        player?.prepare()
    }

    fun pause() {
        player?.pause()
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    companion object {
        fun create(parent: ViewGroup): PreviewViewHolder = PreviewViewHolder(
            binding = PreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
