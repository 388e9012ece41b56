/*
 * Fills one list row describing a content item that clashes with the user's schedule. The item's
 * start and end timestamps become short date and hour-minute strings, and the row gets its image,
 * title, coloured ID badge and translated status label. Then one of two layouts is chosen: a
 * status-only layout, or one that shows a cancel control. Public requests show only dates,
 * collapsed to one date when both ends fall on the same day. Other types show date and time for
 * both ends. Tapping the row sends the item's id and content type to the injected click listener.
 */
package com.talsazo.hrd.ui.main.content.minor.scheduleconflict

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflict
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.item_content_conflict.view.*
import java.util.Locale

/**
 * isStatusOnly is fixed at construction, so every item bound by this holder uses the same layout
 * mode.
 */
class ContentConflictViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val isStatusOnly: Boolean,
    private val multiContentListener: MultiTypeItemClickListener
) : RecyclerView.ViewHolder(itemView) {


    fun bind(mContentConflict: ContentConflict) {
        val dateStart = DateTimeHelper.toUtcDateString(mContentConflict.datetime_start)
        val dateEnd = DateTimeHelper.toUtcDateString(mContentConflict.datetime_end)
        val formatDateStart = DateTimeHelper.formatDateShort(dateStart)
        val formatTimeStart = DateTimeHelper.formatHourMinute(dateStart)
        val formatDateEnd = DateTimeHelper.formatDateShort(dateEnd)
        val formatTimeEnd = DateTimeHelper.formatHourMinute(dateEnd)

        itemView.imgItem.loadWithBlank(mContentConflict.image)
        itemView.tvTitle.text = mContentConflict.name
        itemView.tvId.apply {
            // Public requests get the plain black colour, while other types get a per-type colour
            // looked up by code, with a null code passed as an empty string. The chosen colour is
            // used for both the text and the outline stroke, so the two always match.
            val color =
                if (mContentConflict.content_type.code == "public_learning.publicrequest") mDataManager.blackColor else ContentTypeHelper.colorForContentType(
                    mDataManager,
                    mContentConflict.content_type.code ?: ""
                )

            text = String.format("%s : %s", mDataManager.getDict("id"), mContentConflict.code)

            setTextColorHex(color)
            setGradientStroke(2, color)
        }

        // The status label is used as the dictionary key, and a null label is looked up with an
        // empty key instead of failing.
        itemView.tvContentCurrentStatus.text = mDataManager.getDict(mContentConflict.status_label ?: "")

        // Visibility and colour are set in both branches because recycled holders keep whatever
        // the previous item left behind.
        if (isStatusOnly) {
            itemView.ivCancel.visibility = View.GONE
            itemView.tvCancel.visibility = View.GONE
            // Only the exact label "unable_to_cancel" turns red, and every other label, null
            // included, stays black.
            if (mContentConflict.status_label == "unable_to_cancel") {
                itemView.tvContentCurrentStatus.setTextColorRes(R.color.red)
            } else {
                itemView.tvContentCurrentStatus.setTextColorRes(R.color.black)
            }
        } else {
            itemView.ivCancel.visibility = View.VISIBLE
            itemView.tvCancel.visibility = View.VISIBLE
            itemView.tvCancel.text = mDataManager.getDict("cancel").lowercase(Locale.ROOT)
            itemView.tvContentCurrentStatus.setTextColorRes(R.color.black)
        }

        if (mContentConflict.content_type.code == "public_learning.publicrequest") {
            // The formatted date strings are compared, not the timestamps, so a request that
            // starts and ends on the same day at different hours prints a single date.
            if (formatDateStart == formatDateEnd) {
                itemView.tvTimeAndDate.text = String.format("%s", formatDateStart)
            } else {
                itemView.tvTimeAndDate.text = String.format(
                    "%s - %s",
                    formatDateStart,
                    formatDateEnd
                )
            }
        } else {
            // The line break puts the end date and time on a second line, under the start.
            itemView.tvTimeAndDate.text = String.format(
                "%s, %s \n- %s, %s",
                formatDateStart,
                formatTimeStart,
                formatDateEnd,
                formatTimeEnd
            )
        }

        // Only the id and type are passed, so the listener's isRequired and activityId parameters
        // take their default values.
        itemView.setOnClickListener {
            multiContentListener.onMultiTypeItemClicked(
                mContentConflict.id,
                ContentTypeLite(
                    mContentConflict.content_type.id,
                    mContentConflict.content_type.code ?: ""
                )
            )
        }
    }

}
