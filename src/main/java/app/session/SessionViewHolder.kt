/*
 * Shows a session's start date with a dictionary label, filled in when the holder is constructed.
 * Because binding happens only in init and uses the constructor's session, each holder stays tied
 * to that one session.
 */
package app.session

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.util.DateTimeHelper

class SessionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    classes: Classes,
    private val session: Session
) : RecyclerView.ViewHolder(itemView) {


    init {
        val activity = context as Activity
        bindSessionTitle()
    }

    fun bindSessionTitle() {
        // Type 1 sessions take the start time from their live part, which gives null if live is
        // null. Every other type uses the session's own start time.
        val dt = if (session.type == 1) {
            session.live?.datetime_start
        } else {
            session.datetime_start
        }
        // The start time is first converted to a UTC date string, then shortened and shown after
        // the looked-up "session" label as "label: date".
        val date = DateTimeHelper.toUtcDateString(dt)
        itemView.findViewById<TextViewCustom>(ViewIds.tvSessionDate).text =
            String.format("%s: %s", dataManager.getDict("session"), DateTimeHelper.formatDateShort(date))

    }
}
