/*
 * Binds one session's live-video row, and binding runs once from the init block for the fixed
 * session given to the constructor. A session without a live entry collapses the row to zero
 * height. Otherwise the icon, label and row background are tinted from the data manager's primary
 * color and filled with dictionary text. The join button's text, enabled state and color follow
 * the live status. Taps on an enabled button pass the live label to LiveClickListener.
 */
package app.classes.live

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper

class LiveSessionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    classes: Classes,
    private val session: Session,
    private val liveClickListener: LiveClickListener
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Gets the live entry's label when an enabled join button is tapped.
     */
    interface LiveClickListener {
        fun onLabelClick(label: String)
    }

    init {
        val activity = context as Activity
        bindLiveState()
    }

    fun bindLiveState() {
        if (session.live == null) {
            // No live for this session: collapse the row
            itemView.layoutParams.height = 0
            return
        }

        bindLiveDetails()
    }

    fun bindLiveDetails() {
        val imgLiveVdo = itemView.findViewById<ImageView>(R.id.imgLiveVDO)
        setImageTintHex(imgLiveVdo, dataManager.getPrimaryColor())

        val tvLiveVdo = itemView.findViewById<TextViewCustom>(R.id.tvLiveVDO)
        setTextColorHex(tvLiveVdo, dataManager.getPrimaryColor())

        val layoutRoot = itemView.findViewById<LinearLayout>(R.id.layoutRoot)
        // ColorShades.withAlpha applies an alpha of 10 to the primary color to tint the row
        // background.
        setBackgroundTintHex(
            layoutRoot,
            ColorShades.withAlpha(dataManager.getPrimaryColor(), 10)
        )

        itemView.findViewById<TextViewCustom>(R.id.tvLiveVDO).text =
            dataManager.getDict("live")

        // Both ends of the session become UTC date strings, which are later cut to hour and minute
        // for the time text.
        val startTime = DateTimeHelper.toUtcDateString(session.datetime_start)
        val endTime = DateTimeHelper.toUtcDateString(session.datetime_end)

        // The button stays hidden unless a live entry exists below; bindLiveDetails is public and
        // may run without the null check in bindLiveState.
        itemView.findViewById<TextViewCustom>(R.id.btnJoin).visibility = View.GONE

        session.live?.let {
            itemView.findViewById<TextViewCustom>(R.id.btnJoin).visibility = View.VISIBLE

            // Status 4 shows status_label and any other status shows label; a null result is
            // looked up in the dictionary as an empty key.
            val statusLabel = if (it.status == 4) {
                it.status_label
            } else {
                it.label
            }
            itemView.findViewById<TextViewCustom>(R.id.btnJoin).text =
                dataManager.getDict(statusLabel ?: "")

            itemView.findViewById<TextViewCustom>(R.id.tv_title_vdo).text = session.name ?: ""

            // A disabled live entry or status 3 greys the button out and sets no click listener.
            if (it.is_disable == true || it.status == 3) {
                itemView.findViewById<TextViewCustom>(R.id.btnJoin).isEnabled = false

                val tvJoin = itemView.findViewById<TextViewCustom>(R.id.btnJoin)
                setBackgroundTintHex(
                    tvJoin,
                    dataManager.getButtonDisableColor()
                )
            } else {
                itemView.findViewById<TextViewCustom>(R.id.btnJoin).isEnabled = true

                val tvJoin = itemView.findViewById<TextViewCustom>(R.id.btnJoin)
                setBackgroundTintHex(
                    tvJoin,
                    dataManager.getPrimaryColor()
                )

                itemView.findViewById<TextViewCustom>(R.id.btnJoin).setOnClickListener { _ ->
                    liveClickListener.onLabelClick(it.label!!)
                }
            }

            // Joins the formatted start and end times as "start - end".
            itemView.findViewById<TextViewCustom>(R.id.tv_time).text =
                "%s - %s".format(
                    DateTimeHelper.formatHourMinute(startTime),
                    DateTimeHelper.formatHourMinute(endTime)
                )
        }
    }
}
