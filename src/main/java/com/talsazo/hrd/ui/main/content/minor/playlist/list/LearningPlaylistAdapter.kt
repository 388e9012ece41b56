/*
 * Backs a RecyclerView of playlists that can begin with one total header row, and shows each null
 * entry in the list as a loading row. getItemViewType and onBindViewHolder both shift positions
 * down by one when hasHeader is set, so row positions and list indexes stay in step. initialize
 * must run, and setClickListener must be called, before the first content row is created, because
 * both fields they set are lateinit. setPlaylists swaps the list and redraws every row.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.list

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class LearningPlaylistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries may be null; a null entry is typed as a loading row, not a playlist row.
     */
    private var playlists: List<Playlist?> = ArrayList()
    private var hasHeader: Boolean = false
    /**
     * Only passed on to TotalViewHolder.bind together with a key; the adapter itself never reads
     * it.
     */
    private var selectedPosition: Int = 0
    /**
     * Set only in initialize; creating any header or content row before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager

    // Listener
    internal lateinit var clickListener: LearningPlaylistViewHolder.PlaylistClickListener

    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder matches on them.
     */
    companion object AdapterDefaults {
        private const val TOTAL_VALUE = 0
        private const val CONTENT_VALUE = 1
        private const val LOADING_VALUE = 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TotalViewHolder -> holder.bind(selectedPosition, "playlist.playlist")
            is LearningPlaylistViewHolder -> {
                // The header takes position 0, so with a header, position 3 reads playlists[2].
                if (hasHeader) {
                    val item = playlists[position - 1]
                    // A null entry is skipped here, though getItemViewType already routes nulls to
                    // a LoadingViewHolder.
                    item?.let { holder.bind(it) }
                } else {
                    val item = playlists[position]
                    item?.let { holder.bind(it) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TOTAL_VALUE -> TotalViewHolder(
                context = parent.context,
                view = parent.inflateLayout(R.layout.view_total_new),
                dataManager = mDataManager
            )
            // clickListener is lateinit, so this throws if setClickListener was never called, even
            // though the view holder accepts a null listener.
            CONTENT_VALUE -> LearningPlaylistViewHolder(
                context = parent.context,
                itemView = parent.inflateLayout(R.layout.vh_learning_playlist_item),
                mDataManager = mDataManager,
                listener = clickListener
            )
            // Any unknown type also falls back to a loading row.
            LOADING_VALUE -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
            else -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
        }
    }

    /**
     * For example, 5 playlists with a header give 6 rows.
     */
    override fun getItemCount(): Int {
        return if (hasHeader) {
            playlists.size + 1
        } else {
            playlists.size
        }
    }

    /**
     * Example: with a header, position 0 gives TOTAL_VALUE; position 2 with playlists[1] null
     * gives LOADING_VALUE; position 2 with a playlist there gives CONTENT_VALUE.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasHeader) {
            if (position == 0) return TOTAL_VALUE
            val item = playlists.getOrNull(position - 1)
            if (item == null) return LOADING_VALUE
            return CONTENT_VALUE
        } else {
            val item = playlists.getOrNull(position)
            if (item == null) return LOADING_VALUE
            return CONTENT_VALUE
        }
    }

    /**
     * The given list is stored as is, and every visible row is rebound.
     */
    fun setPlaylists(mPlaylistList: List<Playlist?>) {
        this.playlists = mPlaylistList
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so call it before the adapter is attached or follow it with
     * setPlaylists.
     */
    fun initialize(
        context: Context,
        mDataManager: DataManager,
        mPlaylistList: List<Playlist?>,
        selectedPosition: Int,
        hasHeader: Boolean
    ) {
        // The context must be an Activity
        context as Activity
        // The cast above runs first, so a non-Activity context throws ClassCastException before
        // any field is set; the context itself is not kept.
        this.mDataManager = mDataManager
        this.playlists = mPlaylistList
        this.selectedPosition = selectedPosition
        this.hasHeader = hasHeader
    }

    // Listener
    fun setClickListener(clickListener: LearningPlaylistViewHolder.PlaylistClickListener) {
        this.clickListener = clickListener
    }
}
