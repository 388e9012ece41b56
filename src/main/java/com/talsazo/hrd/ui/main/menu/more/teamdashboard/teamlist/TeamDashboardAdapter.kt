/*
 * Shows team members' dashboard rows in a RecyclerView, where a null entry in the list stands for
 * a trailing loading-spinner row. The owner first hands over a DataManager and a list with
 * setData, then swaps lists with setTeamList, which redraws every row. Each bound row reads its
 * label words from the DataManager dictionary, so setData must run before any row is bound. Row
 * clicks go to the listener registered with setListener.
 */
package com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.TeamDashboard
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.vh_team_dashboard_list.view.*

class TeamDashboardAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // View type codes. getItemViewType picks one of them and onCreateViewHolder inflates the
    // matching layout.
    companion object {
        private const val TYPE_ITEM = 1
        private const val TYPE_LOADING = 2
    }

    // Set only by setData; since it is lateinit, binding a row before setData throws an
    // uninitialized-property error.
    private lateinit var mDataManager: DataManager

    // May hold null entries, and each null is shown as a loading row.
    private var teamList: ArrayList<TeamDashboard?> = arrayListOf()

    private var listener: OnTeamClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == TYPE_ITEM) {
            val view = parent.inflateLayout(R.layout.vh_team_dashboard_list)
            viewHolder = TeamViewHolder(view)
        } else {
            val view = parent.inflateLayout(R.layout.view_loading_item)
            viewHolder = LoadingViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TeamViewHolder) {
            // Only non-null entries get a TeamViewHolder, so the !! holds here; loading rows need
            // no binding.
            holder.bind(teamList[position]!!)
        }
    }

    override fun getItemCount(): Int {
        return this.teamList.count()
    }

    // A null entry marks the loading row at the end of the list
    override fun getItemViewType(position: Int): Int {
        // getOrNull also yields TYPE_LOADING for a position past the end of the list.
        return if (teamList.getOrNull(position) != null) {
            TYPE_ITEM
        } else {
            TYPE_LOADING
        }
    }

    // Keeps the given list reference rather than a copy, and redraws all rows.
    fun setTeamList(teamList: ArrayList<TeamDashboard?>) {
        this.teamList = teamList
        this.notifyDataSetChanged()
    }

    // Stores the list without notifying, so rows refresh only when the RecyclerView next asks for
    // them or setTeamList runs.
    fun setData(context: Context, mDataManager: DataManager, teamList: ArrayList<TeamDashboard?>) {
        this.teamList = teamList
        this.mDataManager = mDataManager
    }

    fun setListener(listener: OnTeamClickListener) {
        this.listener = listener
    }

    open inner class TeamViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(teamDashboard: TeamDashboard) {
            val account = teamDashboard.account

            itemView.imgProfile.loadWithThumbFade(account.image)

            itemView.tvFullName.text = String.format("%s %s", account.first_name, account.last_name)
            itemView.tvPosition.text = account.position ?: "-"
            // Bold dictionary labels are rendered through Html.fromHtml; an empty department
            // prints "-", as a null position does above.
            itemView.tvDepartment.text = Html.fromHtml("<b>${mDataManager.getDict("department")}:</b> ${if (account.department != "") account.department else "-"}")
            itemView.tvLanreLio.text = Html.fromHtml("<b>${mDataManager.getDict("learning_hours")}:</b> ${teamDashboard.learning_hour}")
            itemView.tvInProgress.text = Html.fromHtml("<b>${mDataManager.getDict("in_progress")}:</b> ${teamDashboard.learner_in_progress}")
            itemView.tvCompleted.text = Html.fromHtml("<b>${mDataManager.getDict("done")}:</b> ${teamDashboard.learner_done}")

            // A null notification count counts as 0, which gives the gray icon; any positive count
            // tints it with the DataManager's red.
            if ((teamDashboard.total_notification ?: 0) > 0) {
                itemView.icNotification.setImageTintHex(mDataManager.getRedColor())
            } else {
                itemView.icNotification.setImageTintRes(R.color.gray)
            }

            itemView.setOnClickListener {
                // Clicks made before setListener is called are ignored, because the safe call
                // skips a null listener.
                listener.let { it?.onTeamClick(teamDashboard) }
            }
        }

    }

    interface OnTeamClickListener {
        fun onTeamClick(teamDashboard: TeamDashboard)
    }

}
