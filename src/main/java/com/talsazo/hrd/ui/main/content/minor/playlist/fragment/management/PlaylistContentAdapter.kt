/*
 * Shows a playlist's contents as content cards on its management tab and keeps its own copy of
 * them, which the screen edits in place. bind and submitList replace the whole copy and redraw
 * every row. updateItem, removeItem and drag moves change single rows and send the matching
 * single-row notification. Taps and moves go back through the listener, which is read at the
 * moment they happen.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistGroup
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.helper.ItemVisibilityChecker
import com.talsazo.kha.R
import contentcard.ContentCardViewHolder2
import java.util.Collections

/**
 * Contents of a playlist on its management tab, one content card each (vh_card_new_list_full).
 * With showOptions a tap opens the item's options; a drag (ItemTouchCallback) reorders the list and
 * reports the move to sortContent.
 */
class PlaylistContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemVisibilityChecker {

    interface PlaylistContentAdapterListener {
        fun showItemOptions(setting: PlaylistContentSetting, isRefer: Boolean, position: Int)

        fun sortContent(mode: Int, index: Int)
    }

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    /**
     * Always a new ArrayList built from what was passed in, so swaps and removals here never reach
     * the caller's list, and the caller's later changes never reach the rows.
     */
    private var items = arrayListOf<PlaylistContentSetting>()
    private var showOptions = false
    private var isRefer = false
    private var label: String? = null
    private var groups: List<PlaylistGroup> = listOf()
    private var playlistType: Int? = null
    private var listener: PlaylistContentAdapterListener? = null

    fun bind(
        context: Context,
        dataManager: DataManager,
        items: List<PlaylistContentSetting>,
        showOptions: Boolean,
        isRefer: Boolean,
        label: String?,
        groups: List<PlaylistGroup>,
        playlistType: Int?
    ) {
        this.context = context
        this.dataManager = dataManager
        this.items = ArrayList(items)
        this.showOptions = showOptions
        this.isRefer = isRefer
        this.label = label
        this.groups = groups
        this.playlistType = playlistType
        notifyDataSetChanged()
    }

    fun setListener(listener: PlaylistContentAdapterListener) {
        this.listener = listener
    }

    fun submitList(items: List<PlaylistContentSetting>) {
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    fun updateItem(position: Int, setting: PlaylistContentSetting) {
        // A position outside the list, such as a stale one from a row already removed, is ignored
        // instead of throwing.
        if (position !in items.indices) return
        items[position] = setting
        notifyItemChanged(position)
    }

    fun removeItem(position: Int) {
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ContentCardViewHolder2(parent.context, parent.inflateLayout(R.layout.vh_card_new_list_full), dataManager, null)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val setting = items[position]
        (holder as ContentCardViewHolder2).bind(setting)
        // The click listener is attached only when options are on; since showOptions applies to
        // the whole adapter, every recycled holder is treated the same way.
        if (showOptions) {
            // adapterPosition is read at click time, so after a drag the listener gets the row's
            // current position, not the one it was bound at.
            holder.itemView.setOnClickListener { listener?.showItemOptions(setting, isRefer, holder.adapterPosition) }
        }
    }

    /** Drag move from ItemTouchCallback: the rows swap here and the move goes to the listener. */
    override fun isVisible(fromPosition: Int, toPosition: Int): Boolean {
        // Both ends must be valid indexes; otherwise nothing moves and false goes back to the
        // caller.
        if (fromPosition !in items.indices || toPosition !in items.indices) return false
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        // The listener receives the from and to positions after the local swap; for example,
        // dragging row 2 onto row 1 swaps them here and reports (2, 1).
        listener?.sortContent(fromPosition, toPosition)
        return true
    }
}
