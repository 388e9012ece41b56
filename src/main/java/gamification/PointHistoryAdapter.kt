/*
 * Shows a point history list in a RecyclerView, where each non-null History entry becomes a
 * tappable row and each null entry becomes a loading row. Callers fill and change items directly.
 * getItemViewType picks the row type from whether the entry is null, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills only the history rows. Tapping a row passes the
 * entry's detail name to the OnHistoryClickListener given at construction.
 */
package gamification

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.model.response.success.pointGamification.PointHistories
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.kha.R
import app.dictionary.Dictionary
import java.text.SimpleDateFormat

class PointHistoryAdapter(
    private val dictionary: Dictionary,
    private val listener: OnHistoryClickListener,
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the detail name of the tapped history row; the click handler set in each bound row
     * calls it.
     */
    interface OnHistoryClickListener {
        fun onDetailClicked(name: String)
    }

    // A null entry is shown as the loading row
    var items = mutableListOf<PointHistories.History?>()

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADING = 1
    }

    /**
     * It is inner so that bind can reach the adapter's dictionary to translate labels.
     */
    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PointHistories.History, position: Int, listener: OnHistoryClickListener) {
            // The click listener is set again on every bind, so a recycled view reports the entry
            // it now shows rather than an earlier one.
            itemView.setOnClickListener {
                listener.onDetailClicked(item.detail.name)
            }
            // The pattern puts the day first, then the month and a four-digit year, with 24-hour
            // time after a comma.
            val dateFormat = SimpleDateFormat("dd-MM-yyyy, HH:mm")
            itemView.findViewById<TextViewCustom>(ViewIds.textPointHistoryDate).text = dateFormat.format(item.datetime)
            // The dictionary looks up both the fixed "activity" label key and the activity value
            // itself.
            itemView.findViewById<TextViewCustom>(ViewIds.textPointHistoryActivity).text = dictionary.translate("activity") + ": " + dictionary.translate(item.activity)
            itemView.findViewById<TextViewCustom>(ViewIds.textPointHistoryName).text = item.detail.name
            itemView.findViewById<TextViewCustom>(ViewIds.textPointHistoryCode).text = item.detail.code
            // Grouping separators come from the default locale, so a point value of 12500 shows as
            // "+ 12,500" where the separator is a comma.
            itemView.findViewById<TextViewCustom>(ViewIds.textPointHistoryPoint).text = "+ ${String.format("%,d", item.point)}"

            // Alternate row backgrounds
            if (position % 2 != 0) {
                // Odd positions get white and even ones get the table colour: position 0 uses
                // base_table and position 1 uses white.
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutPointHistory).setBackgroundColorRes(R.color.white)
            } else {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutPointHistory).setBackgroundColorRes(R.color.base_table)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HistoryViewHolder) {
            // Loading holders fail the type check and are never bound, and the null guard also
            // skips an entry that is null at bind time.
            items[position]?.let {
                holder.bind(it, position, listener)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than TYPE_ITEM gets the loading layout.
        return if (viewType == TYPE_ITEM) {
            val view = parent.inflateLayout(R.layout.vh_gamification_point_history)
            HistoryViewHolder(view)
        } else {
            val view = parent.inflateLayout(R.layout.view_loading_item)
            LoadingViewHolder(view)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The position must be a valid index into items, and the type depends only on whether that
        // entry is null.
        return if (items[position] != null) {
            TYPE_ITEM
        } else {
            TYPE_LOADING
        }
    }
}
