/*
 * Pages PeopleModel items into a list that mixes header rows and selectable person rows, choosing
 * the holder by the view type derived from isHeader. Selection is kept on the snapshot items
 * themselves: setSelectedItems flags them and asks for a rebind, and bindItem then copies the
 * flags into the row.
 */
package people

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.PeopleModel

class PeopleAdapter(
    private val lockEnabled: Boolean,
    private val onSelectionItem: ((PeopleModel) -> Unit)
) :
    BasePagingAdapter<PeopleModel>(PeopleDiffCallback()) {

    private var defaultEnabled = true

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PersonHolder) {
            getItem(position)?.let {
                // Unless enabling is locked, an unselected row is reset to defaultEnabled on each
                // bind, so the false set by setSelectedItems does not stick.
                if (!lockEnabled && !it.isSelect) {
                    it.isEnabled = defaultEnabled
                }
                holder.bind(it)
                holder.itemView.isEnabled = it.isEnabled
            }
        } else if (holder is HeaderHolder) {
            getItem(position)?.let {
                holder.bindHeader(it)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 gets a header holder.
        return if (viewType == 1) PersonHolder.create(
            parent,
            onSelectionItem
        ) else HeaderHolder.create(parent)

    }

    class PeopleDiffCallback : DiffUtil.ItemCallback<PeopleModel>() {
        override fun areItemsTheSame(oldItem: PeopleModel, newItem: PeopleModel): Boolean {
            // Identity uses whole-object equality, while contents compare only id and name.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PeopleModel, newItem: PeopleModel): Boolean {
            return oldItem.id == newItem.id && oldItem.name == newItem.name
        }

    }

    fun setSelectedItems(selectedData: List<PeopleModel>) {
        snapshot().items.forEachIndexed { index, data ->
            val element = selectedData.find { data.id == it.id }
            if (element != null) {
                if (!lockEnabled) {
                    data.isEnabled = true
                }
                data.isSelect = true
            } else {
                if (!lockEnabled) {
                    data.isEnabled = false
                }
                data.isSelect = false
            }

            // Every index is notified, selected or not, so each visible row rebinds.
            notifyItemChanged(index)
        }
    }

    fun indexOf(peopleModel: PeopleModel): Int {
        val list = snapshot().items
        // Yields -1 when no item equals peopleModel.
        return list.indexOf(snapshot().items.find { it == peopleModel })
    }

    // Headers use view type 0, people rows view type 1
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position)?.isHeader == true) 0 else 1
    }
}
