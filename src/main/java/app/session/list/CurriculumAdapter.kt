/*
 * Shows one flat list of session cards by handing every RecyclerView call to a single private
 * SessionAdapter, so this adapter only reshapes the nested curriculum into one list. initialize
 * supplies the sessions and setListeners the callbacks, and both pass straight to the inner
 * adapter; item count, view creation and binding are all read from it.
 */
package app.session.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.ClassSessionCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum

/**
 * A class's curriculum: every session of every date and time, in order, each as a session card
 * (bound by SessionAdapter).
 */
class CurriculumAdapter : RecyclerView.Adapter<SessionAdapter.SessionViewHolder>() {

    private val sessionAdapter = SessionAdapter()
    private var sectionId: Int = 0

    fun initialize(
        context: Context,
        mDataManager: DataManager,
        mSessionList: List<Curriculum.DateList>,
        mClasses: Classes,
        sectionId: Int
    ) {
        this.sectionId = sectionId
        // Flattens dates, then times, then sessions, keeping their given order, and treats a null
        // time_list or session_list as empty; two dates whose times hold 2, 1 and 0 sessions give
        // 3 cards.
        val sessions = mSessionList.flatMap { it.time_list.orEmpty() }.flatMap { it.session_list.orEmpty() }
        sessionAdapter.initialize(context, mDataManager, sessions, mClasses)
    }

    fun setListeners(callback: ClassSessionCallback?, listener: SessionAdapter.SessionClickListener?) {
        sessionAdapter.setListeners(callback, listener)
    }

    override fun getItemCount(): Int = sessionAdapter.itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionAdapter.SessionViewHolder =
        sessionAdapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: SessionAdapter.SessionViewHolder, position: Int) {
        sessionAdapter.onBindViewHolder(holder, position)
    }
}
