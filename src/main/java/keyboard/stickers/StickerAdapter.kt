/*
 * Shows stickers from BaseListAdapter's items. Every holder gets the same onSelectSticker callback
 * when it is created, and each bind gives it the sticker at that position.
 */
package keyboard.stickers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.base.BaseListAdapter
import com.talsazo.hrd.data.model.ui.StickerModel

class StickerAdapter(private val onSelectSticker: (sticker: StickerModel) -> Unit) :
    BaseListAdapter<StickerModel>() {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound.
        if (holder is StickerViewHolder)
            holder.bindSticker(items[position])
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return StickerViewHolder.factory.create(parent, onSelectSticker)
    }
}
