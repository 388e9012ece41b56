/*
 * Fills a check-in history card from one CheckInPath: a title and summary line, plus a nested list
 * of date groups. The init steps run in order: groupCheckIns builds groupedDetails, bindHeader
 * sets the texts, setupAdapter hands groupedDetails to a new CheckInHistoryAdapter, and
 * setupRecyclerView attaches it. groupCheckIns has to come before setupAdapter, because the
 * adapter fixes its item count when setData is called.
 */
package checkin2

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.util.DateTimeHelper

class CheckInHistoryHolder(private val context: Context, private val mDataManager: DataManager, itemView: View, private val mCheckInPath: CheckInPath) : RecyclerView.ViewHolder(itemView) {
    private val groupedDetails: ArrayList<ArrayList<CheckInPath.Progress.Detail>> = arrayListOf()
    private var currentGroup: ArrayList<CheckInPath.Progress.Detail> = arrayListOf()
    lateinit var adapter: CheckInHistoryAdapter
    init {
        groupCheckIns()
        bindHeader()
        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter() {
        adapter = CheckInHistoryAdapter()
        // The context goes into setData, which casts it to Activity, so this holder must be built
        // with an Activity context.
        adapter.setData(context, mDataManager, groupedDetails)
    }

    // Splits the check-in list into runs of consecutive entries on the same date.
    fun groupCheckIns() {
        val checkInList = mCheckInPath.check_in_progress.check_in_list
        // Only neighbouring entries are merged. For dates A, A, B, A the result is [[A, A], [B],
        // [A]]. An empty list adds no group, and a null datetime_start throws once there are two
        // or more entries.
        for (i in checkInList.indices) {
            if (i == 0)
                currentGroup.add(checkInList[i])
            else {
                val prevDate = DateTimeHelper.formatDateShort(DateTimeHelper.toUtcDateString(checkInList[i - 1].datetime_start!!))
                val currentDate = DateTimeHelper.formatDateShort(DateTimeHelper.toUtcDateString(checkInList[i].datetime_start!!))
                if (prevDate == currentDate) {
                    currentGroup.add(checkInList[i])
                } else {
                    groupedDetails.add(currentGroup)
                    currentGroup = arrayListOf()
                    currentGroup.add(checkInList[i])
                }
            }
            // The final run is never closed by a date change, so it is added here on the last
            // index.
            if (i == checkInList.size - 1) {
                groupedDetails.add(currentGroup)
            }
        }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(DividerItemDecoration(itemView.context, DividerItemDecoration.VERTICAL))
        // The layout manager and divider are set first, and then the adapter.
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    fun bindHeader() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("check_in_history")
        // With user_check_in 3 and count_check_in 10, this gives the two dictionary texts around
        // "3" and "10". Both counts must be integers for %d.
        itemView.findViewById<TextViewCustom>(ViewIds.tvCheckInSummary).text = java.lang.String.format(
            "%s %d %s %d", mDataManager.getDict("you_have_checkedin"),
            mCheckInPath.check_in_progress.user_check_in,
            mDataManager.getDict("out_of"),
            mCheckInPath.check_in_progress.count_check_in
        )
    }
}
