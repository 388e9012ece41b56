/*
 * Shows a department or category filter row as a chain of cascading spinners: the top spinner
 * lists the given items after an "all" entry, and picking an item with children appends a nested
 * spinner for them, recursively. bindFilterData fills the top spinner and preselects saved choices
 * from the filter map. TopSelectionListener and ChildSelectionListener react to picks by clearing
 * deeper spinners, building the next level through createChildLevelView and reporting the id path
 * to SelectionListener. The holder's level counter and selectedIdPath are shared by these steps.
 * For filterType 10 they track the chosen category id at each depth, which createChildLevelView
 * also uses to preselect saved categories level by level.
 */
package com.talsazo.hrd.ui.main.filter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

/**
 * filterType picks the leading label, title and preselection rule: 10 categories, 11 providers, 12
 * learning periods, and anything else, null included, departments.
 */
class DepartmentViewHolder2(
    itemView: View,
    private val context: Context,
    private val dataManager: DataManager,
    val listener: SelectionListener,
    val filterType: Int? = null
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Depth of the most recently built child spinner. createChildLevelView increments it,
     * TopSelectionListener resets it to 0 only for filterType 10, and ChildSelectionListener uses
     * it as the index into selectedIdPath.
     */
    var level =0
    /**
     * Top spinner items: the leading "all" entry at position 0 followed by the bound list, so a
     * spinner position is the list index plus one.
     */
    private val departments = ArrayList<Department>()
    private var selectedCategoryIds = ArrayList<Int>()
    /**
     * Category ids chosen from the top down, one per depth; the same list object is passed to
     * every onDepartmentSelected call, so receivers see later changes.
     */
    val selectedIdPath = ArrayList<Int>()

    var selectedDepartmentIds = ArrayList<Int>()

    fun bindFilterData(list: ArrayList<Department>?, filterData: HashMap<String,Any?>) {

            // Category ids are reset on each bind, while department ids keep the previous list
            // when the map has no department key. Either list is the map's own object, since a
            // cast does not copy.
            selectedCategoryIds = ArrayList()
            filterData["department-selected-list"]?.let {
                selectedDepartmentIds = it as ArrayList<Int>
            }
        filterData["category-selected-list"]?.let {
            selectedCategoryIds = it as ArrayList<Int>
        }

        // With no options the row is collapsed to zero height and zero margins, so it takes no
        // space. With options the height is set back to wrap_content.
        if (list.isNullOrEmpty()) {
            itemView.layoutParams.height = 0
            itemView.layoutParams.let { params ->
                DisplayUtil.setMarginsDp(
                    context,
                    params as RecyclerView.LayoutParams, 0, 0,
                    0, 0,
                    itemView
                )
            }

        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            // Cleared before refilling so a rebind does not stack a second leading entry on top of
            // old items.
            departments.clear()

            // The leading entry stands for no narrowing and has id 0, or -1 for learning periods.
            when (filterType) {
                10 -> {
                    departments.add(Department(0,dataManager.getDict("all_category")))

                }
                11 -> {
                    departments.add(Department(0,dataManager.getDict("all_provider")))
                }
                12 -> {
                    departments.add(Department(-1,dataManager.getDict("all_learning_periods")))
                }
                else -> {
                    departments.add(Department(0,dataManager.getDict("select_all")))
                }
            }

            departments.addAll(list)
            // The closed spinner and its dropdown rows are both built through getDropDownView, so
            // they look the same, with text from the department name.
            val adapter = object :ArrayAdapter<Department>(itemView.context,R.layout.view_text_spinner,departments) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view = super.getDropDownView(position, convertView, parent) as TextView
                    view.text = departments[position].name
                    return view
                }

                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view = super.getDropDownView(position, convertView, parent) as TextView
                    view.text = departments[position].name

                    return view
                }
            }

            itemView.findViewById<Spinner>(ViewIds.spinnerFilter).adapter = adapter
            itemView.findViewById<Spinner>(ViewIds.spinnerFilter).visibility = View.VISIBLE
            // The picker and texts of the sort and filter rows, which share this layout, stay empty here.
            itemView.findViewById<Spinner>(ViewIds.filterSpinner).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.filterName).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.filterTitle).visibility = View.GONE
            // Set before the preselection calls below, so a saved choice goes through the same
            // listener as a user pick.
            itemView.findViewById<Spinner>(ViewIds.spinnerFilter).onItemSelectedListener =
                TopSelectionListener(itemView,this@DepartmentViewHolder2)
            if (filterType == 11) {

                // Positions are shifted by one for the leading entry: with list [A(3), B(7)] and
                // saved provider 7, indexOf gives 1 and the spinner selects position 2. A missing
                // provider is compared with 0.
                val selectItem = list.find { it.id == (filterData["provider"] ?: 0) }
                selectItem?.let {
                    itemView.findViewById<Spinner>(ViewIds.spinnerFilter).setSelection(list.indexOf(it)+1)
                }
                itemView.findViewById<TextViewCustom>(ViewIds.textFilterTitle).text = dataManager.getDict("provider")
            } else if (filterType == 12) {

                // A missing key compares with null, nothing is found and the leading entry stays
                // selected.
                val selectItem = list.find { it.id == (filterData["type_learning_path"]) }

                selectItem?.let {
                    itemView.findViewById<Spinner>(ViewIds.spinnerFilter).setSelection(list.indexOf(it)+1)
                }
                itemView.findViewById<TextViewCustom>(ViewIds.textFilterTitle).text = dataManager.getDict("learning_period")

            }else if (filterType == 10) {

                itemView.findViewById<TextViewCustom>(ViewIds.textFilterTitle).text = dataManager.getDict("category")
                if (selectedCategoryIds.isNotEmpty()) {
                    // Category preselection at the top level matches the saved top-level id
                    // only.
                    val selectItem = list.find { selectedCategoryIds[0] == it.id }

                    selectItem?.let {
                        itemView.findViewById<Spinner>(ViewIds.spinnerFilter).setSelection(list.indexOf(it)+1)
                    }
                }
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.textFilterTitle).text = dataManager.getDict("department")
                if (selectedDepartmentIds.isNotEmpty()) {
                    // Takes the first list item whose id appears anywhere among the saved
                    // department ids.
                    val selectItem = list.find { selectedDepartmentIds.contains(it.id) }
                    selectItem?.let {
                        itemView.findViewById<Spinner>(ViewIds.spinnerFilter).setSelection(list.indexOf(it)+1)
                    }
                }
            }

        }

    }


    /**
     * Builds one nested spinner for the children of parentDepartment, headed by an entry named
     * from the all_xx template that carries the parent's own id. parentDepartmentIdList is the id
     * path down to the parent, which the adapter attaches to each row.
     */
    fun createChildLevelView(parentDepartment: Department, parentDepartmentIdList: ArrayList<Int>): View {
        val inflater = LayoutInflater.from(context)
        // Inflate the layout
        val childLayout: View = inflater.inflate(R.layout.vh_filter_option_inner_layer, null)

        // Incremented before preselection, so the first child level reads selectedCategoryIds[1]
        // after the top level used index 0.
        level++

        val items = ArrayList<Department>()
        items.add(Department(parentDepartment.id, String.format(dataManager.getDict("all_xx"),parentDepartment.name)))
        parentDepartment.child_list?.let { items.addAll(it) }

        val adapter = DepartmentSpinnerAdapter(items,parentDepartmentIdList,childLayout.context)


        childLayout.findViewById<Spinner>(ViewIds.spinnerSubFilter).adapter = adapter

        childLayout.findViewById<Spinner>(ViewIds.spinnerSubFilter).onItemSelectedListener = ChildSelectionListener(childLayout,this,items);

        if (filterType != 10) {
            if (selectedDepartmentIds.isNotEmpty()) {
                val selectItem = parentDepartment.child_list?.find { selectedDepartmentIds.contains(it.id) }

                if (selectItem != null) {
                    // When no child matches any saved department id, the leading entry at 0 is
                    // selected instead.
                    childLayout.findViewById<Spinner>(ViewIds.spinnerSubFilter).setSelection(parentDepartment.child_list!!.indexOf(selectItem)+1)
                } else {
                    childLayout.findViewById<Spinner>(ViewIds.spinnerSubFilter).setSelection(0)
                }
            }
        } else {
            // Example: saved categories [5, 12] with top item 5 selected; this runs with level 1
            // and selects the child with id 12 at its index plus one. At level 2 the size check
            // stops preselection.
            if (selectedCategoryIds.isNotEmpty() && level<selectedCategoryIds.size) {
                val selectItem = parentDepartment.child_list?.find { it.id ==selectedCategoryIds[level] }

                if (selectItem != null) {
                    childLayout.findViewById<Spinner>(ViewIds.spinnerSubFilter).setSelection(parentDepartment.child_list!!.indexOf(selectItem)+1)
                } else {
                    childLayout.findViewById<Spinner>(ViewIds.spinnerSubFilter).setSelection(0)
                }
            }
        }


        return childLayout
    }


    /**
     * Receives the picked id, the id path from the top level down to it, the holder's filterType
     * and the shared selectedIdPath.
     */
    interface SelectionListener {
        fun onDepartmentSelected(departmentId: Int, idPath: ArrayList<Int>,filterType: Int?, selectedIdPath: ArrayList<Int>)
    }
    /**
     * Adapter for one child level. Every row view is tagged with the id path to the parent, which
     * is how ChildSelectionListener learns the path of its level.
     */
    class DepartmentSpinnerAdapter(
        private val items: ArrayList<Department>,
        private val idPath: ArrayList<Int>,
        context : Context) :
        ArrayAdapter<Department>(context, R.layout.view_text_spinner, items) {

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent) as TextView
            view.text = items[position].name
            // The same list object is set as the tag on every row of this level.
            view.tag = idPath
            return view
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent) as TextView
            view.text = items[position].name
            view.tag = idPath

            return view
        }
    }

    class TopSelectionListener(val view: View,val holder : DepartmentViewHolder2) : AdapterView.OnItemSelectedListener
    {


        // Every deeper spinner is removed first, so a new top pick leaves no stale child levels;
        // the leading entry is handled and reported like any other item.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // When an item at this level is selected, create a new spinner for the children

            this.view.findViewById<LinearLayout>(ViewIds.layoutSubFilter).removeAllViews()

            // For categories the path restarts here: level back to 0 and selectedIdPath holding
            // only the picked top id.
            if (holder.filterType == 10) {
                this.holder.level =0
                this.holder.selectedIdPath.clear()
                holder.selectedIdPath.add(holder.departments[position].id)
            }

            // Without children the container is hidden so it takes no space.
            if (holder.departments[position].child_list.isNullOrEmpty()) {
                this.view.findViewById<LinearLayout>(ViewIds.layoutSubFilter).visibility = View.GONE
            } else {
                this.view.findViewById<LinearLayout>(ViewIds.layoutSubFilter).visibility = View.VISIBLE
                this.view.findViewById<LinearLayout>(ViewIds.layoutSubFilter).addView(holder.createChildLevelView(holder.departments[position], arrayListOf(holder.departments[position].id), ))
            }

            // The reported path holds only the top id; ChildSelectionListener extends it for
            // deeper picks.
            holder.listener.onDepartmentSelected(holder.departments[position].id, arrayListOf(holder.departments[position].id),holder.filterType,holder.selectedIdPath)

        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // This can be used to handle the case when nothing is selected
        }
    }

    /**
     * Handles picks in a nested spinner; view is that level's inflated layout and items its
     * entries, with the leading entry at 0.
     */
    class ChildSelectionListener(val view : View,val holder : DepartmentViewHolder2,val items: ArrayList<Department>) :AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Levels below this one are dropped before a new one may be added.
            this.view.findViewById<LinearLayout>(ViewIds.layoutInnerSubFilter).removeAllViews()
            // Starts from the parent path read from the selected row's tag, copied so the list
            // shared by the adapter's rows stays unchanged.
            val idPath = ArrayList<Int>()
            (view?.tag as ArrayList<Int>).let {
                idPath.addAll(it)
            }
            if (holder.filterType == 10) {
                // Appends when the path is exactly level long, otherwise overwrites the entry at
                // level. Picking the leading entry stores the parent's id there, since that entry
                // carries it.
                if (holder.selectedIdPath.size == holder.level) {
                    holder.selectedIdPath.add(items[position].id)
                } else {
                    holder.selectedIdPath[holder.level] = items[position].id
                }
            }
            // The leading entry at position 0 is neither reported nor added to the path.
            if (position != 0) {
                idPath.add(items[position].id)
                holder.listener.onDepartmentSelected(items[position].id,idPath,holder.filterType,holder.selectedIdPath)
            }

            // A child with its own children gets a further nested level, built with the extended
            // path.
            if (!items[position].child_list.isNullOrEmpty()) {
                this.view.findViewById<LinearLayout>(ViewIds.layoutInnerSubFilter).addView(holder.createChildLevelView(items[position], idPath))
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

    }
}
