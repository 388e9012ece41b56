/*
 * Fills one playlist row with its image, name, a "playlist • count" line, a notification icon and
 * owner details, using colours taken from DataManager. Views are looked up by id on every bind.
 * Each branch sets visibility both ways, so a recycled row keeps nothing from the previous
 * playlist. A click goes to the listener if there is one, and otherwise opens
 * LearningPlaylistActivity.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity
import de.hdodenhof.circleimageview.CircleImageView

/**
 * listener may be null; in that case a click opens the playlist screen directly.
 */
class LearningPlaylistViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val listener: PlaylistClickListener?
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Overwrites every view and replaces the click listener on each call, so it can be called
     * again on a recycled row.
     */
    fun bind(playlist: Playlist) {
        itemView.apply {
            val imgItem: ImageView = findViewById(ViewIds.imgItem)
            imgItem.loadWithBlank(playlist.image)
            val tvTitle: TextViewCustom = findViewById(ViewIds.tvTitle)
            tvTitle.text = playlist.name
            val tvContent: TextViewCustom = findViewById(ViewIds.tvContent)
            val dictPlaylist = mDataManager.getDict("playlist")
            val dictUnit = mDataManager.getDict("content_unit")
            // A null totalContent counts as 0 when PluralFormatter picks the unit text.
            val unit = PluralFormatter.formatChoice(
                dictUnit,
                playlist.totalContent ?: 0
            )
            // Joins the two parts with a bullet: with "Playlist" and "3 items" the line reads
            // "Playlist • 3 items".
            tvContent.text = String.format("%s \u2022 %s", dictPlaylist, unit)
            tvContent.setTextColorHex(mDataManager.getNotificationColor())

            val icContent: ImageView = findViewById(ViewIds.icContent)
            icContent.setImageTintHex(mDataManager.getNotificationColor())

            val icNotification: ImageView = findViewById(ViewIds.icNotification)
            // Only playlistType 0 shows the icon: red when totalNotification is above 0, with null
            // counting as 0, and the disabled colour otherwise; any other type hides it.
            if (playlist.playlistType == 0) {
                icNotification.visibility = View.VISIBLE
                if ((playlist.totalNotification ?: 0) > 0) {
                    icNotification.setImageTintHex(mDataManager.getRedColor())
                } else {
                    icNotification.setImageTintHex(mDataManager.getButtonDisableColor())
                }
            } else {
                icNotification.visibility = View.GONE
            }

            // The owner block is shown only when createdBy is set; the run branch hides it for a
            // null owner so a recycled row drops the earlier owner.
            playlist.createdBy?.let { createdBy ->
                val layoutOwnerInfo = findViewById<LinearLayout>(ViewIds.layoutOwnerInfo)
                layoutOwnerInfo.visibility = View.VISIBLE

                val imgOwner: CircleImageView = itemView.findViewById(ViewIds.imgCreateBy)
                imgOwner.loadWithThumbFade(createdBy.image)
                val tvOwnerName: TextViewCustom = itemView.findViewById(ViewIds.tvOwnerName)
                tvOwnerName.text =
                    String.format("%s %s", createdBy.firstName, createdBy.lastName)
            } ?: kotlin.run {
                val layoutOwnerInfo = findViewById<LinearLayout>(ViewIds.layoutOwnerInfo)
                layoutOwnerInfo.visibility = View.GONE
            }

            // The lambda holds the playlist from this bind, and the listener is checked when the
            // click happens.
            setOnClickListener {
                if (listener != null) {
                    listener.onPlaylistClick(playlist)
                } else {
                    // Casts the row's context to Activity, so a row inflated from a non-Activity
                    // context throws here on click.
                    LearningPlaylistActivity.start(
                        activity = itemView.context as Activity,
                        playlistId = playlist.id,
                        fromManage = false
                    )
                }
            }
        }
    }

    /**
     * Lets the screen that owns the list handle a row click instead of the default launch.
     */
    interface PlaylistClickListener {
        fun onPlaylistClick(playlist: Playlist)
    }
}
