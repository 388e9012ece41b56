/*
 * Shows one row per group of check-in details, each a CheckInDateViewHolder over an inflated
 * recycler layout and given its own group. setData must run before the adapter is attached,
 * because mDataManager and checkInDateList are lateinit and are read by onCreateViewHolder and
 * onBindViewHolder.
 */
package checkin2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.checkin2.CheckInDateViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class CheckInHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mDataManager: DataManager
    private var itemCount: Int = 0
    private lateinit var checkInDateList: ArrayList<ArrayList<CheckInPath.Progress.Detail>>

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CheckInDateViewHolder).bind(checkInDateList[position])
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CheckInDateViewHolder(parent.context, parent.inflateLayout(R.layout.view_recyclerview), mDataManager)
    }

    fun setData(context: Context, mDataManager: DataManager, checkInDateList: ArrayList<ArrayList<CheckInPath.Progress.Detail>>) {
        setContext(context)
        // The context passed in must be an Activity, or this cast throws.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.checkInDateList = checkInDateList
        // The count is taken once, so later changes to the list show only after setData runs
        // again.
        this.itemCount = checkInDateList.size
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    // Context and activity are accepted but not kept.
    fun setContext(context: Context){

    }

    fun setActivity(context: Activity){

    }
}
