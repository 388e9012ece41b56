/*
 * Lists people with header rows mixed into the same items list, and picks the header or person
 * holder by each model's isHeader flag. Selection state lives on the models themselves:
 * applySelection rewrites isSelect and PeopleViewHolder2 reads it when bound, while taps go
 * straight to onSelectionItem. setItemsVisible can hide every row by reporting zero items without
 * touching the list.
 */
package app.people

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import com.talsazo.core.base.BaseListAdapter
import com.talsazo.hrd.data.model.ui.PeopleModel

class PeopleAdapter2(
    private val pref: Preferences,
    private val onSelectionItem: (t: PeopleModel) -> Unit,
) : BaseListAdapter<PeopleModel>() {

    companion object {
        private const val HEADER_VIEW_TYPE = 0
        private const val ITEM_VIEW_TYPE = 1
    }

    private var itemsVisible = true

    /**
     * getOrNull leaves a holder unbound instead of throwing when the position is past the end of
     * items.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PeopleViewHolder2 -> {
                items.getOrNull(position)?.let {
                    holder.bind(it)
                }
            }
            is HeaderViewHolder -> {
                items.getOrNull(position)?.let {
                    holder.bindName(it)
                }
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE -> {
                PeopleViewHolder2.FACTORY(parent, pref, onSelectionItem)
            }
            else -> {
                HeaderViewHolder.create(parent)
            }
        }
    }

    /**
     * Matches by id, not by object. With items 1, 2 and 3 and selectedData holding id 2, only item
     * 2 ends up selected, and any earlier selection on 1 or 3 is cleared. Every index is notified,
     * changed or not.
     */
    fun applySelection(selectedData : List<PeopleModel>) {
        items.forEachIndexed { index, node ->
            val filters = selectedData.filter { node.id == it.id }
            node.isSelect = filters.isNotEmpty()
            notifyItemChanged(index)
        }
    }

    /**
     * Follows PeopleModel equality and returns -1 when absent.
     */
    fun indexOf(peopleModel: PeopleModel): Int {
        return items.indexOf(peopleModel)
    }

    fun setItemsVisible(isVisible : Boolean) {
        itemsVisible = isVisible
        notifyDataSetChanged()
    }

    /**
     * Items stay stored while hidden, so showing them again restores them.
     */
    override fun getItemCount(): Int {
        return if (itemsVisible) {
            super.getItemCount()
        } else {
            0
        }
    }

    /**
     * A position with no item falls to ITEM_VIEW_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items.getOrNull(position)?.isHeader == true) {
            HEADER_VIEW_TYPE
        } else {
            ITEM_VIEW_TYPE
        }
    }
}
