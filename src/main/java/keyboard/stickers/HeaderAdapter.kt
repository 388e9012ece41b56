/*
 * Shows a single header row whose text and title visibility can be changed after creation. Each
 * setter stores the new value and refreshes the adapter, which rebinds the row from the stored
 * fields.
 */
package keyboard.stickers

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter

class HeaderAdapter(private var header: String) : BaseListAdapter<String>() {
    private var titleVisible = true

    @SuppressLint("NotifyDataSetChanged")
    fun setTitleVisible(visible: Boolean) {
        titleVisible = visible
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHeader(header: String) {
        this.header = header
        notifyDataSetChanged()
    }

    /**
     * This is always one row, whatever the base list holds, so bindItem only ever sees position 0.
     */
    override fun getItemCount(): Int = 1

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(header, titleVisible)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderViewHolder.create(parent)
    }
}
