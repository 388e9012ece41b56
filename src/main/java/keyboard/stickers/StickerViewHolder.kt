/*
 * Binds one sticker image and passes taps on it to onSelectSticker with the bound model. The click
 * listener is set on imgSticker, not on the whole item view. It is set again on each bind, so a
 * recycled holder reports its current sticker.
 */
package keyboard.stickers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.hrd.data.model.ui.StickerModel

import app.ui.binding.StickerDetailItemBinding

class StickerViewHolder(
    private val binding: StickerDetailItemBinding,
    private val onSelectSticker: (sticker: StickerModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bindSticker(stickerModel: StickerModel) = with(binding) {
        imgSticker.loadUrl(stickerModel.imageUrl, stickerModel.image)

        imgSticker.setOnClickListener {
            onSelectSticker(stickerModel)
        }
    }

    class StickerFactory {
        /**
         * The view is inflated without attaching to parent, because RecyclerView attaches the
         * holder's view itself.
         */
        fun create(parent: ViewGroup, onSelectSticker: (sticker: StickerModel) -> Unit) =
            StickerViewHolder(
                StickerDetailItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), onSelectSticker
            )
    }

    companion object {
        val factory = StickerFactory()
    }
}
