/*
 * Lists anchor items, marks the one whose key equals the stored selected key, and passes tapped
 * items to the caller's callback. The selection is kept both as an index and as a key. Binding
 * compares keys only, while getSelectedIndex returns the index.
 */
package keyboard.stickers

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter
import com.talsazo.hrd.data.model.ui.AnchorModel

class AnchorAdapter(private val onSelectSetting: (AnchorModel) -> Unit) : BaseListAdapter<AnchorModel>() {
    private var selectedIndex: Int? = null
    private var selectedKey: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun selectIndex(index: Int) {
        selectedIndex = index
        selectedKey = items[index].key
        notifyDataSetChanged()
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AnchorViewHolder -> {
                holder.bind(items[position], selectedKey)
                holder.itemView.setOnClickListener {
                    // A tap stores the selection and calls back but does not notify the adapter,
                    // so rows show the new indicator only once they are rebound.
                    selectedIndex = position
                    selectedKey = items[position].key
                    onSelectSetting(items[position])
                }
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = AnchorViewHolder.create(parent)

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        selectedIndex = null
        selectedKey = null
        notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int? = selectedIndex
}
