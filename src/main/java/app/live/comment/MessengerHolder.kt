/*
 * Shows one live chat message with its author name, relative time, avatar and a delete icon, and
 * routes deletion through a confirmation dialog. The holder is itself the dialog's DeleteListener:
 * tapping the icon opens DeleteCustomDialog with this holder, and onDeleteConfirmed passes the id
 * of the most recently bound message to the outer DeleteListener. A message's account and
 * is_delete must be non-null, or the !! checks throw.
 */
package app.live.comment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.dialog.custom.DeleteCustomDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Messenger
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.util.DateTimeHelper
import de.hdodenhof.circleimageview.CircleImageView

class MessengerHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val clickListener: DeleteListener
) : RecyclerView.ViewHolder(itemView), DeleteCustomDialog.DeleteListener {

    /**
     * Holds the last bound message so a confirmed delete reports the id of the row as it is shown
     * now, even after recycling.
     */
    private lateinit var messenger: Messenger

    override fun onDeleteConfirmed() {
        clickListener.onDeleteMessage(messenger.id)
    }

    fun bind(mMessenger: Messenger) {
        messenger = mMessenger

        itemView.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
            mMessenger.message

        // The first and last names are joined with two spaces.
        itemView.findViewById<TextView>(ViewIds.tvName).text =
            String.format(
                "%s  %s", mMessenger.account!!.first_name,
                mMessenger.account!!.last_name,
            )

        // The create time is turned into a UTC date string before being formatted as elapsed time.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTime).text =
            DateTimeHelper.formatTimeAgo(
                mDataManager, DateTimeHelper.toUtcDateString(mMessenger.datetime_create)
            )

        loadWithThumbFade(
            itemView.findViewById<CircleImageView>(ViewIds.imgProfile),
            mMessenger.account!!.image
        )

        if (mMessenger.is_delete!!) {
            itemView.findViewById<ImageView>(ViewIds.imgDelete).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without delete
            // rights lay out the same.
            itemView.findViewById<ImageView>(ViewIds.imgDelete).visibility = View.INVISIBLE
        }

        // The click listener is replaced on every bind; the dialog gets 0 and this holder as its
        // listener.
        itemView.findViewById<ImageView>(ViewIds.imgDelete).setOnClickListener {
            DeleteCustomDialog(itemView.context, mDataManager).showDialog(
                0,
                this
            )
        }
    }

    interface DeleteListener {
        fun onDeleteMessage(id: Int)
    }
}
