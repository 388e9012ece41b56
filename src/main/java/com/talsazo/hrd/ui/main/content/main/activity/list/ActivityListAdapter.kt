/*
 * Feeds a RecyclerView with activity cards, an optional leading total row and loading rows. init
 * must run before the adapter is used, and setListeners before card rows are created or bound,
 * because both only fill lateinit fields. getItemViewType maps each position to a type: with
 * hasHeader, position 0 is the total row and any other position p reads activityList[p - 1]; a
 * null entry becomes a loading row, and anything else becomes a card. onCreateViewHolder builds
 * the matching holder, and onBindViewHolder binds it with the same index shift.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import activities.ActivityViewHolder
import activities.ActivityViewHolder2
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R
import java.util.ArrayList

class ActivityListAdapter constructor(
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager
    private lateinit var activityList: ArrayList<Activity?>
    private lateinit var clickListener: ActivityViewHolder.OnActivityClickListener
    private lateinit var multiContentListener: MultiTypeItemClickListener
    /**
     * Count shown in the header row; it is set only through init.
     */
    private var total: Int = 0
    private var hasHeader: Boolean = false
    lateinit var context: Context
    lateinit var activity: android.app.Activity


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TotalViewHolder) {
            holder.bind(total, "activity")
        } else if (holder is ActivityViewHolder) {
            if (hasHeader) {
                // This !! holds because getItemViewType sends null entries to the loading type, so
                // card rows always have an item.
                val item: Activity = activityList[position.minus(1)]!!
                holder.bind(item, clickListener)
            } else {
                val item = activityList[position]!!
                holder.bind(item, clickListener)
            }
        } else if (holder is ActivityViewHolder2) {
            if (hasHeader) holder.bind(activityList[position - 1]!!)
            else holder.bind(activityList[position]!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {

        TAG_TOTAL_VIEW -> {
            val vwTotal = parent.inflateLayout(R.layout.view_total)
            TotalViewHolder(parent.context, vwTotal, dataManager)
        }
        ITEM_LIST_CARD -> {
            // The flag picks the layout and the holder: ActivityViewHolder2 receives the
            // multi-type listener here, while ActivityViewHolder gets its click listener at bind
            // time.
            if (dataManager.dynamicCardIsEnable) {
                val view = parent.inflateLayout(R.layout.vh_card_new_list_full)
                ActivityViewHolder2(
                    parent.context, view, dataManager, activityActions = multiContentListener

                )
            } else {
                val view = parent.inflateLayout(R.layout.view_card_exam_full)
                ActivityViewHolder(parent.context, view, dataManager)
            }
        }
        else -> {
            // ITEM_LIST_EMPTY, and any other type, inflates the loading item.
            val v = parent.inflateLayout(R.layout.view_loading_item)
            LoadingViewHolder(v)
        }


    }

    /**
     * Signals a single inserted row instead of forcing a full refresh.
     */
    fun notifyItemInsertedAt(position: Int) = notifyItemInserted(position)

    fun setActivities(activityList: ArrayList<Activity?>) {
        // Replaces the list and redraws every row; total and hasHeader keep the values set in
        // init.
        this.activityList = activityList

        notifyDataSetChanged()

    }

    fun init(
        context: Context, dataManager: DataManager, activityList: ArrayList<Activity?>, total: Int, hasHeader: Boolean
    ) {
        this.context = context
        // Throws ClassCastException if context is not an Activity.
        this.activity = context as android.app.Activity
        this.dataManager = dataManager
        this.activityList = activityList
        this.total = total
        this.hasHeader = hasHeader
    }

    fun setListeners(
        clickListener: ActivityViewHolder.OnActivityClickListener,
        multiContentListener: MultiTypeItemClickListener
    ) {
        this.clickListener = clickListener
        this.multiContentListener = multiContentListener
    }

    override fun getItemCount(): Int {
        // Example: with hasHeader true and 3 activities there are 4 rows, and position 2 shows
        // activityList[1].
        return if (hasHeader) activityList.size + 1 else activityList.size
    }

    override fun getItemViewType(position: Int): Int {
        if (hasHeader) {
            if (position == 0) return TAG_TOTAL_VIEW
            else if (activityList[position - 1] == null) return ITEM_LIST_EMPTY
        } else {
            if (activityList[position] == null) return ITEM_LIST_EMPTY
        }

        return ITEM_LIST_CARD
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val TAG_TOTAL_VIEW = 0
        private const val ITEM_LIST_CARD = 1
        private const val ITEM_LIST_EMPTY = 2
    }
}
