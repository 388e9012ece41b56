/*
 * Backs a list where the user picks playlists to add content to: position 0 is always a
 * create-new-playlist header, and each later position shows playlists[position - 1], or a loading
 * row when that entry is null. initData and setSelectPlaylistListener must both run before the
 * first view holder is created, because the holders read dataManager and selectPlaylistListener as
 * they are built. Checked playlists go into one adapter-wide selectedPlaylists list. Every change
 * to it is reported through SelectPlaylistListener.onSelectionChanged, and the list is read again
 * on each rebind so checkboxes stay right after scrolling.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setCheckBoxTintHex
import com.talsazo.hrd.extension.setCheckBoxTintRes
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.vh_select_playlist_item_list.view.*
import kotlinx.android.synthetic.main.view_create_new_playlist.view.*

/**
 * Adapter for Add to Playlist screen
 */
class AddToPlaylistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Entries may be null, and a null entry is drawn as a loading row rather than skipped.
    private var playlists = arrayListOf<Playlist?>()
    private lateinit var dataManager: DataManager

    // Shared by every item holder and kept across setPlaylists calls, so selections survive paging
    // and view recycling.
    private var selectedPlaylists = arrayListOf<Playlist>()
    private lateinit var selectPlaylistListener: SelectPlaylistListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Building this holder reads dataManager in its init block, so an uninitialised
            // lateinit throws here if initData has not run yet.
            VIEW_TYPE_EMPTY -> CreateNewPlaylistViewHolder(parent.inflateLayout(R.layout.view_create_new_playlist), selectPlaylistListener)
            VIEW_TYPE_NORMAL -> PlaylistItemViewHolder(parent.inflateLayout(R.layout.vh_select_playlist_item_list), selectPlaylistListener)
            else -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
        }
    }

    // The list index is position - 1 because the header takes position 0; the non-null assertion
    // holds because getItemViewType only picks this holder type when that entry is non-null.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaylistItemViewHolder -> holder.bind(playlists[position - 1]!!)
        }
    }

    // Swaps in the caller's list by reference and redraws everything, while initData assigns the
    // list without notifying.
    fun setPlaylists(playlistList: ArrayList<Playlist?>) {
        this.playlists = playlistList
        notifyDataSetChanged()
    }

    fun initData(dataManager: DataManager, playlistList: ArrayList<Playlist?>) {
        this.dataManager = dataManager
        this.playlists = playlistList
    }

    fun setSelectPlaylistListener(selectPlaylistListener: SelectPlaylistListener) {
        this.selectPlaylistListener = selectPlaylistListener
    }

    // One extra row for the header, so an empty list still gives a count of 1.
    override fun getItemCount(): Int {
        return playlists.size + 1
    }

    /* Determine if the view type is the create new playlist header (0), a playlist item (1) or a loading item (2) */
    override fun getItemViewType(position: Int): Int {
        // Example: for playlists [A, B, null] the count is 4, so position 0 is the header, 1 and 2
        // are A and B, and 3 is a loading row; getOrNull also covers positions past the end.
        return when {
            position == 0 -> VIEW_TYPE_EMPTY
            playlists.getOrNull(position - 1) != null -> VIEW_TYPE_NORMAL
            else -> VIEW_TYPE_PROGRESS
        }
    }

    /* Recycler view item click listener */
    interface SelectPlaylistListener {
        fun onCreateNewPlaylistClick()
        /**
         * Always receives the adapter's own selectedPlaylists instance, not a copy.
         */
        fun onSelectionChanged(playlists: ArrayList<Playlist>)
    }

    inner class CreateNewPlaylistViewHolder(itemView: View, private val createListener: SelectPlaylistListener) : RecyclerView.ViewHolder(itemView) {

        init {
            bindViews()
        }

        /**
         * Runs once, when the holder is created, since the header has no per-position data to
         * rebind.
         */
        fun bindViews() {
            /* Set the layout with different color */
            itemView.ic_BtnCreateNewPlaylist.setImageTintHex(dataManager.primaryColor)
            itemView.tv_BtnCreateNewPlaylist.setTextColorHex(dataManager.primaryColor)
            itemView.tv_BtnCreateNewPlaylist.text = dataManager.getDict("create_new_playlist")
            // Draws a 2-unit stroke in the primary colour over a fill of that colour with alpha
            // 10.
            itemView.btnCreateNewPlaylist.setGradientStroke(
                2,
                dataManager.primaryColor,
                null,
                ColorShades.withAlpha(dataManager.primaryColor, 10)
            )

            itemView.setOnClickListener { createListener.onCreateNewPlaylistClick() }
        }
    }

    inner class PlaylistItemViewHolder(itemView: View, private val selectListener: SelectPlaylistListener) : RecyclerView.ViewHolder(itemView) {

        fun bind(playlist: Playlist) {
            /* Set playlist image */
            itemView.imgItem.loadWithBlank(playlist.image)

            /* Set playlist name */
            itemView.txtPlaylistTitleItemSelectPlaylist.text = playlist.name

            /* Set icon tint style */
            itemView.icContent.setImageTintHex(dataManager.notificationColor)
            itemView.tvContent.setTextColorHex(dataManager.notificationColor)

            /* Set Total content */
            itemView.tvContent.text = String.format("%s • %s",
                    /* Word for playlist */
                    dataManager.getDict("playlist"),

                    /* Number of contents with its unit */
                    PluralFormatter.formatChoice(dataManager.getDict("content_unit"), playlist.totalContent ?: 0)
            )

            /* Set the checked or not to item list*/
            if (playlist.isAlreadyAdded) {
                /* Disable checkbox */
                itemView.checkBoxPlaylist.isChecked = true

                // Already-added playlists are shown checked and grey and cannot be toggled.
                // Removing the row's click listener stops a recycled row from keeping a toggle
                // handler from an earlier bind.
                itemView.checkBoxPlaylist.setCheckBoxTintRes(R.color.gray)
                itemView.checkBoxPlaylist.isClickable = false
                itemView.setOnClickListener(null)
            } else {
                /* Enable check box */
                itemView.checkBoxPlaylist.isClickable = true

                // A tap anywhere on the row flips the checkbox itself, then updates
                // selectedPlaylists and the tint to match the new state.
                itemView.setOnClickListener {
                    /* Toggle checkbox when the item is clicked anywhere */
                    itemView.checkBoxPlaylist.isChecked = !itemView.checkBoxPlaylist.isChecked
                    if (itemView.checkBoxPlaylist.isChecked) {
                        selectedPlaylists.add(playlist)
                        selectListener.onSelectionChanged(selectedPlaylists)

                        itemView.checkBoxPlaylist.setCheckBoxTintHex(dataManager.primaryColor)
                    } else {
                        selectedPlaylists.remove(playlist)
                        selectListener.onSelectionChanged(selectedPlaylists)

                        itemView.checkBoxPlaylist.setCheckBoxTintRes(R.color.gray)
                    }
                }

                // Restores the checked state from selectedPlaylists, because a recycled row may
                // still show another playlist's state.
                if (selectedPlaylists.contains(playlist)) {
                    itemView.checkBoxPlaylist.isChecked = true
                    itemView.checkBoxPlaylist.setCheckBoxTintHex(dataManager.primaryColor)
                } else {
                    itemView.checkBoxPlaylist.isChecked = false
                    itemView.checkBoxPlaylist.setCheckBoxTintRes(R.color.gray)
                }

                // By the time this listener runs the checkbox has already toggled itself, so
                // isChecked here is the new state.
                itemView.checkBoxPlaylist.setOnClickListener {
                    if (itemView.checkBoxPlaylist.isChecked) {
                        selectedPlaylists.add(playlist)
                        selectListener.onSelectionChanged(selectedPlaylists)

                        itemView.checkBoxPlaylist.setCheckBoxTintHex(dataManager.primaryColor)
                    } else {
                        // Removes the first entry equal to playlist, so an entry added twice needs
                        // two unchecks to clear.
                        selectedPlaylists.remove(playlist)
                        selectListener.onSelectionChanged(selectedPlaylists)

                        itemView.checkBoxPlaylist.setCheckBoxTintRes(R.color.gray)
                    }
                }
            }
        }
    }

    companion object {
        /* Define different view type */
        private const val VIEW_TYPE_NORMAL = 1
        private const val VIEW_TYPE_PROGRESS = 2
        /**
         * Position 0 only, as the create-new-playlist header.
         */
        private const val VIEW_TYPE_EMPTY = 0
    }
}
