package chatholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage

/**
 * Row of the live chat for someone else's message (vh_live_chat_other). The sender's name and
 * picture show on the first message of a run from one sender (showDisplay), and the picture only
 * when the adapter was bound with showAvatar.
 */
class OtherMessageViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(message: NewMessage, showAvatar: Boolean) {
        val name = itemView.findViewById<TextView>(ViewIds.tvName)
        val avatar = itemView.findViewById<ImageView>(ViewIds.imgProfile)
        name.text = message.account.name
        name.visibility = if (message.showDisplay) View.VISIBLE else View.GONE
        avatar.visibility = if (message.showDisplay && showAvatar) View.VISIBLE else View.INVISIBLE
        if (avatar.visibility == View.VISIBLE) avatar.loadUrl(message.account.image)
        itemView.findViewById<TextView>(ViewIds.tvMessage).text = message.message
    }
}
