package app.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.extension.setStrokeHexStyle
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper

/**
 * [EventViewHolder] represent to Recycler view item
 *
 * [itemView] View use for storing object of inflated view
 * [dataManager] DataManager use for abstracting data store
 * [listener] Selection event listener implementation
 */
class EventViewHolder(
        itemView: View,
        private val dataManager: DataManager,
        private var listener: EventClickListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * EventClickListener is interface
     * for selecting a group of event
     * [onEventSelected] return event id
     */
    interface EventClickListener {
        /**
         * Receives 0 when the event has no id.
         */
        fun onEventSelected(eventId: Int)
    }

    /**
     * bindEvent are usage for bind data response to grid view holder
     * @param mEvent Event use for bind data class into grid holder
     */
    fun bindEvent(mEvent: Content.Event) {
        // A null name shows as empty text, not "null".
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = mEvent.name ?: ""
        // A null code would print as "null" here, but the ID view is hidden below whenever the
        // code is null or empty.
        itemView.findViewById<TextView>(R.id.tvId).text = String.format("%s : %s", dataManager.getDict("id"), mEvent.code)

        // default item stroke
        itemView.setStrokeRes(
            width = 2,
            strokeColorRes = com.talsazo.kha.R.color.black,
            fillColorRes = com.talsazo.kha.R.color.white
        )

        // Dynamic color from contentType object
        val typeCode = mEvent.content_type?.code ?: ""
        // The same colour drives both the ID text and its stroke. A missing content type or code
        // is passed on as an empty type code.
        val colorHex = ContentTypeHelper.colorForContentType(
            dataManager,
            typeCode
        )

        // Apply to ID TextView
        itemView.findViewById<TextViewCustom>(R.id.tvId)
            .setTextColorHex(colorHex)

        itemView.findViewById<TextViewCustom>(R.id.tvId)
            .setStrokeHexStyle(2, colorHex)

        // INVISIBLE keeps the ID's space in the layout, so the rows keep the same height whether
        // or not a code is present.
        if (mEvent.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = View.VISIBLE
        }

        // bind data count available seat
        EnrollmentStatusHelper.updateEnrolledCount(
            limit = mEvent.capacity ?: 0,
            enrolledCount = mEvent.count_transaction,
            mDataManager = dataManager,
            tvEnrolled = itemView.findViewById(R.id.tvEnrolled),
            layoutUnlimited = itemView.findViewById(R.id.layoutUnlimited),
            tvUnlimited = itemView.findViewById(R.id.tvUnlimited)
        )

        // bind data date start end
        val dateStart = DateTimeHelper.toUtcDateString(mEvent.datetime_start)
        val dateEnd = DateTimeHelper.toUtcDateString(mEvent.datetime_end)
        // The date line is hidden only when both dates are empty. If just one is empty,
        // formatDateRange still gets the empty string for the other side.
        if (dateStart.isEmpty() && dateEnd.isEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tv_event_date).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tv_event_date).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tv_event_date).text =
                    DateTimeHelper.formatDateRange(dateStart, dateEnd)
        }
        // Bind warning_label to tv_event_warning
        val warning = mEvent.warning_label
        // warning_label is a dictionary key, not display text. "key" shows as "* <translated
        // key>". A null or empty label clears the view's text.
        if (!warning.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_event_warning).text =
                    String.format("%s %s", "*", dataManager.getDict(mEvent.warning_label))
        } else {
            itemView.findViewById<TextView>(R.id.tv_event_warning).text = ""
        }

        // The listener is set again on every bind so a click always reports the event bound last.
        itemView.setOnClickListener { onEventClick(mEvent, it) }
    }

    /**
     * onEventClick use for callback function when user press event item
     * @param mEvent Event use for bind data class into grid holder
     * @param view View event click
     */
    private fun onEventClick(mEvent: Content.Event, view: View) {
        listener?.onEventSelected(mEvent.id ?: 0)
    }
}
