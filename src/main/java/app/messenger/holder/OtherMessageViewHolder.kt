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
 * Row of the onboard/course messenger for someone else's message (vh_message_chat_other): the
 * date header on the first message of a day (dateHeader), the sender's name on the first message
 * of a run from one sender (showDisplay), then the text.
 */
class OtherMessageViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(message: Message) {
        val date = itemView.findViewById<TextView>(ViewIds.tvDate)
        date.visibility = if (message.dateHeader) View.VISIBLE else View.GONE
        if (message.dateHeader) date.text = DateTimeHelper.formatDateShort(DateTimeHelper.toUtcDateString(message.datetime_create))
        val name = itemView.findViewById<TextView>(ViewIds.tvName)
        name.text = message.account.name
        name.visibility = if (message.showDisplay) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(ViewIds.tvMessage).text = message.message
    }
}
