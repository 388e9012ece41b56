/*
 * Fills one row with a vertical list of an onboard's sections, each holding its slots. The
 * constructor does all the work: it hands the section list and the click listener to a
 * MaterialListAdapter and attaches that adapter to the row's RecyclerView with a
 * LinearLayoutManager. There is no bind method, so each holder stays tied to the onboard it was
 * constructed with.
 */
package app.viewholder.slot

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.material.MaterialListAdapter
import app.material2.MaterialSlotAdapter
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.onboard.Onboard

/**
 * The sections of an onboard (onboard.section_list), each with its slots, as one row holding a
 * vertical list (MaterialListAdapter). Slot taps go to clickListener.
 */
class SlotViewHolder(
    context: Context,
    itemView: View,
    dataManager: DataManager,
    onboard: Onboard,
    clickListener: MaterialSlotAdapter.OnChildItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    private val adapter = MaterialListAdapter()

    init {
        // A null section_list becomes an empty list, so the adapter always receives a list.
        adapter.setData(context, dataManager, null, null, onboard, null, onboard.section_list ?: arrayListOf())
        adapter.setListener(clickListener)
        val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The see-more button is hidden on every holder, and nothing here shows it again.
        itemView.findViewById<View>(ViewIds.btnSeeMore).visibility = View.GONE
    }
}
