package viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R

/**
 * Header row of a search or filterable list (layout view_search_total): the total, as
 * com.talsazo.hrd.base.TotalViewHolder shows it, and a filter button that asks the
 * [LoadingCallback] to open the filter. With [withFilter] false the button is hidden.
 */
class SearchTotalViewHolder(
    private val context: Context,
    view: View,
    private val dataManager: DataManager,
    private val filterClickListener: LoadingCallback,
    private val withFilter: Boolean = true
) : RecyclerView.ViewHolder(view) {

    interface LoadingCallback {
        fun openFilter()
    }

    /** [label] is a dictionary key or an already translated word ("singular | plural"). */
    fun bind(total: Int, label: String) {
        val words = dataManager.getDict(label).split(" | ")
        val word = if (words.size == 2 && total == 1) words[0] else words.last()
        itemView.findViewById<TextView>(R.id.tvTotal).text = String.format("%d %s", total, word)
        itemView.findViewById<ImageView>(R.id.btnFilter).apply {
            visibility = if (withFilter) View.VISIBLE else View.GONE
            setOnClickListener { filterClickListener.openFilter() }
        }
    }
}
