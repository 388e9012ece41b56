/*
 * Feeds a one-item list whose only row is a calendar of the user's sessions. setup and
 * setClickListener fill lateinit fields, so setup must run before binding and the listener must be
 * set before the user changes month. Each sessionList entry is itself a list that holds a
 * yyyy-MM-dd date string and a Double duration. bind marks each day with a dot shaded by duration,
 * opens a SessionDialog when a day is tapped, and asks the listener for an older range when the
 * user pages back. The listener answers through addSessions, which prepends the entries and
 * redraws the row.
 */
package com.talsazo.hrd.ui.main.content.minor.dashboard.session

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.dialog.custom.SessionDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.calendar.DotDecorator
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime

class SessionAdapter : RecyclerView.Adapter<SessionAdapter.SessionViewHolder>() {

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        holder.bind(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
        val view = parent.inflateLayout(R.layout.vh_dashboard_session)
        return SessionViewHolder(view)
    }

    interface SessionClickListener {
        fun onDateRangeChanged(adapter: SessionAdapter, startDate: String, endDate: String)
    }

    private lateinit var sessionList: ArrayList<Any>
    private lateinit var dataManager: DataManager
    private lateinit var profile: Profile
    private lateinit var clickListener: SessionClickListener

    lateinit var context: Context

    private var dataLoaded = false
    /**
     * Never changed, so the adapter always shows exactly one calendar row.
     */
    private var itemCount = 1
    /**
     * Holds the last range sent to onDateRangeChanged, so the same range is not requested twice.
     */
    private var startDate = ""
    private var endDate = ""

    fun setup(
        context: Context,
        mDataManager: DataManager,
        mProfile: Profile,
        mSessionList: ArrayList<Any>
    ) {
        this.context = context
        // The cast throws ClassCastException unless context is an Activity.
        this.setActivity(context as Activity)
        this.dataManager = mDataManager
        this.sessionList = mSessionList
        this.profile = mProfile
    }

    fun setActivity(activity: Activity) {
        // The activity is not stored.
    }

    fun setClickListener(clickListener: SessionClickListener) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int = itemCount

    open inner class SessionViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(adapter: SessionAdapter) {
            bindLegend()

            val joinedUtcDate = DateTimeHelper.toUtcDateString(profile.date_joined)
            val now = Calendar.getInstance().time

            // Limits navigation to the span from the join date up to today.
            itemView.findViewById<MaterialCalendarView>(ViewIds.calendar).state().edit()
                .setMinimumDate(CalendarDay.from(DateTimeHelper.parseDateTime(joinedUtcDate)))
                .setMaximumDate(CalendarDay.from(now))
                .commit()

            // Both stay today when sessionList is empty. Otherwise they become the first and last
            // entries' days, so the list order decides which months count as the edges of the
            // loaded data.
            var startDate = CalendarDay.today()
            var endDate = CalendarDay.today()
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            var dateTimeStart = DateTime()

            this@SessionAdapter.sessionList.forEachIndexed { index, it ->
                val session = it as ArrayList<*>
                calendar.time = sdf.parse(session[0].toString())
                val sessionDay = CalendarDay.from(calendar.time)
                val dates = arrayListOf<CalendarDay>(sessionDay)
                // session[1] must be a Double or the cast throws. The value is truncated before a
                // shade is chosen.
                val sessionColor = getColor(((session[1] as Double).toInt()))
                itemView.findViewById<MaterialCalendarView>(ViewIds.calendar)
                    .addDecorator(DotDecorator(sessionColor, dates, filled = true))

                if (index == 0) {
                    startDate = CalendarDay.from(calendar.time)
                    dateTimeStart = DateTime(sessionDay.date)
                }

                if (index == this@SessionAdapter.sessionList.size - 1) {
                    endDate = CalendarDay.from(calendar.time)
                }
            }

            itemView.findViewById<MaterialCalendarView>(ViewIds.calendar)
                .setOnMonthChangedListener { widget, date ->
                    if (startDate != date && isAdjacentMonth(startDate, date)) {
                        // Asks for the range from two months before the first entry's day up to
                        // that day. For example, a first entry in month 5 gives month 3 to month
                        // 5, with the same day number at both ends.
                        val fromDate = dateTimeStart.plusMonths(-2).toDate()
                        val toDate = dateTimeStart.toDate()

                        val newStartDate = sdf.format(fromDate)
                        val newEndDate = sdf.format(toDate)

                        // Compares against the adapter's string fields, not against the
                        // CalendarDay locals that share their names. A repeated range is skipped.
                        if (newStartDate != this@SessionAdapter.startDate
                            || newEndDate != this@SessionAdapter.endDate) {
                            this@SessionAdapter.clickListener
                                .onDateRangeChanged(adapter, newStartDate, newEndDate)
                            this@SessionAdapter.startDate = newStartDate
                            this@SessionAdapter.endDate = newEndDate
                        }
                    }
                }

            // Before any addSessions call, the calendar opens one month before the last entry's
            // month. Afterwards it opens one month after the first entry's month, next to the data
            // that was just prepended.
            if (!this@SessionAdapter.dataLoaded)
                itemView.findViewById<MaterialCalendarView>(ViewIds.calendar)
                    .currentDate = CalendarDay.from(endDate.year,endDate.month - 1, endDate.day)
            else
                itemView.findViewById<MaterialCalendarView>(ViewIds.calendar)
                    .currentDate = CalendarDay.from(startDate.year, startDate.month + 1, startDate.day)

            itemView.findViewById<MaterialCalendarView>(ViewIds.calendar)
                .setOnDateChangedListener { _, date, _ ->
                    val dateString = String.format("%d-%02d-%02d", date.year, date.month + 1, date.day)

                    val dateDesc = DateFormat.format("EEEE, d MMMM yyyy", Date(date.year - 1900, date.month, date.day))
                    // Stays 0 when no entry matches the tapped day. When several entries match,
                    // the last one wins.
                    var duration = 0.00

                    for (item in this@SessionAdapter.sessionList.filter {
                        it as ArrayList<*>; it[0].toString() == dateString
                    }) {
                        item as ArrayList<*>;duration = item[1] as Double
                    }

                    SessionDialog(itemView.context, this@SessionAdapter.dataManager, duration.toInt(), dateDesc.toString()).show()
                }
        }

        private fun isAdjacentMonth(first: CalendarDay, second: CalendarDay): Boolean {
            // Returns true when second's month number is lower within the same year, or higher
            // within an earlier year. For example, month 1 against month 12 of the prior year
            // gives true, while any later month in the same year gives false.
            return (first.month > second.month && second.year == first.year) || (first.month < second.month && second.year < first.year)
        }

        private fun bindLegend() {
            // Tints the three legend swatches with getColor's shades for the 11+, 6-10 and 1-5
            // tiers, and labels each tier with the session_unit word chosen for count 2.
            itemView.findViewById<ImageView>(ViewIds.img_eleven).imageTintList = ColorStateList.valueOf(getColor(11))
            itemView.findViewById<ImageView>(ViewIds.img_six).imageTintList = ColorStateList.valueOf(getColor(6))
            itemView.findViewById<ImageView>(ViewIds.img_one).imageTintList = ColorStateList.valueOf(getColor(1))
            itemView.findViewById<TextViewCustom>(ViewIds.txt_eleven).text = String.format(
                "11 %s+", PluralFormatter.pickChoice(dataManager.getDict("session_unit"),2))
            itemView.findViewById<TextViewCustom>(ViewIds.txt_six).text = String.format("6-10 %s",
                PluralFormatter.pickChoice(dataManager.getDict("session_unit"),2))
            itemView.findViewById<TextViewCustom>(ViewIds.txt_one).text = String.format("1-5 %s",
                PluralFormatter.pickChoice(dataManager.getDict("session_unit"),2))
        }

        fun getColor(duration: Int): Int {
            var color = ColorUtils.blendARGB(Color.WHITE, Color.parseColor(dataManager.getPrimaryColor()), 0.50F)
            val darkColor = ColorUtils.blendARGB(Color.BLACK, Color.parseColor(dataManager.getPrimaryColor()), 0.80F)

            // A duration of 0 maps to gray_light, and 1 to 5 maps to a half-and-half blend of
            // white and the primary color. 6 to 10 maps to the primary color itself. Any other
            // value, negatives included, maps to 80 percent primary mixed with 20 percent black.
            if (duration == 0) color = ContextCompat.getColor(context, R.color.gray_light)
            else if (duration in 1..5) color = color
            else if (duration in 6..10) color = Color.parseColor(dataManager.getPrimaryColor())
            else color = darkColor

            return color
        }
    }

    fun addSessions(mSessionList: ArrayList<Any>) {
        // New entries go to the front, so the next bind takes its first-entry day, and with it the
        // next older range, from them. Setting dataLoaded changes which month the calendar opens
        // on.
        this.sessionList.addAll(0, mSessionList)
        this.dataLoaded = true
        notifyDataSetChanged()
    }

}
