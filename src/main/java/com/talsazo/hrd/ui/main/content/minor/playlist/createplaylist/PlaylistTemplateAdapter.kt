/*
 * Shows playlist templates in a RecyclerView. Each non-null entry becomes a clickable text row,
 * and each null entry becomes a loading row. getItemViewType makes the choice, and the create and
 * bind methods follow it. setTemplateListener must be called before the first template row is
 * created, because each TemplateViewHolder captures the listener when it is built.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class PlaylistTemplateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null entries are placeholders that show as loading rows.
     */
    private var playlists: ArrayList<Playlist?> = arrayListOf()
    /**
     * This is lateinit, so reading it in onCreateViewHolder before setTemplateListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playlistTemplateListener: TemplateListener

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TemplateViewHolder) {
            // A null entry gets view type 2 and never reaches a TemplateViewHolder, so the elvis
            // return only guards that same case.
            holder.bind(playlists[position] ?: return)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) {
            TemplateViewHolder(
                parent.inflateLayout(R.layout.view_text_spinner),
                playlistTemplateListener
            )
        } else LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))

    /**
     * Keeps the caller's list itself, so later edits to that list appear only after another
     * notify.
     */
    fun setPlaylists(playlistTemplateList: ArrayList<Playlist?>) {
        playlists = playlistTemplateList
        notifyDataSetChanged()
    }

    fun setPlaylistsWithManager(dataManager: DataManager, playlistTemplateList: ArrayList<Playlist?>) {
        playlists = playlistTemplateList
    }

    fun setTemplateListener(playlistTemplateListener: TemplateListener) {
        this.playlistTemplateListener = playlistTemplateListener
    }

    override fun getItemCount(): Int {
        return playlists.size
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull treats an out-of-range position like a null entry, giving type 2 instead of
        // throwing.
        return if (playlists.getOrNull(position) != null) 1 else 2
    }

    inner class TemplateViewHolder(itemView: View, private val listener: TemplateListener) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(playlist: Playlist) {
            with(itemView) {
                findViewById<TextViewCustom>(ViewIds.tvSpinnerText).text = playlist.name
                // The click handler closes over the bound playlist, so rebinding a recycled holder
                // replaces it.
                setOnClickListener { listener.onTemplateSelected(playlist) }
            }
        }
    }

    interface TemplateListener {
        fun onTemplateSelected(playlist: Playlist)
    }

}
