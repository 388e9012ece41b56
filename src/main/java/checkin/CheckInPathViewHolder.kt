package checkin

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath

class CheckInPathViewHolder(
    private val context: Context,
    private val mDataManager: DataManager,
    itemView: View,
    private val mCheckInPath: CheckInPath
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: CheckInPathAdapter

    /**
     * The order matters here. initAdapter must run before setupRecyclerView, which reads the
     * lateinit adapter and would otherwise throw UninitializedPropertyAccessException.
     */
    init {
        /**
         * Hide the view if it does not have check_in_list attached to the checkInPath object
         */
        hideIfEmpty()

        /**
         * Set the summary check_in messaage.
         */
        bindCheckInSummary()

        /**
         * Setup adapter and binding adapter, as well as setting up the
         * RecyclerView instance.
         */
        initAdapter()
        setupRecyclerView()
    }

    fun hideIfEmpty() {
        if (mCheckInPath.check_in_activity.check_in_list.isEmpty()) {
            // The row is collapsed to zero height instead of being removed. The empty list is
            // still bound below, and layoutParams must already be non-null here.
            itemView.layoutParams.height = 0
        }
    }

    fun getAdapter(): CheckInPathAdapter {
        return adapter
    }

    fun initAdapter()
    {
        setAdapter(CheckInPathAdapter())
        // The same mutable list is handed over by reference. Its size is read once, at this call.
        getAdapter().submitCheckIns(context, mCheckInPath.check_in_activity.check_in_list)
    }

    fun setAdapter(adapter: CheckInPathAdapter) {
        this.adapter = adapter
    }

    /**
     * Sets the default configuration of the inner  RecyclerView instance.
     */
    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rvCheckIn).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.rvCheckIn).setAdapter(getAdapter())
    }

    /**
     * Generates and sets the summary of checked-in progress performed by the
     * user.
     */
    fun bindCheckInSummary() {
        // For example, user_check_in 3 and count_check_in 5 give "<you_have_checkedin> 3 <out_of>
        // 5". Both values must be integer types for %d.
        val progressSummary = String.format(
            "%s %d %s %d",
            mDataManager.getDict("you_have_checkedin"),
            mCheckInPath.check_in_activity.user_check_in,
            mDataManager.getDict("out_of"),
            mCheckInPath.check_in_activity.count_check_in
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvCheckInSummary).setText(progressSummary)
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setText(mDataManager.getDict("optional"))
    }

}
