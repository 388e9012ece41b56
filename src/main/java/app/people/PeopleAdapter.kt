/*
 * Lists PeopleModel rows, all sharing one removal callback. Diffing treats two items as the same
 * only when they are fully equal, and as unchanged when their id and name match.
 */
package app.people

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.PeopleModel

class PeopleAdapter(
    private val onRemoveItem: (PeopleModel) -> Unit
) : BaseDiffListAdapter<PeopleModel>(PeopleDiffCallback()) {

    class PeopleDiffCallback : DiffUtil.ItemCallback<PeopleModel>() {
        override fun areItemsTheSame(oldItem: PeopleModel, newItem: PeopleModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PeopleModel, newItem: PeopleModel): Boolean {
            return oldItem.id == newItem.id && oldItem.name == newItem.name
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PeopleViewHolder) {
            // getOrNull skips a position past the current list instead of throwing.
            currentList.getOrNull(position)?.let {
                holder.bind(it)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): PeopleViewHolder {
        return PeopleViewHolder.create(parent, onRemoveItem)
    }
}
