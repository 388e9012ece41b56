/*
 * Turns a list of (image URL, cache key) pairs into a row of ImageStackViewHolder avatars, caps
 * the row at seven and passes an overflow label only to the last slot.
 */
package app.ui.teams

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter

class ImageStackAdapter : BaseListAdapter<Pair<String, String?>>() {

    // At most seven avatars are shown; the seventh shows the count of the remaining members.
    override fun getItemCount(): Int {
        return if (items.size <= 7) items.size else 7
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ImageStackViewHolder.Factory.create(parent)

    override fun bindItem(holder: RecyclerView.ViewHolder, pos: Int) {
        when (holder) {
            is ImageStackViewHolder -> {
                if (pos == 6) {
                    // Example: with 10 items, position 6 gets "4" (10 - 6), which covers itself
                    // and the three hidden items. With exactly 7 items it gets null and shows an
                    // ordinary avatar.
                    holder.bindImage(items[pos], if (items.size>7) (items.size - 6).toString() else null)
                } else {
                    holder.bindImage(items[pos])
                }
            }
        }
    }
}
