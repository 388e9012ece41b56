/*
 * Feeds a RecyclerView one row per check-in progress detail, building each row as a
 * CheckInViewHolder over view_recyclerview and handing it the matching detail on bind. setData
 * must run before the RecyclerView asks for holders, because dataManager and the list are lateinit
 * and are read in onCreateViewHolder and onBindViewHolder.
 */
package app.checkin2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkin3.CheckInViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class CheckInDateAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var activity: Activity
    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    /**
     * The row count is copied when setData runs, so items later added to or removed from the list
     * are not counted until setData is called again.
     */
    private var itemCount = 0
    private lateinit var checkInDateItem: ArrayList<CheckInPath.Progress.Detail>

    fun setData(context: Context, dataManager: DataManager, checkInDateItem: ArrayList<CheckInPath.Progress.Detail>) {
        this.context = context
        this.activity = context as Activity
        this.dataManager = dataManager
        this.checkInDateItem = checkInDateItem
        this.itemCount = checkInDateItem.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CheckInViewHolder(
            parent.context, parent.inflateLayout(R.layout.view_recyclerview), dataManager
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CheckInViewHolder).bind(checkInDateItem[position])
    }

    override fun getItemCount(): Int {
        return itemCount
    }
}
