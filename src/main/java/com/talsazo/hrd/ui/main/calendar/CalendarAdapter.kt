/*
 * Shows CalendarEvent rows in a RecyclerView with a single view type, and each row is bound by
 * CalendarItemViewHolder. updateData must run before layout because it fills the lateinit data
 * manager, event list and click listener. onCreateViewHolder and onBindViewHolder read those
 * fields, so the row count has to be set first.
 */
package com.talsazo.hrd.ui.main.calendar

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import viewholder.CalendarItemViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class CalendarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ITEM = 0
    }

    private lateinit var mDataManager: DataManager
    private lateinit var mCalendarDayList: List<CalendarEvent>
    private lateinit var clickListener: CalendarItemViewHolder.CalendarItemClickListener
    /**
     * This is a copy of the list size taken in updateData. It stays zero until then, so no holder
     * is created or bound before the data exists.
     */
    private var itemCount = 0
    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        when (holder) {
            is CalendarItemViewHolder -> {
                val orderItem = mCalendarDayList[position]
                holder.bind(orderItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = parent.inflateLayout(R.layout.vh_calendar_item)
        return CalendarItemViewHolder(parent.context, v, mDataManager, clickListener)
    }


    fun setContext(context: Context) {}
    fun setActivity(activity: Activity) {}

    fun updateData(context: Context, mDataManager: DataManager, mCalendarDayList: List<CalendarEvent>, clickListener: CalendarItemViewHolder.CalendarItemClickListener) {
        setContext(context)
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mCalendarDayList = mCalendarDayList
        this.clickListener = clickListener
        itemCount = mCalendarDayList.size
    }

    override fun getItemCount(): Int {
        return itemCount
    }
}
