package schedule

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import scheduleitem.ScheduleItemEvents.Listener as ScheduleItemEvents
import schedule.item.ScheduleItemViewHolder

/**
 * Shows schedule rows from ScheduleList.date_list. Call init before setViewMode, and
 * setClickListener before the first view holder is created, or the lateinit fields throw.
 */
class ScheduleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Mode 1 shows a single item, any other mode shows the whole date list
    private var viewMode = 0

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var scheduleList: ScheduleList
    private lateinit var clickListener: ScheduleItemEvents

    /**
     * Changes only in setViewMode, so the adapter shows nothing until that is called.
     */
    private var itemCount = 0

    fun init(context: Context, dataManager: DataManager, scheduleList: ScheduleList) {
        this.context = context
        // Throws ClassCastException unless the context is an Activity.
        context as Activity
        this.dataManager = dataManager
        this.scheduleList = scheduleList
    }

    fun setClickListener(clickListener: ScheduleItemEvents) {
        this.clickListener = clickListener
    }

    fun setViewMode(viewMode: Int) {
        this.viewMode = viewMode
        // Mode 1 still indexes date_list[0] on bind, so it needs a non-empty list.
        itemCount = if (this.viewMode == 1) {
            1
        } else {
            // The size is read once here; later list changes need another setViewMode call.
            scheduleList.date_list.size
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateLayout(R.layout.vh_schedule_item)
        return ScheduleItemViewHolder(parent.context, view, dataManager, clickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ScheduleItemViewHolder).bind(scheduleList.date_list[position], position)
        // Only the last row is adjusted. In list mode it gets a bottom margin of the action bar
        // height; in single mode its separator is hidden. Other rows get the bottom margin set
        // back to 0, which a recycled last row would otherwise keep.
        if (position == itemCount - 1) {
            if (viewMode != 1) {
                val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                DisplayUtil.setMarginsDp(
                    context, layoutParams, 0, 0, 0,
                    DisplayUtil.getActionBarHeight(context), holder.itemView
                )
            } else {
                holder.itemView.findViewById<View>(ViewIds.separator).visibility = View.GONE
            }
        } else {
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.bottomMargin = 0
            holder.itemView.layoutParams = layoutParams
        }
    }
}
