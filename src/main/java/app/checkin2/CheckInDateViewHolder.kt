/*
 * Shows a list of check-in details inside one row by building a new CheckInDateAdapter and
 * attaching it, with a vertical LinearLayoutManager, to the row's nested RecyclerView. The setup
 * methods read the lateinit checkInDateItem and adapter, so bind must run first.
 */
package app.checkin2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath

class CheckInDateViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager
): RecyclerView.ViewHolder(itemView) {
    lateinit var adapter: CheckInDateAdapter
    lateinit var checkInDateItem: ArrayList<CheckInPath.Progress.Detail>

    fun bind(checkInDateItem: ArrayList<CheckInPath.Progress.Detail>){
        this.checkInDateItem = checkInDateItem
        setupAdapter()
        setupRecyclerView()
    }

    /**
     * A new adapter is made on every bind, so a recycled holder never keeps the previous row's
     * details.
     */
    fun setupAdapter(){
        adapter = CheckInDateAdapter()
        adapter.setData(context, dataManager, checkInDateItem)
    }

    fun setupRecyclerView(){
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter= adapter
    }
}
