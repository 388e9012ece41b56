/*
 * Fills the time-information rows of a live session: the start date, a start-to-end hour range,
 * and the view count with a plural word. The extra row is always hidden. Each row is a shared item
 * layout found through rowDate, rowTime or rowViews and filled through its own ic and tvLabel
 * children.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

class LiveInfoViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mLive: Live
) : RecyclerView.ViewHolder(itemView) {

    init {
        bindTimeInfo()
    }

    fun bindTimeInfo() {
        // Both times go through toUtcDateString first, and the date and hour formatters below take
        // that string form.
        val datetimeStart: String = DateTimeHelper.toUtcDateString(mLive.datetime_start)
        val datetimeEnd: String  = DateTimeHelper.toUtcDateString(mLive.datetime_end)

        val note = itemView.findViewById<View>(ViewIds.rowDate)

        note.visibility = View.VISIBLE
        setImageFromResource(note.findViewById(ViewIds.ic), R.drawable.ic_v2_event)

        val textView = note.findViewById<TextViewCustom>(ViewIds.tvLabel)
        val str = DateTimeHelper.formatDateShort(datetimeStart)

        textView.text = str

        // Status 5 adds a red rerun tag beside the date. Other statuses leave tvRerun as it is in
        // the layout.
        if (mLive.status == 5) {
            val textViewRerun = note.findViewById<TextViewCustom>(ViewIds.tvRerun)
            textViewRerun.visibility = View.VISIBLE
            textViewRerun.text = mDataManager.getDict("rerun")
            setBackgroundTintRes(textViewRerun, R.color.red)
        }

        val timeRow = itemView.findViewById<View>(ViewIds.rowTime)

        timeRow.visibility = View.VISIBLE
        setImageFromResource(
            (timeRow.findViewById<ImageView>(ViewIds.ic)),
            R.drawable.ic_v2_total_time
        )

        timeRow.findViewById<TextViewCustom>(ViewIds.tvLabel).text = String.format(
            "%s - %s",
            DateTimeHelper.formatHourMinute(datetimeStart),
            DateTimeHelper.formatHourMinute(datetimeEnd)
        )

        val viewsRow = itemView.findViewById<View>(ViewIds.rowViews)

        viewsRow.visibility = View.VISIBLE
        setImageFromResource((viewsRow.findViewById<ImageView>(ViewIds.ic)), R.drawable.ic_v2_view)

        // The count is followed by the word that pickChoice selects from the views dictionary
        // entry for that count, so 1 and 12 can get different forms.
        viewsRow.findViewById<TextViewCustom>(ViewIds.tvLabel).text = String.format(
            "%s %s",
            mLive.count_view.toString(),
            PluralFormatter.pickChoice(
                mDataManager.getDict("views"),
                mLive.count_view
            )
        )

        val extraRow = itemView.findViewById<View>(ViewIds.rowExtra)
        extraRow.visibility = View.GONE
    }
}
