/*
 * Binds one anchor row: it loads the image from imageUrl and image, and shows the indicator only
 * when the row's name equals selectedName. The factory inflates without attaching, because
 * RecyclerView adds the view itself.
 */
package keyboard.stickers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.hrd.data.model.ui.StickerAnchorModel

import app.ui.binding.SpacialKeyboardAnchorBinding

class StickerAnchorViewHolder(private val binding: SpacialKeyboardAnchorBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindAnchor(data: StickerAnchorModel, selectedName: String?) = with(binding) {
        imgAnchor.loadUrl(data.imageUrl, data.image)

        // A null selectedName shows the indicator only if the name is also null. GONE takes the
        // indicator out of the layout rather than only hiding it.
        imgIndicator.visibility = if (selectedName == data.name) View.VISIBLE else View.GONE
    }

    class StickerAnchorFactory {
        fun create(parent: ViewGroup) = StickerAnchorViewHolder(
            SpacialKeyboardAnchorBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    companion object {
        val factory = StickerAnchorFactory()
    }
}
