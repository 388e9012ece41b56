package chatholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage

/**
 * Row of the live chat for a message the current user sent (vh_live_chat_me): just the text.
 */
class MyMessageViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(message: NewMessage, showAvatar: Boolean) {
        itemView.findViewById<TextView>(ViewIds.tvMessage).text = message.message
    }
}
