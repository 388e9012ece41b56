/*
 * Shows one live-session row: it fills the schedule name, session number, start–end time, date and
 * reaction count from a `Session`. It then either runs a chronometer that counts up from the live
 * start, or shows a fixed playback duration. All binding happens once, in the constructor, for the
 * `Session` passed in. While running, each chronometer tick calls `updateElapsedTime`, which
 * rebuilds the label from the chronometer's base. Labels take their words from
 * `dataManager.getDict`.
 */
package app.live.info

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

/**
 * The row is tied to one `Session` for the holder's whole life, because the binding runs in `init`
 * rather than in a separate bind call.
 */
class SessionViewHolder(
    context: Context, itemView: View,
    private val dataManager: DataManager,
    private val session: Session
) : RecyclerView.ViewHolder(itemView) {
    init {
        val dateStart = DateTimeHelper.toUtcDateString(session.datetime_start)
        val dateEnd = DateTimeHelper.toUtcDateString(session.datetime_end)
        //row live
        itemView.findViewById<ImageView>(ViewIds.imvLiveBlack).setColorFilter(
            ContextCompat.getColor(itemView.context, R.color.black),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
        itemView.findViewById<ImageView>(ViewIds.imvLiveRed).setColorFilter(
            ContextCompat.getColor(itemView.context, R.color.red),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
        itemView.findViewById<TextViewCustom>(ViewIds.txvSchedule).text = session.name
        // The label is the dictionary word followed by the number, for example "<session word> 3"
        // when `number` is 3.
        itemView.findViewById<TextViewCustom>(ViewIds.txvNumber).text =
            String.format("%s %d", dataManager.getDict("session"), session.number)
        itemView.findViewById<TextViewCustom>(ViewIds.txvTimeLive).text = String.format(
            "%s - %s",
            DateTimeHelper.formatHourMinute(dateStart),
            DateTimeHelper.formatHourMinute(dateEnd)
        )
        itemView.findViewById<TextViewCustom>(ViewIds.txvDate).text = DateTimeHelper.formatDateShort(dateStart)
        // "%,d" groups digits with the default locale's separator, so 12345 becomes "12,345" in an
        // English locale.
        itemView.findViewById<TextViewCustom>(ViewIds.txvLike).text = String.format("%,d", session.live?.count_reaction)
        // `live` must be non-null here; `!!` throws a NullPointerException for a session without
        // live data.
        session.live!!.let { live ->
            if (live.status == 1) { //status == 1 -> running
                itemView.findViewById<TextViewCustom>(ViewIds.timeLive).visibility = View.GONE
                //show chonometer
                itemView.findViewById<Chronometer>(ViewIds.chronometer).visibility = View.VISIBLE
                // Parses the ISO-8601 live start string into a Joda `DateTime` so the time already
                // spent can be measured against the device clock.
                val fmt = ISODateTimeFormat.dateTimeParser()
                val dt = fmt.parseDateTime(live.datetime_start)
                val zone = DateTimeZone.UTC
                dt.withZone(zone)
                // The start becomes epoch milliseconds, and `spent` is now minus that. The
                // chronometer base is then set `spent` milliseconds before `elapsedRealtime`, so a
                // start 90,000 ms ago makes the display begin at 1:30.
                val date = Date(dt.toLocalDateTime().toDate().time)
                // now subtract milliseconds
                val spent = System.currentTimeMillis() - date.time
                val sdf = SimpleDateFormat("HH:mm:ss", Locale.US)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                // initiate the stop watch (base time)
                itemView.findViewById<Chronometer>(ViewIds.chronometer).base = SystemClock.elapsedRealtime() - spent
                // Each tick replaces the chronometer's default text with the custom
                // hours-minutes-seconds label, which is computed from the base set just above.
                itemView.findViewById<Chronometer>(ViewIds.chronometer).setOnChronometerTickListener { chr ->
                    updateElapsedTime(
                        chr
                    )
                }
                itemView.findViewById<Chronometer>(ViewIds.chronometer).start()
            } else {
                //show timeLive playback
                itemView.findViewById<TextViewCustom>(ViewIds.timeLive).visibility = View.VISIBLE
                //hide chonometer
                itemView.findViewById<Chronometer>(ViewIds.chronometer).stop()
                // For any status other than 1, the chronometer is stopped and hidden, and the
                // static duration text is shown with the "full_hour" word and a trailing period.
                itemView.findViewById<Chronometer>(ViewIds.chronometer).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(ViewIds.timeLive).text =
                    String.format("%s %s.", live.duration, dataManager.getDict("full_hour"))
            }
        }
    }

    /**
     * Splits the elapsed milliseconds into whole hours, minutes and seconds by integer division.
     * For example, 3,725,000 ms gives h = 1, m = 125,000 / 60000 = 2 and s = 5,000 / 1000 = 5,
     * producing "01:02:05 <full_hour>.". Hours do not wrap at 24.
     */
    private fun updateElapsedTime(cArg: Chronometer) {
        //compute time
        val time = SystemClock.elapsedRealtime() - cArg.base
        var h = (time / 3600000).toInt()
        var m = (time - h * 3600000).toInt() / 60000
        var s = (time - h * 3600000 - m * 60000).toInt() / 1000

        //format time
        var hh = if (h < 10) "0$h" else h.toString() + ""
        // Values below 10 get a leading zero so each field is two digits; hours of 100 or more
        // print three digits.
        var mm = if (m < 10) "0$m" else m.toString() + ""
        var ss = if (s < 10) "0$s" else s.toString() + ""

        cArg.text =
            String.format("%s:%s:%s %s.", hh, mm, ss, dataManager.getDict("full_hour"))
    }
}
