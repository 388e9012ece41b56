/*
 * Builds a department filter section inside a RecyclerView row as a nested tree of checkbox rows
 * and reports each check or uncheck through DepartmentSelectListener. bind reads the current
 * selection from the shared filter map and collapses the row when there are no departments.
 * Otherwise it clears the container and the checkBoxes registry, then calls createDepartmentView
 * for each top-level department. createDepartmentView recurses into child_list and passes down the
 * ids of all ancestors, so a row shows checked when it or any ancestor is the selected id.
 * Checking a box makes it the single selected id and unchecks every other checked box in the
 * registry.
 */
package com.talsazo.hrd.ui.main.filter.viewholder

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import net.cachapa.expandablelayout.ExpandableLayout

class DepartmentViewHolder(
    itemView: View,
    private var context: Context,
    private var dataManager: DataManager,
    private var contentClickListener: DepartmentSelectListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Zero means no selection. This one id is shared by every row of the tree, so only one
     * department id is held at a time.
     */
    private var selectedDepartmentId: Int = 0
    /**
     * Holds every checkbox made by createDepartmentView at any depth, in creation order. The click
     * handler walks it to uncheck the other boxes.
     */
    private var checkBoxes = arrayListOf<CheckBox>()

    fun bind(departmentList: ArrayList<Department>?, filterData: HashMap<String, Any?>) {
        // If the key is missing, nothing is selected. A value that is not an Int throws
        // ClassCastException.
        selectedDepartmentId = 0
        filterData["department"]?.let { selectedDepartmentId = it as Int }

        // A null or empty list sets height 0 and zero margins so the row takes no space. No header
        // or listeners are set in this case.
        if (departmentList.isNullOrEmpty()) {
            itemView.layoutParams.apply {
                height = 0
            }
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(context, params,0,0,0,0, itemView)
        } else {
            // Sets the height back, because a reused holder may have been collapsed by an earlier
            // empty bind.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            //header
            itemView.findViewById<TextViewCustom>(ViewIds.titleText).text =
                dataManager.getDict("department")

            // The layout's shared RecyclerView body is hidden, and departments go into
            // departmentContainer instead.
            itemView.findViewById<RecyclerView>(ViewIds.contentRecyclerView).visibility = View.GONE

            itemView.findViewById<LinearLayout>(ViewIds.departmentContainer).visibility = View.VISIBLE
            // Clearing the container and the registry together keeps them in step. Without this, a
            // rebind would append a second tree and keep unchecking stale boxes.
            itemView.findViewById<LinearLayout>(ViewIds.departmentContainer)?.removeAllViews()
            checkBoxes.clear()


            // Opens the section without animation on every bind and sets the arrow to 180, the
            // fully expanded angle. The listener maps a fraction from 0 to 1 onto 0 to 180
            // degrees, so a half-open section shows 90.
            itemView.findViewById<ExpandableLayout>(ViewIds.expandableContent).expand(false)
            itemView.findViewById<ImageView>(ViewIds.arrowIcon).rotation =
                180f

            itemView.findViewById<ConstraintLayout>(ViewIds.headerLayout).setOnClickListener {
                itemView.findViewById<ExpandableLayout>(ViewIds.expandableContent).toggle(true)
            }
            itemView.findViewById<ExpandableLayout>(ViewIds.expandableContent)
                .setOnExpansionUpdateListener { expansionFraction, _ ->
                    itemView.findViewById<ImageView>(ViewIds.arrowIcon).rotation =
                        180 * expansionFraction
                }

            // Each top-level department starts with an empty ancestor list.
            for (department in departmentList) {
                itemView.findViewById<LinearLayout>(ViewIds.departmentContainer)
                    .addView(createDepartmentView(department, arrayListOf()))
            }
        }
    }

    /**
     * Checked boxes take dataManager.primaryColor, which Color.parseColor throws
     * IllegalArgumentException on if it cannot parse the string. Unchecked boxes take gray. A new
     * ColorStateList is built for each checkbox.
     */
    private fun createCheckColors(): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            Color.parseColor(dataManager.primaryColor),
            ContextCompat.getColor(context, R.color.gray)
        )
        return ColorStateList(states, colors)
    }

    fun createDepartmentView(
        department: Department,
        parentIdList: ArrayList<Int>
    ): View {
        val viewChildListSelect = LayoutInflater.from(context).inflate(R.layout.view_child_list_select, null)
        viewChildListSelect.findViewById<TextViewCustom>(ViewIds.childNameText).text =
            "${department.id}"
        // The shared row shows cb by default; this tree joins childCheckBox.
        viewChildListSelect.findViewById<View>(ViewIds.cb).visibility = View.GONE
        viewChildListSelect.findViewById<CheckBox>(ViewIds.childCheckBox).apply {
            visibility = View.VISIBLE
            // The tag keeps the id so the click handler can compare boxes by id, reading it back
            // with as Int.
            tag = department.id
            buttonTintList = createCheckColors()

            // Example: with 5 selected and a tree 5 → 9 → 12, box 9 gets parentIdList [5] and box
            // 12 gets [5, 9], so both show checked.
            isChecked = parentIdList.contains(selectedDepartmentId) || department.id == selectedDepartmentId
            // A CheckBox toggles itself before calling its click listener, so isChecked here is
            // already the new state.
            setOnClickListener {
                if (isChecked) {
                    selectedDepartmentId = department.id
                    contentClickListener.onFilterSelected("department", department.id, true)
                    // The registry also holds descendants that show checked only because of an
                    // ancestor, so those are unchecked here too.
                    val unCheckBoxes = checkBoxes.filter {
                        it.isChecked && it.tag as Int != selectedDepartmentId
                    }
                    for (checkBox in unCheckBoxes) {
                        checkBox.isChecked = false
                    }
                } else {
                    contentClickListener.onFilterSelected(
                        "department",
                        department.id,
                        false
                    )
                }
            }
        }
        // Registered before the recursion below, so each parent comes before its children in the
        // list.
        checkBoxes.add(viewChildListSelect.findViewById(ViewIds.childCheckBox))
        if (department.child_list.isNullOrEmpty()) {
            // INVISIBLE still takes up the arrow's space, unlike GONE.
            viewChildListSelect.findViewById<ImageView>(ViewIds.childArrowIcon).visibility = View.INVISIBLE
        } else {
            viewChildListSelect.findViewById<ImageView>(ViewIds.childArrowIcon).visibility = View.VISIBLE

            viewChildListSelect.findViewById<LinearLayout>(ViewIds.childHeaderLayout).setOnClickListener {
                viewChildListSelect.findViewById<ExpandableLayout>(ViewIds.childExpandableContent).toggle(true)
            }
            // Child arrows turn from 0 to 90 degrees as the child section opens.
            viewChildListSelect.findViewById<ExpandableLayout>(ViewIds.childExpandableContent)
                .setOnExpansionUpdateListener { expansionFraction, _ ->
                    viewChildListSelect.findViewById<ImageView>(ViewIds.childArrowIcon).rotation =
                        90 * expansionFraction
                }

            for (childList in (department.child_list ?: arrayListOf())) {
                // Copies the list so siblings and deeper levels do not share one list. Each child
                // gets its ancestors plus this department's id, and the contains check keeps ids
                // from repeating.
                val childParentIdList = ArrayList(parentIdList)
                if (!childParentIdList.contains(department.id)) {
                    childParentIdList.add(department.id)
                }
                val childView = createDepartmentView(childList, childParentIdList)
                viewChildListSelect.findViewById<LinearLayout>(ViewIds.childContainer).addView(childView)
            }
        }
        return viewChildListSelect
    }

    /**
     * Called with key "department", the department id, and the box's new checked state.
     */
    interface DepartmentSelectListener {
        fun onFilterSelected(key: String, value: Any, isSelected: Boolean)
    }
}
