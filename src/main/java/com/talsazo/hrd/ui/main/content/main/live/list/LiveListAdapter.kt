/*
 * Shows a list of live items in a RecyclerView, with an optional total row at the top and a
 * loading row for each null entry. Call setup before the adapter is attached, because getItemCount
 * and onCreateViewHolder read the lateinit fields it sets. Call setMultiContentListener before any
 * live row is created. getItemViewType maps each position to a type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder reads the list with the same header offset.
 */
package com.talsazo.hrd.ui.main.content.main.live.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.live2.LivePlaylistHolder
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R

class LiveListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var liveList: ArrayList<Live?>
    private var cardPosition: Int = 0
    private var hasHeader: Boolean = false
    private lateinit var dataManager: DataManager
    private lateinit var multiContentListener: MultiTypeItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The dynamic card flag decides whether the total row uses the new or the old layout.
        val useNewUI = dataManager.getDynamicCardIsEnable()

        var viewHolder: RecyclerView.ViewHolder
        var oldTotalView = parent.inflateLayout(R.layout.view_total)
        var newTotalView = parent.inflateLayout(R.layout.view_total_new)
        when (viewType) {
            TYPE_TOTAL -> {
                if (useNewUI) {
                    oldTotalView = newTotalView
                }
                viewHolder = TotalViewHolder(parent.context, oldTotalView, dataManager)
            }
            TYPE_LIVE_PLAYLIST -> {
                val view = parent.inflateLayout(R.layout.view_card_live_list)
                viewHolder = LivePlaylistHolder(parent.context, view, dataManager, contentListener = multiContentListener)
            }
            else -> {
                // Types other than total and live, which getItemViewType gives only for null
                // entries, get a loading row that onBindViewHolder never binds.
                val v = parent.inflateLayout(R.layout.view_loading_item)
               viewHolder = LoadingViewHolder(v)
            }
        }
        return viewHolder
    }

    /**
     * Positions here are adapter positions, so with a header the caller must add one to the list
     * index.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyLoadingItemInserted(position: Int) = notifyItemInserted(position)

    /**
     * The caller's list is kept by reference, so later changes to it appear only after a notify
     * call.
     */
    fun setLiveList(mLiveList: ArrayList<Live?>) {
        this.liveList = mLiveList
        notifyDataSetChanged()
    }
    
    fun setup(context: Context, mDataManager: DataManager, mLiveList: ArrayList<Live?>, cardPosition: Int, hasHeader: Boolean) {
        this.context = context
        // A context that is not an Activity throws a ClassCastException here.
        this.activity = context as Activity
        this.dataManager = mDataManager
        this.liveList = mLiveList
        this.cardPosition = cardPosition
        this.hasHeader = hasHeader
    }

    fun setMultiContentListener(multiContentListener: MultiTypeItemClickListener) {
        this.multiContentListener = multiContentListener
    }

    /**
     * The header adds one row, so 3 lives with a header give 4 rows.
     */
    override fun getItemCount(): Int = if (hasHeader) liveList.size + 1 else liveList.size

    // With a header, row 0 is the total view and list items are shifted by one
    override fun getItemViewType(position: Int): Int {
        if (hasHeader) {
            if (position == 0) return TYPE_TOTAL
            // With a header, position 2 reads liveList[1].
            return if (liveList[position - 1] == null) TYPE_LOAD else TYPE_LIVE_PLAYLIST
        } else return if (liveList[position] == null) TYPE_LOAD else TYPE_LIVE_PLAYLIST
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TotalViewHolder -> {
                holder.bind(cardPosition, dataManager.getDict("lives"))
            }
            is LivePlaylistHolder -> {
                // The non-null assertion holds because getItemViewType gives the live type only
                // for entries that are not null.
                if (hasHeader) holder.bind(liveList[position - 1]!!)
                else holder.bind(liveList[position]!!)

            }
        }
    }

    companion object {
        private const val TYPE_TOTAL = 0
        private const val TYPE_LIVE_PLAYLIST = 1
        private const val TYPE_LOAD = 2
    }
}
