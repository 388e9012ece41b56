package viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.kha.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One event row of the calendar list (ui.main.calendar.CalendarAdapter, layout vh_calendar_item):
 * the event's name and its time span ("9.05 - 14.30", as the calendar5 list writes times); a tap
 * hands the event to the listener.
 */
class CalendarItemViewHolder(
    val context: Context,
    itemView: View,
    val dataManager: DataManager,
    private val clickListener: CalendarItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    interface CalendarItemClickListener {
        fun onEventClicked(mCalendarDay: CalendarEvent)
    }

    fun bind(event: CalendarEvent) {
        val time = SimpleDateFormat("H.mm", Locale.getDefault())
        itemView.findViewById<TextView>(R.id.tvName).text = event.name
        itemView.findViewById<TextView>(R.id.tvDate).text = listOfNotNull(event.datetime_start, event.datetime_end)
            .joinToString(" - ") { time.format(it) }
        itemView.setOnClickListener { clickListener.onEventClicked(event) }
    }
}
