/*
 * Flattens the dates of a class into rows, each pairing a session with the id of the date it sits
 * under. Each row's check box only reflects the session's own isChecked flag. A row never changes
 * that flag itself; a tap just reports the date id and session to the listener.
 */
package enrollment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * Sessions of a class to reserve, one row per session of every date and time (view_enroll_session_item).
 * A tap on an enabled row goes to the listener with the session's date id; the screen toggles isChecked
 * and calls updateSessions.
 */
class SessionAdapter : RecyclerView.Adapter<SessionAdapter.SessionViewHolder>() {

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    /**
     * Each pair is (date id, session); the date id is kept so that the listener learns which date
     * a tapped session came from.
     */
    private var rows = listOf<Pair<Int, Session>>()
    private var listener: SessionSelectionDialog.SessionSelectionListener? = null

    fun setupAdapter(context: Context, dataManager: DataManager, sessionList: List<Curriculum.DateList>) {
        this.context = context
        this.dataManager = dataManager
        updateSessions(sessionList)
    }

    fun setSelectionListener(listener: SessionSelectionDialog.SessionSelectionListener) {
        this.listener = listener
    }

    /**
     * Example: date A (id 7) whose times hold 2 and 1 sessions, plus date B (id null) with 1
     * session, gives four rows, three paired with 7 and one with 0. Null time or session lists add
     * no rows.
     */
    fun updateSessions(sessionList: List<Curriculum.DateList>) {
        rows = sessionList.flatMap { date ->
            date.time_list.orEmpty().flatMap { time -> time.session_list.orEmpty().map { (date.id ?: 0) to it } }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder =
        SessionViewHolder(parent.inflateLayout(R.layout.view_enroll_session_item))

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        val (dateId, session) = rows[position]
        // With no listener set, taps do nothing; disabled sessions get no click handler at all.
        holder.bind(session, !session.disableCard) { listener?.onSessionChecked(dateId, session) }
    }

    class SessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(session: Session, enabled: Boolean, onClick: () -> Unit) {
            itemView.findViewById<TextViewCustom>(R.id.tvItemName).text = session.name
            // The check box ignores direct touches, so a tap goes to the row and its listener.
            itemView.findViewById<CheckBox>(R.id.checkBox).isClickable = false
            itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = session.isChecked
            itemView.isEnabled = enabled
            // Half alpha marks a disabled session. Every property is reset on each bind because
            // holders are recycled.
            itemView.alpha = if (enabled) 1f else 0.5f
            itemView.setOnClickListener(if (enabled) View.OnClickListener { onClick() } else null)
        }
    }
}
