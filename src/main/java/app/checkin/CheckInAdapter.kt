/*
 * Supplies a fixed two-row list: row 0 is a CheckInHistoryHolder inflated from vh_check_in_history
 * and row 1 a CheckInPathViewHolder inflated from vh_check_in_optional, and both receive the
 * parent's context, mDataManager and mCheckInPath. The three lateinit fields must be assigned
 * before the RecyclerView creates or binds rows, or reading them throws
 * UninitializedPropertyAccessException. Binding loads no data here; it only adds an
 * action-bar-height margin to the last row.
 */
package app.checkin

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import checkin2.CheckInHistoryHolder
import checkin.CheckInPathViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class CheckInAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only in onBindViewHolder for the action bar height; onCreateViewHolder uses
     * parent.context instead.
     */
    lateinit var context: Context

    lateinit var mDataManager: DataManager
    lateinit var mCheckInPath: CheckInPath


    companion object {
        /**
         * Drives both getItemCount and the last-row check, so with 2 rows position 1 gets the
         * margin.
         */
        private const val ITEM_COUNT = 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The last item is offset by the action bar height
        if (position == ITEM_COUNT - 1) {
            // The cast relies on the view being attached through a RecyclerView, which supplies
            // RecyclerView.LayoutParams.
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val actionBarHeight = DisplayUtil.getActionBarHeight(context)
            DisplayUtil.setMarginsDp(
                context, layoutParams, 0, 0, 0, actionBarHeight, holder.itemView
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Type 0 builds the history holder; any other type falls through to the path holder.
        if (viewType == 0) {
            viewHolder = CheckInHistoryHolder(
                parent.context, mDataManager, parent.inflateLayout(R.layout.vh_check_in_history), mCheckInPath
            )
        } else {
            viewHolder = CheckInPathViewHolder(
                parent.context, mDataManager, parent.inflateLayout(R.layout.vh_check_in_optional), mCheckInPath
            )
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return ITEM_COUNT
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Positions map to their own type; anything past 1 falls back to 0, which getItemCount
            // never produces.
            0 -> 0
            1 -> 1
            else -> 0
        }

    }
}
