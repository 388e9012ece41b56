/*
 * Shows the leaderboard's top ranks, one RankViewHolder per entry, and gives each of the first
 * three podium places a background drawable. setupData or updateRanks must supply the list before
 * the adapter is used; updateRanks also redraws every row.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.listitem.RankViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class RankAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    lateinit var activity: Activity
    private var dataManager: DataManager? = null
    /**
     * Passed on unchanged to every RankViewHolder, and null unless setupData is given one.
     */
    private var callback: Dictionary? = null

    /**
     * Lateinit, so getItemCount throws until setupData or updateRanks has set it.
     */
    lateinit var rankList: List<TopRanks.Data>

    override fun getItemCount(): Int {
        return rankList.size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RankViewHolder(parent.context, parent.inflateLayout(R.layout.vh_rank_item), dataManager, callback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is RankViewHolder -> {
                var resource = 0
                // Chooses the podium shape by position and passes 0 for any position after the
                // first three.
                when(position) {
                    0 -> {
                        resource = R.drawable.ic_left_trapezoid
                    }
                    1 -> {
                        // Ranks [1,1,1] give bg_pink_rank, [1,1,3] give ic_right_trapezoid, and
                        // [1,2,3] give ic_trapezoid; when the first two ranks are equal it reads
                        // index 2, so it expects at least three entries.
                        resource = if( rankList[1].rank == rankList[0].rank) {
                            if (rankList[1].rank == rankList[2].rank) {
                                R.drawable.bg_pink_rank
                            } else R.drawable.ic_right_trapezoid
                        } else R.drawable.ic_trapezoid
                    }
                    2 -> {
                        resource = R.drawable.ic_right_trapezoid
                    }
                    else -> {
                        resource = 0
                    }
                }

                holder.bindRank(rankList[position], position, resource)
            }
        }
    }

    /** Replaces the podium's ranks (LeaderboardFragment: new podium, or three empty places on a reset). */
    fun updateRanks(rankList: List<TopRanks.Data>) {
        this.rankList = rankList
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so it is meant to be called before attaching; updateRanks is
     * the call for later changes.
     */
    fun setupData(context: Context, dataManager: DataManager? = null, rankList: List<TopRanks.Data>, callback: Dictionary? = null) {
        this.context = context
        // Throws ClassCastException if the context is not an Activity.
        activity = context as Activity
        this.dataManager = dataManager
        this.rankList = rankList
        this.callback = callback
    }
}
