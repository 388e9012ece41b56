package keyboard.stickers

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter

/**
 * A custom RecyclerView Adapter for displaying a list of anchors, each with an icon
 * and a key. When an item is clicked, its position is passed to onSelectAnchor.
 *
 * Current implement is for SpacialKeyboardAnchorBinding view
 */
class AnchorIndexAdapter(private val onSelectAnchor: (Int) -> Unit) : BaseListAdapter<Pair<Int, String>>() {
    /**
     * Rows are marked by comparing this against each item's second value. Duplicate keys mark
     * several rows at once.
     */
    private var selectedKey: String = ""

    /**
     * Select an item at a specific index and update the selected key.
     *
     * @param index The index of the item to select.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAt(index: Int) {
        // Throws if index is outside items. The whole list is refreshed so the old row also loses
        // its mark.
        selectedKey = items[index].second
        notifyDataSetChanged()
    }

    /**
     * Replace the items of the adapter and set the selected key.
     *
     * @param data A list of pairs where the first value is the icon resource and the second is the key.
     * @param position The key of the item to select.
     */
    fun setItems(data: List<Pair<Int, String>>, position: String) {
        // The key is set before the items are replaced, so rows bound from the new data already
        // compare against it.
        selectedKey = position
        clearItems()
        addAll(data)
    }

    /**
     * Select the item at half the given index and update the selected key.
     *
     * @param index Twice the index of the item to select.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAtSpanned(index: Int) {
        // Maps a doubled index to an item: 4 and 5 both select items[2]. Index must stay below
        // twice the item count.
        selectedKey = items[index / 2].second
        notifyDataSetChanged()
    }

    /**
     * Bind the data of an item to its corresponding ViewHolder and update the selected state.
     *
     * @param holder The ViewHolder for the item.
     * @param position The position of the item in the adapter.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AnchorIndexViewHolder -> {
                holder.bind(items[position], selectedKey)
                holder.itemView.setOnClickListener {
                    // Reports only the bound position and leaves selectedKey unchanged. The caller
                    // must call selectAt or selectAtSpanned to move the mark.
                    onSelectAnchor(position)
                }
            }
        }
    }

    /**
     * Create a new ViewHolder for the AnchorIndexAdapter.
     *
     * @param parent The parent ViewGroup for the ViewHolder.
     * @param viewType The type of the View for the ViewHolder.
     * @return A new instance of the AnchorIndexViewHolder.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = AnchorIndexViewHolder.create(parent)
}
