package keyboard.stickers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter

/**
 * Adapter for RecyclerView that uses GridContainerViewHolder to display a grid layout.
 *
 * @property adapter The adapter for the inner RecyclerView.
 * @property columns The number of columns in the grid layout.
 */
class GridAdapter(private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, private val columns: Int?) : BaseListAdapter<Any>() {

    /**
     * Always one row hosting the inner list. The items list is not used.
     */
    override fun getItemCount(): Int = 1

    /**
     * Create a new GridContainerViewHolder.
     *
     * @param parent The parent ViewGroup.
     * @param viewType The view type.
     * @return A new instance of GridContainerViewHolder.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder created attaches this same inner adapter instance and column count.
        return GridContainerViewHolder.create(parent, adapter, columns)
    }

    /**
     * Bind the data to the ViewHolder.
     *
     * Not used in this implementation as the ViewHolder does not display any data.
     *
     * @param holder The ViewHolder.
     * @param position The position of the item.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // No need to bind data to the ViewHolder in this implementation
    }
}
