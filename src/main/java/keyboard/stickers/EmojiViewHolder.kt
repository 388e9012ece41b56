/*
 * Draws one emoji cell: the emoji text, plus a grey background that is visible only when the given
 * selected string equals this emoji.
 */
package keyboard.stickers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EmojiDetailBinding
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.hrd.data.model.ui.EmojiModel
import com.talsazo.kha.R

class EmojiViewHolder(private val binding: EmojiDetailBinding, private val onSelectEmoji: (EmojiModel) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    fun bind(emojiModel: EmojiModel, selectedEmoji: String?) {
        binding.emojiText.text = emojiModel.emoji
        binding.backgroundLayout.setBackgroundTintRes(R.color.global_color_neutral_grey_300)
        binding.backgroundLayout.isVisible = selectedEmoji == emojiModel.emoji
        // The listener is replaced on every bind, so a recycled holder reports the emoji it was
        // last bound to, not the one it first showed.
        binding.emojiText.setOnClickListener {
            onSelectEmoji(emojiModel)
        }
    }

    companion object {
        fun create(parent: ViewGroup, onSelectEmoji: (EmojiModel) -> Unit) = EmojiViewHolder(
            EmojiDetailBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onSelectEmoji
        )
    }
}
