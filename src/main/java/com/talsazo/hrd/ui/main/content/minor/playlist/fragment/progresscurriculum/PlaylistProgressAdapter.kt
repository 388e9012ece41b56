/*
 * Feeds a RecyclerView for a playlist's progress view. Row 0 is the playlist header, row 1 is a
 * progress row only when PlaylistActionHelper.isFollowable accepts the playlist and progressMode,
 * and every later row maps to one entry of the content list. getItemViewType picks a card layout
 * for each entry from its content type and, in the followable layout, its transaction state.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder converts the entry into
 * the model that holder expects. setup must run before the list is laid out, since the count, the
 * types and the holders read its lateinit fields.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learning.adapter.ObviLinViewHolder2
import app.learning.adapter.ObviLinViewHolder3
import app.live2.LivePlaylistHolder
import app.live2.LiveViewHolder
import app.theme.ContentTypeGroups
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningplaylist.BasePlaylistProgressContent
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import contentcard.ContentCardViewHolder
import contentcard.ContentCardViewHolder2
import contentcard.LearningProgressViewHolder
import contentcard.PlaylistDetailViewHolder
import placeholder.NoViewHolder
import org.json.JSONObject

class PlaylistProgressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used for the header and progress holders; the content cards take the parent's context
     * instead.
     */
    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var playlistDetail: Playlist
    private lateinit var playlistProgress: BasePlaylistProgressContent
    /**
     * Entries may be null, and an entry's content may be null; both map to placeholder rows rather
     * than cards.
     */
    private var playlistContentList: ArrayList<PlaylistContentSetting?> = ArrayList()
    private var progressMode = 0
    /**
     * Read when holders are created, so holders made before setMultiContentListener keep a null
     * listener.
     */
    private var multiContentListener: MultiTypeItemClickListener? = null

    /**
     * Types 3 to 5 are the cards with progress and 6 to 8 the plain cards; 9 has no case here and,
     * like any other unknown type, gets a loading row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = parent.inflateLayout(R.layout.vh_playlist_header)
                PlaylistDetailViewHolder(context, view, dataManager)
            }
            2 -> {
                val view = parent.inflateLayout(R.layout.vh_progress_minimal)
                LearningProgressViewHolder(context, view, dataManager)
            }
            // with progress
            3 -> {
                val view = parent.inflateLayout(R.layout.vh_card_new_list_full_progress)
                ContentCardViewHolder(parent.context, view, dataManager, multiContentListener)
            }
            4 -> {
                val view = parent.inflateLayout(R.layout.view_card_live_list)
                LiveViewHolder(parent.context, view, dataManager, navigator = multiContentListener)
            }
            5 -> {
                val view = parent.inflateLayout(R.layout.view_card_learning_material_list_progress)
                ObviLinViewHolder3(parent.context, view, dataManager, false, contentTypeOpener = multiContentListener)
            }
            // non-progress
            6 -> {
                val view = parent.inflateLayout(R.layout.vh_card_new_list_full)
                ContentCardViewHolder2(parent.context, view, dataManager, multiContentListener)
            }
            7 -> {
                val view = parent.inflateLayout(R.layout.view_card_live_list)
                LivePlaylistHolder(parent.context, view, dataManager, contentListener = multiContentListener)
            }
            8 -> {
                val view = parent.inflateLayout(R.layout.view_card_learning_material_list)
                ObviLinViewHolder2(
                    parent.context,
                    view,
                    dataManager,
                    itemListener = multiContentListener,
                    hideProvider = true
                )
            }
            // no item
            99 -> {
                // Type 99 marks an entry whose content is null.
                val view = parent.inflateLayout(R.layout.view_no_view)
                NoViewHolder(view)
            }
            else -> {
                val view = parent.inflateLayout(R.layout.view_loading_item)
                LoadingViewHolder(view)
            }
        }
    }

    /**
     * Holder checks run in order and only the first match binds; NoViewHolder and
     * LoadingViewHolder match none and are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // rows before the content list: the header, plus the progress row when shown
        val i = if (PlaylistActionHelper.isFollowable(playlistDetail, progressMode)) 2 else 1
        if (holder is PlaylistDetailViewHolder) {
            holder.bind(playlistDetail)
        } else if (holder is LearningProgressViewHolder) {
            holder.bindProgress(playlistProgress)
        } else if (holder is ObviLinViewHolder2) {
            // With the header and progress rows, position 5 reads list index 3. The double-bang
            // assertions hold because null entries and null content get types 9 and 99, whose
            // holders never reach these branches.
            val content = playlistContentList[position - i]!!.content!!
            // Content is converted to ObviLin by serialising it to JSON and parsing it
            // back, so only fields with matching JSON names carry over.
            val material = Gson().fromJson<ObviLin>(JSONObject(Gson().toJson(content)).toString(), object : TypeToken<ObviLin>() {}.type)
            val contentSetting = playlistContentList[position - i]
            // The entry's permission and display flags decide the extra value handed to each card
            // holder below.
            val blockReason = PlaylistActionHelper.getPermissionBlockReason(
                contentSetting?.isPermission,
                contentSetting?.isDisplay
            )
            holder.bind(material, dictKey = blockReason)
        } else if (holder is ObviLinViewHolder3) {
            val content = playlistContentList[position - i]!!.content!!
            val material = Gson().fromJson<ObviLin>(JSONObject(Gson().toJson(content)).toString(), object : TypeToken<ObviLin>() {}.type)
            val contentSetting = playlistContentList[position - i]
            val blockReason = PlaylistActionHelper.getPermissionBlockReason(
                contentSetting?.isPermission,
                contentSetting?.isDisplay
            )
            holder.bind(material, labelKey = blockReason)
        } else if (holder is LivePlaylistHolder) {
            val content = playlistContentList[position - i]!!.content!!
            // Live rows use the same JSON round trip as the material rows, so only matching field
            // names carry over.
            val item = Gson().fromJson<Live>(JSONObject(Gson().toJson(content)).toString(), object : TypeToken<Live>() {}.type)
            val contentSetting = playlistContentList[position - i]
            val blockReason = PlaylistActionHelper.getPermissionBlockReason(
                contentSetting?.isPermission,
                contentSetting?.isDisplay
            )
            holder.bind(mLive = item, s = blockReason)
        } else if (holder is LiveViewHolder) {
            val content = playlistContentList[position - i]!!.content!!
            val item = Gson().fromJson<Live>(JSONObject(Gson().toJson(content)).toString(), object : TypeToken<Live>() {}.type)
            val contentSetting = playlistContentList[position - i]
            val blockReason = PlaylistActionHelper.getPermissionBlockReason(
                contentSetting?.isPermission,
                contentSetting?.isDisplay
            )
            holder.bindLive(item, blockReason)
        } else if (holder is ContentCardViewHolder2) {
            // Plain cards take the whole entry and receive no block reason.
            holder.bind(playlistContentList[position - i]!!)
        } else if (holder is ContentCardViewHolder) {
            val contentSetting = playlistContentList[position - i]!!
            val blockReason = PlaylistActionHelper.getPermissionBlockReason(
                contentSetting.isPermission,
                contentSetting.isDisplay
            )
            holder.bind(contentSetting, message = blockReason)
        }
    }

    /**
     * There is one extra row for the header, and two when the progress row is shown.
     */
    override fun getItemCount(): Int {
        return if (PlaylistActionHelper.isFollowable(playlistDetail, progressMode)) {
            playlistContentList.size + 2
        } else {
            playlistContentList.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (PlaylistActionHelper.isFollowable(playlistDetail, progressMode)) {
            getItemViewTypeWithHeader(position)
        } else {
            getItemViewTypeNoHeader(position)
        }

    /**
     * Only this followable layout checks the transaction; the layout without the progress row
     * always uses the plain card types 6 to 8.
     */
    private fun getItemViewTypeWithHeader(position: Int): Int {
        return if (position == 0) {
            1
        } else if (position == 1) {
            2
        } else {
            // Position 2 is the first content row, so the position minus 2 is the list index.
            if (playlistContentList[position - 2] != null) {
                val content = playlistContentList[position - 2]?.content
                if (content == null) {
                    99
                } else if (EnrollmentStatusHelper.isTransactionOpen(content.transaction)) {
                    // A code in ContentTypeGroups.typeCodes() gives a material card, "live.live"
                    // gives a live card, and anything else gives the general card, including a
                    // null code unless typeCodes() holds null. For an open transaction these are
                    // 5, 4 and 3.
                    when (content.contentType?.code in ContentTypeGroups.typeCodes()) {
                        true -> 5
                        false -> when (content.contentType?.code) {
                            "live.live" -> 4
                            else -> 3
                        }
                    }
                } else when (content.contentType?.code in ContentTypeGroups.typeCodes()) {
                    // When the transaction is not open, the same split gives 8, 7 and 6.
                    true -> 8
                    false -> when (content.contentType?.code) {
                        "live.live" -> 7
                        else -> 6
                    }
                }
            } else 9
        }
    }

    /**
     * Without the progress row, content starts at position 1, so position 3 reads list index 2.
     */
    private fun getItemViewTypeNoHeader(position: Int): Int {
        return if (position == 0) {
            1
        } else {
            if (playlistContentList[position - 1] != null) {
                val content = playlistContentList[position - 1]?.content
                if (content == null) {
                    99
                } else when (content.contentType?.code in ContentTypeGroups.typeCodes()) {
                    true -> 8
                    false -> when (content.contentType?.code) {
                        "live.live" -> 7
                        else -> 6
                    }
                }
            } else 9
        }
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row.
     */
    fun setContentList(playlistContentList: ArrayList<PlaylistContentSetting?>) {
        this.playlistContentList = playlistContentList
        notifyDataSetChanged()
    }

    /**
     * Stores everything the adapter reads but does not notify it, so rows already shown are not
     * redrawn by this call.
     */
    fun setup(
        context: Context,
        dataManager: DataManager,
        playlistDetail: Playlist,
        playlistProgress: BasePlaylistProgressContent,
        playlistContentList: ArrayList<PlaylistContentSetting?>,
        progressMode: Int
    ) {
        this.context = context
        this.dataManager = dataManager
        this.playlistDetail = playlistDetail
        this.playlistProgress = playlistProgress
        this.playlistContentList = playlistContentList
        this.progressMode = progressMode
    }

    /**
     * Holders receive the listener at creation, so only holders created after this call get it.
     */
    fun setMultiContentListener(multiContentListener: MultiTypeItemClickListener) {
        this.multiContentListener = multiContentListener
    }

    companion object
}
