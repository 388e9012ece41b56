/*
 * Shows a list of SelectorModel items, each in a SelectorViewHolder that calls onItemSelected with
 * its item when tapped.
 */
package selector

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter
import com.talsazo.hrd.data.model.ui.SelectorModel

class SelectorAdapter(private val onItemSelected: (SelectorModel) -> Unit) : BaseListAdapter<SelectorModel>() {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is SelectorViewHolder) holder.bind(items[position])
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row uses the same holder.
        return SelectorViewHolder.create(parent, onItemSelected)
    }

}
