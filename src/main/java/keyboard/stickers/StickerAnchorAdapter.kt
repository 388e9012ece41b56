/*
 * A list of sticker anchors with one marked entry, tracked by both position and name.
 * setSelectedPosition and clearSelection change the mark and redraw every row. A tap records the
 * selection and calls onSelectAnchor but does not redraw, so the indicator changes at the next
 * bind.
 */
package keyboard.stickers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.base.BaseListAdapter
import com.talsazo.hrd.data.model.ui.StickerAnchorModel

class StickerAnchorAdapter(private val onSelectAnchor: (anchor: StickerAnchorModel) -> Unit) :
    BaseListAdapter<StickerAnchorModel>() {

    /**
     * Rows are marked by name, so every anchor that shares the selected name shows the indicator.
     */
    private var selectedName: String? = null

    private var selectedPosition: Int? = null

    fun getSelectedPosition() = selectedPosition

    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
        // A pos outside items throws here.
        selectedName = items[pos].name
        notifyDataSetChanged()
    }

    fun clearSelection(){
        selectedPosition = null
        selectedName = null
        notifyDataSetChanged()
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StickerAnchorViewHolder)
            holder.bindAnchor(items[position], selectedName).also {
                // The listener keeps the position from this bind, so it is set again on every
                // bind.
                holder.itemView.setOnClickListener {
                    selectedPosition = position
                    selectedName = items[position].name
                    onSelectAnchor(items[position])
                }
            }
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return StickerAnchorViewHolder.factory.create(parent)
    }
}
