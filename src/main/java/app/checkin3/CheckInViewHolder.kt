/*
 * Binds one check-in entry by giving its nested RecyclerView a fresh CheckInAdapter set up with
 * the entry and this holder's adapter position. bind stores the entry before building the adapter,
 * because initAdapter reads the lateinit field. Each bind creates a new adapter, so the entry is
 * shown collapsed again.
 */
package app.checkin3

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath

class CheckInViewHolder(private val context: Context, itemView: View, private val mDataManager: DataManager) :
    RecyclerView.ViewHolder(itemView) {
    fun bind(mCheckIn: CheckInPath.Progress.Detail) {
        this.mCheckIn = mCheckIn
        initAdapter()
        setupRecyclerView()
    }

    lateinit var adapter: CheckInAdapter
    lateinit var mCheckIn: CheckInPath.Progress.Detail

    fun initAdapter() {
        adapter = CheckInAdapter()
        // adapterPosition is the outer position that decides whether the header date shows; it is
        // NO_POSITION, -1, when the holder has no bound position.
        adapter.setup(context, mDataManager, mCheckIn, adapterPosition)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rvCheckIn).layoutManager =
            LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.rvCheckIn).adapter = adapter
    }
}
