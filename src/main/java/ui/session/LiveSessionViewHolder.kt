/*
 * Builds one session row. Live sessions of type 5 show their name, a time range and a join button
 * styled with the DataManager colors, while every other type is collapsed to zero height. All
 * binding happens once in init from the session given to the constructor, so the row is never
 * re-bound for a new adapter position. Clicking join reports the conference label to the
 * JoinClickListener.
 */
package ui.session

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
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
    private val joinListener: JoinClickListener,
) : RecyclerView.ViewHolder(itemView) {

    init {
        val activity = context as Activity
        updateLayout()
    }

    fun updateLayout() {
        when (session.type) {
            5 -> {
                bindDetails()
                bindJoinButton()
            }
            else -> {
                // Only live sessions (type 5) are shown; other rows collapse to zero height
                itemView.layoutParams.height = 0
            }
        }
    }

    fun bindDetails() {
        // Both ends go through toUtcDateString and then formatHourMinute. tvTime shows the two
        // results joined by " - ".
        val utcTimeS = DateTimeHelper.toUtcDateString(session.datetime_start)
        val utcTimeE = DateTimeHelper.toUtcDateString(session.datetime_end)
        // The row background uses primaryColor passed through ColorShades.withAlpha with 10, while
        // the live icon and its label use plain primaryColor.
        itemView.findViewById<LinearLayout>(ViewIds.layoutRoot).setBackgroundTintHex(
            ColorShades.withAlpha(dataManager.primaryColor, 10))
        itemView.findViewById<ImageView>(ViewIds.imgLiveVDO).setImageTintHex(dataManager.primaryColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvLiveVDO).setTextColorHex(dataManager.primaryColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = session.name

        val conference = session.conference
        // With no conference the join button is hidden. Otherwise its text is what getDict returns
        // for conference.label.
        if (conference == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.btnJoin).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.btnJoin).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.btnJoin).text =
                dataManager.getDict(conference.label)
            itemView.findViewById<TextViewCustom>(ViewIds.btnJoin).isEnabled =
                !conference.is_disable
            // is_disable decides both the enabled state and the tint: a disabled button takes
            // buttonDisableColor and an enabled one primaryColor.
            if (conference.is_disable) {
                itemView.findViewById<TextViewCustom>(ViewIds.btnJoin).isEnabled = false
                itemView.findViewById<TextViewCustom>(ViewIds.btnJoin)
                    .setBackgroundTintHex(dataManager.buttonDisableColor)
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.btnJoin).isEnabled = true
                itemView.findViewById<TextViewCustom>(ViewIds.btnJoin)
                    .setBackgroundTintHex(dataManager.primaryColor)
            }
        }


        itemView.findViewById<TextViewCustom>(ViewIds.tvTime).text = String.format(
            "%s - %s",
            DateTimeHelper.formatHourMinute(utcTimeS),
            DateTimeHelper.formatHourMinute(utcTimeE))
    }

    fun bindJoinButton() {
        // The listener is attached even when the button is hidden or disabled, but such a view
        // performs no click, so onJoinClick runs only for a visible, enabled button.
        itemView.findViewById<TextViewCustom>(ViewIds.btnJoin).setOnClickListener(::onJoinClick)
    }

    private fun onJoinClick(view: View) {
        // Sends the raw conference.label rather than the getDict text shown on the button, or a
        // blank label if conference is null.
        joinListener.onJoin(session.conference?.label ?: "")
    }

    /**
     * Receives the label of the session whose join button was clicked.
     */
    interface JoinClickListener {
        fun onJoin(label: String)
    }
}
