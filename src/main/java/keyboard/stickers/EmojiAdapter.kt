/*
 * Shows a list of emoji and gives each row the one emoji string chosen at construction, so the
 * matching row shows its highlight. Taps are wired inside each view holder, which receives the
 * callback when it is created.
 */
package keyboard.stickers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter
import com.talsazo.hrd.data.model.ui.EmojiModel

class EmojiAdapter(
    private val selectedEmoji: String?,
    private val onSelectEmoji: (EmojiModel) -> Unit
) : BaseListAdapter<EmojiModel>() {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmojiViewHolder -> {
                holder.bind(items[position], selectedEmoji)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmojiViewHolder.create(parent, onSelectEmoji)
    }
}
