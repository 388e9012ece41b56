package checkin

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

class CheckInPathAdapter : RecyclerView.Adapter<CheckInPathAdapter.CheckInItemViewHolder>() {

    private lateinit var mCheckInList: MutableList<CheckInPath.Progress.Detail>
    /**
     * The count is taken once when submitCheckIns runs, and submitCheckIns calls no notify method.
     * While the count is 0, nothing is bound, so the lateinit list is never read early.
     */
    private var mCheckInCount: Int = 0

    override fun onBindViewHolder(holder: CheckInItemViewHolder, index: Int) {
        holder.bindCheckIn(mCheckInList.get(index))
    }

    override fun onCreateViewHolder(parent: ViewGroup, index: Int): CheckInItemViewHolder {
        // All rows share one layout. The second parameter is the view type, not a position.
        val v = parent.inflateLayout(R.layout.vh_check_in_optional_item)
        return CheckInItemViewHolder(v)
    }

    /**
     * Set AdapterData. This method should setup the data from the CheckInPath progress object, and
     * set the needed adapter fields such as the CheckInCount and also hold reference to the check
     * in items.
     *
     * @param mCheckInList the check-in progresses made by the user.
     */
    fun submitCheckIns(
        context: Context,
        mCheckInList: MutableList<CheckInPath.Progress.Detail>
    ) {
        setContext(context)
        // The context must be an Activity, or this cast throws ClassCastException.
        setActivity( context as Activity)
        this.mCheckInList = mCheckInList
        mCheckInCount = mCheckInList.size
    }

    override fun getItemCount(): Int {
        return mCheckInCount
    }

    fun setActivity(activity: Activity) {
    }

    fun setContext(context: Context) {
    }

    /**
     * BindViewHolder class.
     *
     * @param itemView root view
     */
    open inner class CheckInItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Binds check-in details onto the view holder.
         *
         * @param mCheckIn object contains the check-in details.
         */
        fun bindCheckIn(mCheckIn: CheckInPath.Progress.Detail) {
            DateTimeHelper.toUtcDateString(mCheckIn.datetime_start)
            // The icon is set in both branches so recycled rows never keep a stale state.
            if(mCheckIn.is_check_in){
                itemView.findViewById<ImageView>(ViewIds.imgCheckIn).setImageResource(R.drawable.ic_v2_check_in)
            }else{
                itemView.findViewById<ImageView>(ViewIds.imgCheckIn).setImageResource(R.drawable.circle_gray)
            }
            itemView.findViewById<TextViewCustom>(ViewIds.tvCheckInName).setText(mCheckIn.name)
            itemView.findViewById<TextViewCustom>(ViewIds.tvCheckInDesc).setText(mCheckIn.desc)
        }

    }

}
