/*
 * Pages PeopleModel items into header rows and selectable person rows, picking the row type from
 * isHeader. Selection lives on the items themselves: syncSelection marks each loaded item against
 * a given list. The flag set by setEnabledState is copied onto unselected items when they are
 * bound, in multi-select mode only.
 */
package app.people

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.PeopleModel

class PeopleSelectionAdapter(
    private val pref: Preferences,
    private val singleMode: Boolean = false,
    private val onSelectionItem: (PeopleModel) -> Unit
) : BasePagingAdapter<PeopleModel>(PeopleDiffCallbackSelection()) {

    /**
     * Read only in bindItem, so a change reaches rows when they are next bound.
     */
    private var enabled = true

    class PeopleDiffCallbackSelection : DiffUtil.ItemCallback<PeopleModel>() {
        override fun areItemsTheSame(oldItem: PeopleModel, newItem: PeopleModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PeopleModel, newItem: PeopleModel): Boolean {
            return oldItem.id == newItem.id && oldItem.name == newItem.name
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PeopleViewHolder2 -> {
                val item = getItem(position)
                if (item != null) {
                    // Example: in multi mode with enabled false, an unselected item is disabled
                    // and its row stops taking clicks, while a selected item keeps its own flag.
                    if(!singleMode && !item.isSelect) item.enabled = enabled
                    holder.bind(item)
                    holder.itemView.isEnabled = item.enabled
                }
            }
            is HeaderViewHolder -> {
                val item = getItem(position)
                if (item != null)
                    holder.bindName(item)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            PeopleViewHolder2.FACTORY(parent, pref, onSelectionItem)
        } else {
            HeaderViewHolder.create(parent)
        }
    }

    /**
     * Walks only the loaded snapshot and notifies every index, including unchanged ones; in single
     * mode only isSelect changes.
     */
    fun syncSelection(selectedData: List<PeopleModel>) {
        snapshot().items.forEachIndexed { index, item ->
            selectedData.find { it.id == item.id }.let { data ->
                if (data != null) {
                    if(!singleMode) item.enabled = true
                    item.isSelect = true
                } else {
                    if(!singleMode) item.enabled = false
                    item.isSelect = false
                }
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Returns -1 when no loaded item equals the argument.
     */
    fun indexOf(peopleModel: PeopleModel): Int {
        val list = snapshot().items
        return list.indexOf(snapshot().items.find { it == peopleModel })
    }

    fun setEnabledState(enabled: Boolean) {
        this@PeopleSelectionAdapter.enabled = enabled
    }

    override fun getItemViewType(position: Int): Int {
        // Headers are type 0 and all other rows type 1, matching createItemViewHolder; a position
        // with no loaded item counts as a person row.
        return if (getItem(position)?.isHeader == true) 0 else 1
    }
}
