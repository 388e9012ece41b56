/*
 * Feeds playlist requests into a RecyclerView. A null entry shows as a loading row and any other
 * entry as a request row bound by RecommendViewHolder. Call setup before the first layout pass,
 * because item holders are built from the lateinit DataManager and click listener it stores. The
 * list is kept by reference, so setRequests, setup, getRequests and clearRequests all work on the
 * caller's own ArrayList.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistRequest
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class RecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var dataManager: DataManager
    private var playlistRequests = arrayListOf<PlaylistRequest?>()
    private lateinit var clickListener: RecommendViewHolder.ClickListener
    private var isInvitation: Boolean = false
    private var sourceId: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            ITEM_VIEW_TYPE -> {
                val inflatedView = parent.inflateLayout(R.layout.vh_learning_playlist_recommend_item)
                // Each item holder copies sourceId and isInvitation when it is created, so calling
                // setup again with new values does not change holders that already exist.
                RecommendViewHolder(inflatedView, dataManager, clickListener, sourceId, isInvitation)
            }
            else -> {
                val inflateView = parent.inflateLayout(R.layout.view_loading_item)
                LoadingViewHolder(inflateView)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is RecommendViewHolder -> {
                // The !! holds because getItemViewType gives the item type only to non-null
                // entries, and loading rows are never bound.
                viewHolder.bind(playlistRequests[position]!!)
            }
        }
    }

    override fun getItemCount() = playlistRequests.size

    // A null entry stands for the loading row
    override fun getItemViewType(position: Int): Int {
        return if(playlistRequests.getOrNull(position) != null) ITEM_VIEW_TYPE else LOADING_VIEW_TYPE
    }

    fun setRequests(playlistRequestList: ArrayList<PlaylistRequest?>) {
        this.playlistRequests = playlistRequestList
        notifyDataSetChanged()
    }

    fun getRequests() = playlistRequests

    fun clearRequests() {
        // The list is cleared in place, so the list last passed to setRequests or setup is emptied
        // too.
        this.playlistRequests.clear()
        notifyDataSetChanged()
    }

    /**
     * Unlike setRequests, this does not notify the adapter.
     */
    fun setup(dataManager: DataManager, sourceId: Int, playlistRequestList: ArrayList<PlaylistRequest?>, isInvitation: Boolean) {
        this.dataManager = dataManager
        this.sourceId = sourceId
        this.playlistRequests = playlistRequestList
        this.isInvitation = isInvitation
    }

    fun setClickListener(clickListener: RecommendViewHolder.ClickListener) {
        this.clickListener = clickListener
    }

    companion object {
        private const val ITEM_VIEW_TYPE = 1
        private const val LOADING_VIEW_TYPE = 2
    }
}
