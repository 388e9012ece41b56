/*
 * Flattens subcategories and their children into one list of rows, each remembering its parent,
 * and tracks a single selected position. bindData rebuilds the rows and restores the selection
 * from the stored filter ids. A tap moves the selection and reports the category, the top
 * subcategory and an optional child to the listener. clearSelection only resets the index, so
 * refresh is needed to redraw.
 */
package ud

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * Rows of FilterSubcategoryActivity: the subcategories of one category, each followed by its
 * children (indented). One row is selected at a time; a tap reports the chain category ->
 * subcategory -> child to the listener, which stores them under the filter keys "1" to "3".
 */
class FilterSubcategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AdapterListener {
        /**
         * Called with the category id, the top subcategory id and the child id (null for a top
         * row), then their names in the same order.
         */
        fun putFilterValues(categoryId: Int?, districtId: Int?, provinceId: Int?, category: String?, district: String?, province: String?)
    }

    /**
     * parent is null for a top-level subcategory; for a child row it is the child's subcategory.
     */
    private class Row(val item: SubCategory, val parent: SubCategory?)

    private val rows = arrayListOf<Row>()
    private var category: Category? = null
    private var listener: AdapterListener? = null
    private var selected = -1

    fun bindData(context: Context, dataManager: DataManager, list: ArrayList<SubCategory>, filterData: HashMap<String, String>, category: Category) {
        this.category = category
        rows.clear()
        list.forEach { sub ->
            rows.add(Row(sub, null))
            // For example, subcategory A with children A1 and A2, followed by subcategory B,
            // becomes rows A, A1, A2, B at positions 0 to 3.
            sub.child_list?.forEach { rows.add(Row(it, sub)) }
        }
        // The deepest stored level wins, so a chosen child is shown rather than its parent.
        selected = rows.indexOfFirst { it.parent != null && it.item.id.toString() == filterData["3"] }
        // Falls back to a top-level row matching "2" only when no child matches "3"; with neither,
        // selected stays -1 and no box is checked.
        if (selected == -1) selected = rows.indexOfFirst { it.parent == null && it.item.id.toString() == filterData["2"] }
        notifyDataSetChanged()
    }

    fun setAdapterListener(listener: AdapterListener) {
        this.listener = listener
    }

    fun clearSelection() {
        selected = -1
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(parent.inflateLayout(R.layout.view_enroll_session_item)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val itemView: View = holder.itemView
        itemView.findViewById<TextViewCustom>(ViewIds.tvItemName).text = row.item.name
        // Child rows get 24dp of start padding, converted to pixels with the screen density; a
        // density of 2.0 gives 48 px.
        itemView.setPaddingRelative(if (row.parent != null) itemView.resources.displayMetrics.density.times(24).toInt() else 0, 0, 0, 0)
        itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked = position == selected
        itemView.setOnClickListener {
            // The position is read at click time, since the bound position may be stale;
            // NO_POSITION means the row has left the adapter.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            selected = pos
            val picked = rows[pos]
            val top = picked.parent ?: picked.item
            // A tap on A1 gives top A and child A1; a tap on A gives top A and child null.
            val child = if (picked.parent != null) picked.item else null
            listener?.putFilterValues(category?.id, top.id, child?.id, category?.name, top.name, child?.name)
            notifyDataSetChanged()
        }
    }
}
