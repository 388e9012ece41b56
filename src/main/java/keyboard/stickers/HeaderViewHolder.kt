/*
 * Puts the header text into the title view and shows or hides that view. The text is set even when
 * the title is hidden, and only the title is hidden while the row itself stays in place.
 */
package keyboard.stickers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VhEmojiHeaderBinding

/**
 * ViewHolder for binding the header text and its visibility state.
 */
class HeaderViewHolder(private val binding: VhEmojiHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(header: String, visible: Boolean) {
        binding.tvTitle.text = header
        binding.tvTitle.isVisible = visible
    }

    companion object {
        fun create(parent: ViewGroup) = HeaderViewHolder(
            VhEmojiHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
