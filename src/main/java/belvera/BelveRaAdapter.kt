/*
 * Shows paged BelveRaModel items as rows, marks the chosen ones and reports taps. Rows are built
 * through BelveRaViewHolder.Factory with the preferences, dictionary and tap callback.
 * updateSelection rewrites each loaded item's isSelect flag and requests a rebind, and
 * BelveRaDiffCallback tells paging which items match.
 */
package belvera

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.BelveRaModel
import app.config2.Preferences
import app.dictionary.Dictionary

class BelveRaAdapter(private val pref: Preferences,
                        private val dict: Dictionary,
                        private val onSelectionItem: (BelveRaModel) -> Unit)
    : BasePagingAdapter<BelveRaModel>(BelveRaDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BelveRaViewHolder) {
            // A null item at this position leaves the holder as it was.
            getItem(position)?.let { item -> holder.bindItem(item) }
        }
    }

    override fun createItemViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = BelveRaViewHolder.Factory.create(
        parent, pref, dict, onSelectionItem
    )

    /**
     * Any loaded item equal to an entry of selectedData becomes selected and every other item is
     * cleared, so an empty list deselects everything. Every position is notified, whether it
     * changed or not.
     */
    fun updateSelection(selectedData: List<BelveRaModel>) {
        snapshot().items.forEachIndexed { index, model ->
            model.isSelect = selectedData.firstOrNull { model == it } != null
            notifyItemChanged(index)
        }
    }

    fun indexOfItem(BelveRaModel: BelveRaModel): Int =
        snapshot().items.indexOf(snapshot().items.firstOrNull { it == BelveRaModel })

    class BelveRaDiffCallback : DiffUtil.ItemCallback<BelveRaModel>() {

        override fun areContentsTheSame(oldItem: BelveRaModel, newItem: BelveRaModel): Boolean {
            return oldItem == newItem
        }

        // Name counts toward identity, so a renamed item is diffed as a removal plus an insertion.
        override fun areItemsTheSame(oldItem: BelveRaModel, newItem: BelveRaModel): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.contentId == newItem.contentId
                    && oldItem.name == newItem.name
        }

    }

}
