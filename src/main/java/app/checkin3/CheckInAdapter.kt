/*
 * Shows one check-in entry as a nested list: a header row, followed by one row per session while
 * the entry is expanded. setup must run before the adapter is attached, because it fills the
 * lateinit data manager and entry and copies the entry's sessions into sessionList. Tapping the
 * header of a grouped entry moves the sessions between sessionList and hiddenSessions.
 * getItemCount counts only hiddenSessions, so the session rows appear while that list is filled.
 * Session rows read their data from the entry's session_list by index and are coloured by whether
 * their start time has passed.
 */
package app.checkin3

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import java.text.SimpleDateFormat
import java.util.Locale

class CheckInAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object
    private lateinit var mDataManager: DataManager
    private lateinit var mCheckIn: CheckInPath.Progress.Detail
    /**
     * Position of this entry in the outer list, given by setup; bindHeader shows the date column
     * only when it is 0.
     */
    private var position = 0
    fun setActivity(activity: Activity) {
        // The activity is not kept.
    }

    fun setContext(context: Context) {
        // The context is not kept.
    }

    inner class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Fills the header from the entry; the position argument is the outer list position, not
         * this row's index.
         */
        fun bindHeader(mCheckIn: CheckInPath.Progress.Detail, position: Int) {
            val beginShort = DateTimeHelper.toUtcDateString(mCheckIn.datetime_start)
            val endShort = DateTimeHelper.toUtcDateString(mCheckIn.datetime_end)
            // INVISIBLE rather than GONE keeps the space the date column takes in the layout.
            if (position == 0)
                itemView.findViewById<TextViewCustom>(ViewIds.tvDateHeader).visibility = View.VISIBLE
            else
                itemView.findViewById<TextViewCustom>(ViewIds.tvDateHeader).visibility = View.INVISIBLE
            // The short start date is split on spaces and its first two parts go on two lines;
            // formatDateShort must return at least two space-separated parts or the index throws.
            itemView.findViewById<TextViewCustom>(ViewIds.tvDateHeader).setText(
                "%s\n%s".format(
                    DateTimeHelper.formatDateShort(beginShort).split(" ")[0],
                    DateTimeHelper.formatDateShort(beginShort).split(" ")[1]
                )
            )
            if (mCheckIn.is_check_in)
                itemView.findViewById<ImageView>(ViewIds.imgCheckIn)
                    .setImageResource(R.drawable.ic_v2_check_in)
            else
                itemView.findViewById<ImageView>(ViewIds.imgCheckIn)
                    .setImageResource(R.drawable.circle_gray)
            // ui circle icon

            itemView.findViewById<TextViewCustom>(ViewIds.tvTimeHeader).setText(
                "%s - %s".format(
                    DateTimeHelper.formatHourMinute(beginShort),
                    DateTimeHelper.formatHourMinute(endShort)
                )
            )
            // A group of 0 shows the entry's own name; any other value shows a plural-formatted
            // session count built from the sessions dictionary entry, with a null session_list
            // counted as 0.
            if (mCheckIn.group == 0)
                itemView.findViewById<TextViewCustom>(ViewIds.tvNameHeader).setText(mCheckIn.name)
            else
                itemView.findViewById<TextViewCustom>(ViewIds.tvNameHeader).setText(
                    PluralFormatter.formatChoice(
                        mDataManager.getDict("sessions"),
                        mCheckIn.session_list?.size ?: 0
                    )
                )
            // Only grouped entries show the arrow and get the tap listener that expands and
            // collapses the session rows.
            if (mCheckIn.group == 0)
                itemView.findViewById<ImageView>(ViewIds.imgArrow).visibility = View.GONE
            else {
                itemView.findViewById<ImageView>(ViewIds.imgArrow).visibility = View.VISIBLE
                bindClickListener()
            }
        }

        /**
         * Toggles the session rows. With 3 sessions after setup, sessionList holds 3 and
         * hiddenSessions holds 0, so only the header shows. The first tap copies them into
         * hiddenSessions, reports rows 1 to 3 inserted and clears sessionList, giving 4 items. The
         * next tap moves them back and reports the same rows removed.
         */
        fun bindClickListener() {
            itemView.setOnClickListener { v ->
                if (sessionList.isEmpty()) {
                    var insertedCount = 0
                    while (hiddenSessions.size > 0) {
                        sessionList.add(hiddenSessions.removeAt(0))
                        insertedCount++
                    }
                    // Rows start at index 1 because index 0 is the header; the count must match
                    // the rows getItemCount has just dropped.
                    notifyItemRangeRemoved(1, insertedCount)
                    itemView.findViewById<ImageView>(ViewIds.imgArrow)
                        .setImageResource(R.drawable.ic_arrow_down)
                    itemView.findViewById<ImageView>(ViewIds.imgArrow).setColorFilter(
                        ContextCompat.getColor(itemView.context, R.color.gray),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    var removeCount = 0
                    for (session in sessionList) {
                        hiddenSessions.add(session)
                        removeCount++
                    }
                    notifyItemRangeInserted(1, removeCount)
                    itemView.findViewById<ImageView>(ViewIds.imgArrow)
                        .setImageResource(R.drawable.ic_arrow_up)
                    itemView.findViewById<ImageView>(ViewIds.imgArrow).setColorFilter(
                        ContextCompat.getColor(itemView.context, R.color.gray),
                        PorterDuff.Mode.SRC_IN
                    )
                    // Clearing last leaves sessionList empty, so the next tap takes the collapse
                    // branch.
                    sessionList.clear()
                }
            }
        }

    }

    inner class SessionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Binds one session row: two-line start date, start-end hours, name, then past or pending
         * colours.
         */
        fun bindChild(mSession: Session) {
            val beginShort = DateTimeHelper.toUtcDateString(mSession.datetime_start)
            val endShort = DateTimeHelper.toUtcDateString(mSession.datetime_end)
            itemView.findViewById<TextViewCustom>(ViewIds.tvDateChild).setText(
                "%s\n%s".format(
                    DateTimeHelper.formatDateShort(beginShort).split(" ")[0],
                    DateTimeHelper.formatDateShort(beginShort).split(" ")[1]
                )
            )

            itemView.findViewById<TextViewCustom>(ViewIds.tvTimeChild).setText(
                "%s - %s".format(
                    DateTimeHelper.formatHourMinute(beginShort),
                    DateTimeHelper.formatHourMinute(endShort)
                )
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvNameChild).setText(mSession.name)

            bindTimeState(beginShort)
        }

        fun bindTimeState(dateStart: String) {
            // The pattern carries no zone, so the string is read in the device's default time
            // zone; a string that does not match makes parse throw ParseException.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val date = simpleDateFormat.parse(dateStart).time
            // Sessions whose start is before now are drawn black, those still ahead gray.
            if (System.currentTimeMillis() > date) { // older
                setPastStyle()
            } else {
                setPendingStyle()
            }
        }

        fun setPendingStyle() {
            itemView.findViewById<ImageView>(ViewIds.imgCircleChild).setColorFilter(
                ContextCompat.getColor(itemView.context, R.color.gray),
                PorterDuff.Mode.SRC_IN
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvTimeChild).setTextColorRes(R.color.gray)
            itemView.findViewById<TextViewCustom>(ViewIds.tvNameChild).setTextColorRes(R.color.gray)
        }

        fun setPastStyle() {
            itemView.findViewById<ImageView>(ViewIds.imgCircleChild).setColorFilter(
                ContextCompat.getColor(itemView.context, R.color.black),
                PorterDuff.Mode.SRC_IN
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvTimeChild).setTextColorRes(R.color.black)
            itemView.findViewById<TextViewCustom>(ViewIds.tvNameChild).setTextColorRes(R.color.black)
        }
    }


    /**
     * Sessions currently shown as rows; getItemCount derives the row count from this list alone.
     */
    private var hiddenSessions = mutableListOf<Session>()
    /**
     * Sessions waiting to be shown; filled by setup and emptied when the rows are expanded.
     */
    private var sessionList = mutableListOf<Session>()
    /**
     * One header row plus one row per entry in hiddenSessions, for example 4 when it holds 3.
     */
    override fun getItemCount(): Int {
        return if (hiddenSessions.size > 0) {
            hiddenSessions.size + 1
        } else {
            1
        }
    }

    /**
     * Must be called before the adapter is bound. context must be an Activity instance, since the
     * cast below throws otherwise.
     */
    fun setup(
        context: Context,
        mDataManager: DataManager,
        mCheckIn: CheckInPath.Progress.Detail,
        position: Int
    ) {
        setContext(context)
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mCheckIn = mCheckIn
        this.position = position
        // Copying the sessions here leaves hiddenSessions empty, so the entry starts collapsed
        // with only its header.
        mCheckIn.session_list?.let { sessionList.addAll(it) }
    }

    override fun getItemViewType(position: Int) =
        if (position == 0)
            0
        else
            1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Passes the stored outer position, not this row's index, so the date rule in
            // bindHeader applies to the outer list.
            holder.bindHeader(mCheckIn, this.position)
        } else if (holder is SessionViewHolder) {
            // Session rows index the entry's own session_list, offset by 1 for the header; the !!
            // expects the list to be present whenever session rows exist.
            holder.bindChild(mCheckIn.session_list!![position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) HeaderViewHolder(parent.inflateLayout(R.layout.vh_check_in_item_header))
        else SessionViewHolder(parent.inflateLayout(R.layout.vh_check_in_item_child))
    }

}
