/*
 * Binds a Classes item into a content card: status label, image over a dominant-colour background,
 * content type and optional category, name and provider, an info badge chosen from the upcoming
 * and ongoing counts, and, unless mode is 0, an add-to-playlist button. The holder keeps the
 * layout's original label tint so that a recycled card can drop a tint set by an earlier
 * "content_label_full" bind. Binding needs content_type, its code, count_upcoming and
 * count_ongoing to be non-null, since each is read with !!. Taps forward the item id and a
 * ContentTypeLite to the optional MultiTypeItemClickListener.
 */
package app.classes

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView

class ContentViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val mode: Int? = 0,
    private val playlistListener: PlaylistActionHelper.AddToPlaylistListener? = null,
    private val clickListener: MultiTypeItemClickListener? = null
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Captured at construction, before any bind changes the tint.
     */
    private val defaultLabelTint = itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).backgroundTintList

    fun bind(mClasses: Classes, contentIdList: ArrayList<Int>? = null) {
        // A null or empty label hides the status view; otherwise LabelUtils supplies the text and
        // colour for that label name.
        if (mClasses.label == null || mClasses.label.isEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.GONE
        } else {
            val tvLabel = itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
            tvLabel.visibility = View.VISIBLE
            tvLabel.text = dataManager.getDict(mClasses.label)

            val labelStatus = LabelUtils().createLabelByName(itemView.context, dataManager, mClasses.label)
            tvLabel.text = labelStatus.label

            // The full label gets white text on a background tinted with its colour; other labels
            // restore the saved tint and colour the text instead.
            if (mClasses.label == "content_label_full") {
                tvLabel.setTextColor(Color.WHITE)
                tvLabel.setBackgroundTintHex(labelStatus.color)
            } else {
                // Needed because holders are reused; without it, a card bound after a full-label
                // card would keep that card's tint.
                tvLabel.backgroundTintList = defaultLabelTint
                tvLabel.setTextColorHex(labelStatus.color)
            }
        }

        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
        imgItem.loadWithBlank(mClasses.image)

        val imgItemBackground = itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground)
        // The background uses the same image URL, so both views follow one source.
        imgItemBackground.loadDominantBackground(mClasses.image)


        val icType = itemView.findViewById<ImageView>(ViewIds.icType_layoutType)
        // The type icon is the same for every item.
        icType.setImageFromResource(R.drawable.ic_v3_content_class_program)
        // Both branches set the content type text; the category line appears only when the
        // category name is non-blank and is passed through formatBullet.
        if (mClasses.category?.name != null && mClasses.category?.name?.isNotBlank() == true) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentType).text = dataManager.getDict(mClasses.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = LabelUtils().formatBullet(mClasses.category?.name)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentType).text = dataManager.getDict(mClasses.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mClasses.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text = String.format("%s %s", dataManager.getDict("by"), mClasses.provider?.name)

        // Upcoming wins over ongoing. With count_upcoming 0 and count_ongoing 3, the badge reads
        // "ongoing" and the detail reads "3" plus the plural form for 3; with both 0, the badge is
        // hidden but the detail still reads "0" plus its plural form.
        if (mClasses.count_upcoming!! > 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).text = dataManager.getDict("upcoming")
            itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setTextColorHex(dataManager.labelUpcomingColor)
            itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setBackgroundTintHex(dataManager.labelUpcomingColor)
            // Drawable alpha runs from 0 to 255, so 25 gives roughly 10% opacity, a faint fill
            // behind text drawn in the full colour.
            itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).background.alpha = 25
            itemView.findViewById<ImageView>(ViewIds.icInfoType).setImageResource(R.drawable.ic_content_event)
            if (mClasses.datetime_start != null && !mClasses.datetime_start.isBlank()) {
                // The start time is converted to a UTC date string and then shortened; null or
                // blank clears the text so a reused card shows no stale date.
                val date = DateTimeHelper.toUtcDateString(mClasses.datetime_start)
                val displayDate = DateTimeHelper.formatDateShort(date)
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfoDetail).text = displayDate
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfoDetail).text = ""
            }
        } else {
            if (mClasses.count_ongoing!! > 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).text = dataManager.getDict("ongoing")
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setTextColorHex(dataManager.labelOngoingColor)
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setBackgroundTintHex(dataManager.labelOngoingColor)
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).background.alpha = 25
                itemView.findViewById<ImageView>(ViewIds.icInfoType).setImageResource(R.drawable.ic_v2_material)
                val duration = dataManager.getDict("classes")
                // pickChoice returns only the word form, so the count is prepended on the next
                // line.
                var durationCount = PluralFormatter.pickChoice(duration, mClasses.count_ongoing!!)
                durationCount = String.format("%s %s", mClasses.count_ongoing.toString(), durationCount)
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfoDetail).text = durationCount
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.icInfoType).setImageResource(R.drawable.ic_v2_material)
                val duration = dataManager.getDict("classes")
                var durationCount = PluralFormatter.pickChoice(duration, mClasses.count_ongoing!!)
                durationCount = String.format("%s %s", mClasses.count_ongoing.toString(), durationCount)
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfoDetail).text = durationCount
            }
        }

        val linearAdd: LinearLayout

        // The divider is hidden in every mode.
        itemView.findViewById<View>(ViewIds.viewInfoDivider).visibility = View.GONE

        // Mode 0 hides the playlist actions; 1 and 2 also count requested or recommended content as added
        if (mode != null && mode == 0) {
            itemView.findViewById<LinearLayout>(ViewIds.linearPlaylistAction).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.viewPlaylistSpacer).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.linearPlaylistAction).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.viewPlaylistSpacer).visibility = View.GONE

            // contentIdList is compared against adapterPosition, so its entries act as row
            // positions, not content ids.
            var isAdded = mClasses.is_added_playlist
                || contentIdList?.contains(adapterPosition) == true

            // Modes 1 and 2 also count the requested or recommended flag; any other non-zero mode,
            // or a null mode, uses only the playlist flag and the list.
            if (mode == 1) isAdded = isAdded || mClasses.is_requested
            else if (mode == 2) isAdded = isAdded || mClasses.is_recommended

            linearAdd = itemView.findViewById(ViewIds.BtnAddNewPlaylist)
            // The button is bound with the item id, its content type id, the row position and the
            // listener, so the helper can report which row was added.
            PlaylistActionHelper.bindAddToPlaylistButton(
                dataManager,
                linearAdd,
                isAdded,
                mClasses.id,
                mClasses.content_type!!.id,
                adapterPosition,
                playlistListener,
                true
            )
        }

        // Reset on every bind so a reused card reports its current item.
        itemView.setOnClickListener { v ->
            handleItemClick(this, mClasses, v)
        }
    }

    private fun handleItemClick(holder: ContentViewHolder, mClasses: Classes, v: View) {
        // Does nothing when no listener is set; a null type code is sent as an empty string.
        clickListener?.onMultiTypeItemClicked(
            mClasses.id,
            ContentTypeLite(mClasses.content_type!!.id, mClasses.content_type!!.code ?: ""), false, 1
        )
    }
}
