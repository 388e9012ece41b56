/*
 * Builds a row that lists one session's materials. All setup happens once, in the constructor,
 * which hands the session's material list to a MaterialListAdapter and shows it in a vertical
 * list. The holder has no bind method, so its contents stay as they were built.
 */
package slot

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.material.MaterialListAdapter
import app.material2.MaterialSlotAdapter
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session

/**
 * The materials of one class session (session.material_data2.session_list), each with its slots.
 * isEditable and slotIndex go to every material row as its progress flag and display mode.
 */
class SlotViewHolder(
    context: Context,
    itemView: View,
    dataManager: DataManager,
    classes: Classes,
    session: Session,
    isEditable: Boolean,
    slotIndex: Int,
    clickListener: MaterialSlotAdapter.OnChildItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    private val adapter = MaterialListAdapter()

    init {
        // A missing material_data2 or session_list gives an empty list, so the adapter shows no
        // rows instead of failing on null.
        val materials = ArrayList(session.material_data2?.session_list.orEmpty())
        adapter.setData(context, dataManager, classes, null, null, null, materials, isEditable, slotIndex)
        adapter.setListener(clickListener)
        val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Both buttons are hidden here, so a slot row never shows see-more or enroll.
        itemView.findViewById<View>(ViewIds.btnSeeMore).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.btnEnroll).visibility = View.GONE
    }
}
