package schedule.item

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import scheduleitem.ScheduleItemEvents

/**
 * One entry of a class's schedule (ScheduleList.date_list). The row layout (vh_schedule_item) has
 * no views of its own that the code looks up, so binding only keeps the entry and its position.
 */
class ScheduleItemViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: ScheduleItemEvents.Listener
) : RecyclerView.ViewHolder(itemView) {

    private var item: Any? = null
    private var itemPosition = 0

    fun bind(item: Any, position: Int) {
        this.item = item
        this.itemPosition = position
    }
}
