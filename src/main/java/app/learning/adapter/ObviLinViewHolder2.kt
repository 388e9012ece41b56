/*
 * Fills one RecyclerView row from an ObviLin item: its image, duration, relative update time,
 * name, provider or creator, content-type badge, tags, playlist button and optional dictionary
 * text. A DataManager supplies label text, colors and dictionary entries. Taps and playlist
 * actions go to the optional listeners passed to the constructor. Call bind for every item the row
 * shows, because it resets reused views (provider fields, tag containers, click listener) before
 * filling them.
 */
package app.learning.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.loadWithThumb
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.item_learning_material.view.*
import kotlinx.android.synthetic.main.view_tag_new.view.*
import java.util.ArrayList

/**
 * playlistMode 0 hides the playlist button; modes 1 and 2 also treat requested or recommended
 * items as already contained. The constructor casts context to Activity, so any other Context
 * fails with ClassCastException.
 */
class ObviLinViewHolder2(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val playlistMode: Int = 0,
    private val playlistListener: PlaylistActionHelper.AddToPlaylistListener? = null,
    private val itemListener: MultiTypeItemClickListener? = null,
    private val hideProvider: Boolean? = false,
) : RecyclerView.ViewHolder(itemView) {
    private val activity: Activity = context as Activity

    fun bind(mObviLin: ObviLin, playlistIds: ArrayList<Int>? = null, dictKey: String? = null) {
        // Only an explicit true hides the provider image; false and null both keep it visible.
        itemView.imgProvider.visibility = if (hideProvider != true) View.VISIBLE else View.GONE

        val date = DateTimeHelper.toUtcDateString(mObviLin.datetime_update)
        SlotContentHelper.bindStatusLabel(itemView.context, dataManager, itemView.tvStatus, mObviLin.label)
        itemView.imgItem.loadWithBlank(mObviLin.image)
        itemView.imgItemBackground.loadDominantBackground(mObviLin.image)
        val duration = mObviLin.duration
        // Visibility is set back to visible first, so a row whose previous item had no duration
        // can show one again.
        itemView.tvDuration.visibility = View.VISIBLE
        // duration is untyped: null, the Int 0 and the string "00:00:00" hide the label, any other
        // Number is formatted by formatCountdown as whole units, and any other String goes to
        // formatMinutesSeconds.
        when {
            duration == null || duration == 0 || duration == "00:00:00" -> itemView.tvDuration.visibility = View.GONE
            duration is Number -> itemView.tvDuration.setText(DateTimeHelper.formatCountdown(duration.toInt()))
            duration is String -> itemView.tvDuration.setText(DateTimeHelper.formatMinutesSeconds(duration))
        }
        itemView.icTime_layoutTime.setImageFromResource(R.drawable.ic_time)
        itemView.icTime_layoutTime.setImageTintRes(R.color.gray68)
        itemView.tvTime.setText(DateTimeHelper.formatTimeAgo(dataManager, date))
        itemView.tvName.setText(mObviLin.name_content ?: mObviLin.name)
        // Cleared first so a recycled row does not keep the previous item's provider when this
        // item has no image or name.
        itemView.imgProvider.setImageDrawable(null)
        itemView.tvProviderName.setText("")
        // created_from 0 or null shows the provider, with a cropped image; any other value shows
        // created_by, with a thumbnail image.
        if (mObviLin.created_from == 0 || mObviLin.created_from == null) {
            if (!mObviLin.provider?.image.isNullOrEmpty()) {
                itemView.imgProvider.loadCropped(mObviLin.provider?.image ?: "")
            }
            if (!mObviLin.provider?.name.isNullOrEmpty()) {
                itemView.tvProviderName.setText(
                    LabelUtils().formatBy(mObviLin.provider?.name, dataManager)
                )
            }
        } else {
            if (!mObviLin.created_by?.image.isNullOrEmpty()) {
                itemView.imgProvider.loadWithThumb(mObviLin.created_by?.image ?: "")
            }
            if (!mObviLin.created_by?.name.isNullOrEmpty()) {
                itemView.tvProviderName.setText(
                    LabelUtils().formatBy(mObviLin.created_by?.name, dataManager)
                )
            }
        }

        // A missing content-type code falls back to "" and a missing type to 1 for both the badge
        // color and the icon.
        val colorStr = ContentTypeHelper.colorForContentType(dataManager, mObviLin.content_type?.code ?: "", mObviLin.type ?: 1)
        itemView.img_layoutCircle.setImageFromResource(ContentTypeHelper.iconResForContentType(mObviLin.content_type?.code ?: "", mObviLin.type ?: 1, 0))
        itemView.layoutCircle.setBackgroundTintHex(colorStr)
        itemView.img_layoutCircle.setImageTintRes(R.color.white)

        if (mObviLin.tag_list.isNullOrEmpty()) {
            itemView.layoutTags.visibility = View.GONE
        } else {
            itemView.layoutTags.visibility = View.VISIBLE
            itemView.layoutMoreTags.visibility = View.INVISIBLE
            // Both tag containers are emptied so tags from an earlier bind do not pile up in a
            // reused row.
            itemView.layoutTagItems.removeAllViews()
            itemView.findViewById<LinearLayout>(R.id.layoutItemTag).removeAllViews()
            // The display size in pixels is passed to measure below, so the container's natural
            // width can be read after each tag is added.
            val display: Display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val maxWidth = itemView.resources.getDimension(R.dimen.tag_max_dimen_250dp).toInt()
            itemView.resources.getDimension(R.dimen.margin_24)
            val iterator = mObviLin.tag_list!!.iterator()
            while (iterator.hasNext()) {
                val tag = iterator.next()
                val tagView = LayoutInflater.from(itemView.context).inflate(R.layout.view_tag_new, null, false)
                tagView.tvTagName.setText(tag.name)
                tagView.tvTagName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagView.resources.getDimension(R.dimen.text_8))
                val layoutItemTag = itemView.findViewById<LinearLayout>(R.id.layoutItemTag)
                layoutItemTag.addView(tagView)
                // Every tag is added; the marker only flags overflow. Example: with four tags, if
                // the third pushes the width past the tag_max_dimen_250dp size, the marker shows
                // because one tag remains. If only the last tag overflows, it stays hidden.
                layoutItemTag.measure(size.x, size.y)
                // show the "more" marker when the tags overflow and more are left
                if (layoutItemTag.measuredWidth > maxWidth && iterator.hasNext()) {
                    itemView.layoutMoreTags.visibility = View.VISIBLE
                }
            }
        }
        if (playlistMode != 0) {
            // Flashcard content never gets a playlist button, whatever the mode.
            if (mObviLin.content_type?.code != "flashcard.flashcard") {
                // playlistIds holds adapter positions, not item ids. For example, [3] marks the
                // row at position 3 as added.
                val isAdded = mObviLin.is_added_playlist || (playlistIds?.contains(adapterPosition) == true)
                val isContained = when (playlistMode) {
                    1 -> isAdded || mObviLin.is_requested
                    2 -> isAdded || mObviLin.is_recommended
                    else -> isAdded
                }
                // adapterPosition is passed along with the ids so the listener can map the action
                // back to this row.
                PlaylistActionHelper.bindAddToPlaylistButton(dataManager, itemView.BtnAddNewPlaylist, isContained, mObviLin.id, mObviLin.content_type?.id, adapterPosition, playlistListener)
            } else {
                itemView.BtnAddNewPlaylist.visibility = View.GONE
            }
        } else {
            itemView.BtnAddNewPlaylist.visibility = View.GONE
        }
        // With a dictKey the row shows that dictionary text, and the row has no click listener.
        if (dictKey == null) {
            itemView.layoutDict.visibility = View.GONE
            itemView.setOnClickListener {
                onItemClick(
                    this,
                    mObviLin
                )
            }
        } else {
            itemView.tvDict.text = dataManager.getDict(dictKey)
            itemView.layoutDict.visibility = View.VISIBLE
            // Clearing the listener matters because a reused view may still hold the one set by an
            // earlier bind.
            itemView.setOnClickListener(null)
        }
    }

    /**
     * Does nothing when itemListener is null. A missing content type is sent as id 0 and code "",
     * and a missing type as 1.
     */
    private fun onItemClick(holder: ObviLinViewHolder2, mObviLin: ObviLin) {
        holder.itemListener?.onMultiTypeItemClicked(mObviLin.id, ContentTypeLite(mObviLin.content_type?.id
                ?: 0, mObviLin.content_type?.code ?: ""), false, mObviLin.type ?: 1)
    }
}
