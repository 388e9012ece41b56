package placeholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An empty row (layout view_no_view): what a list shows for an item it has nothing to draw for.
 */
class NoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** The row has no content to fill. */
    fun bind() = Unit
}
