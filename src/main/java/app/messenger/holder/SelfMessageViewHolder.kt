package app.messenger.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.util.DateTimeHelper

/**
 * Row of the onboard/course messenger for a message the current user sent (vh_message_chat_me):
 * the date header on the first message of a day (dateHeader), then the text.
 */
class SelfMessageViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(message: Message) {
        val date = itemView.findViewById<TextView>(ViewIds.tvDate)
        date.visibility = if (message.dateHeader) View.VISIBLE else View.GONE
        if (message.dateHeader) date.text = DateTimeHelper.formatDateShort(DateTimeHelper.toUtcDateString(message.datetime_create))
        itemView.findViewById<TextView>(ViewIds.tvMessage).text = message.message
    }
}
