/*
 * Builds one filter row as a collapsible tree of checkboxes, one per subcategory and nested child,
 * and keeps a single subcategory selected. bind reads the current selection from the "category"
 * entry of the filter map and rebuilds the whole tree through the recursive buildItemView. Every
 * checkbox built is recorded in checkBoxes, so onCheckChanged can untick all but the one just
 * chosen and report the change to the listener.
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
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import net.cachapa.expandablelayout.ExpandableLayout

class SubCategoryViewHolder(
    itemView: View,
    private val context : Context,
    private val dataManager: DataManager,
    private val listener: FilterListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The selected subcategory id, where 0 means none. bind resets it and onCheckChanged updates
     * it.
     */
    private var selectedId = 0
    /**
     * Holds checkboxes from every nesting level, not only the top one; bind clears it before each
     * rebuild.
     */
    private val checkBoxes : ArrayList<CheckBox> = arrayListOf()

    interface FilterListener {
        fun onFilterValueChanged(key: String?, selectedId: Any, isSelectedItems: Boolean)
    }

    fun bind(
        list : ArrayList<SubCategory>?,
        filterData : HashMap<String, Any?>
    ) {
        selectedId = 0
        filterData["category"]?.let {
            // The entry must be an Int; any other type makes this cast throw ClassCastException.
            selectedId = it as Int
        }

        if(list == null || list.isEmpty()) {
            // An empty or null list collapses the row to zero height and zero margins instead of
            // removing it. A non-empty list sets the height back to wrap_content.
            itemView.layoutParams.height = 0
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.instance.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            itemView.findViewById<TextViewCustom>(ViewIds.tv_header).text = dataManager.getDict("category")
            itemView.findViewById<RecyclerView>(ViewIds.rv).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.ll).visibility = View.VISIBLE
            // Removing the old views and clearing checkBoxes before rebuilding keeps a recycled
            // holder from showing duplicate rows or keeping stale checkboxes.
            itemView.findViewById<LinearLayout>(ViewIds.ll)?.removeAllViews()
            checkBoxes.clear()
            // The section starts expanded with no animation, so the arrow is set straight to 180
            // to match. The listener below then maps the expansion fraction from 0 to 1 onto 0 to
            // 180 degrees.
            itemView.findViewById<ExpandableLayout>(ViewIds.expandable_layout).expand(false)
            itemView.findViewById<ImageView>(ViewIds.img_arrow).rotation = 180F
            // The shared section layout shows the content-type sections' arrow by default.
            itemView.findViewById<ImageView>(ViewIds.arrowIcon).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.img_arrow).visibility = View.VISIBLE

            itemView.findViewById<ConstraintLayout>(ViewIds.cl).setOnClickListener {
                itemView.findViewById<ExpandableLayout>(ViewIds.expandable_layout).toggle(true)
            }

            itemView.findViewById<ExpandableLayout>(ViewIds.expandable_layout).setOnExpansionUpdateListener { expansionFraction, state ->
                itemView.findViewById<ImageView>(ViewIds.img_arrow).rotation = expansionFraction * 180
            }

            for (item in list) {
                // Top-level items start with an empty ancestor list.
                itemView.findViewById<LinearLayout>(ViewIds.ll).addView(buildItemView(item, arrayListOf()))
            }
        }
    }

    fun buildItemView(subCategory : SubCategory, parentIdList : ArrayList<Int>): View {
        val viewChildListSelect = LayoutInflater.from(context).inflate(R.layout.view_child_list_select, null)
        viewChildListSelect.findViewById<TextViewCustom>(ViewIds.tv_name).text = subCategory.name
        val cb = viewChildListSelect.findViewById<CheckBox>(ViewIds.cb)
        cb.tag = subCategory.id
        cb.buttonTintList = createCheckTint()
        // A box is also checked when any ancestor is the selection. With tree 1 > 4 > 9 and
        // selectedId 1, item 4 has ancestors [1] and item 9 has [1, 4], so both are checked along
        // with 1.
        cb.isChecked = parentIdList.contains(selectedId) || subCategory.id == selectedId
        // An OnClickListener fires only on user taps, so setting isChecked in code elsewhere does
        // not call onCheckChanged.
        cb.setOnClickListener { _ -> onCheckChanged(cb, subCategory) }

        checkBoxes.add(viewChildListSelect.findViewById(ViewIds.cb))

        if(subCategory.child_list.isNullOrEmpty()) {
            viewChildListSelect.findViewById<ImageView>(ViewIds.img_child_arrow).visibility = View.INVISIBLE
        } else {
            viewChildListSelect.findViewById<ImageView>(ViewIds.img_child_arrow).visibility = View.VISIBLE
            viewChildListSelect.findViewById<LinearLayout>(ViewIds.ll_header).setOnClickListener {
                viewChildListSelect.findViewById<ExpandableLayout>(ViewIds.expandable_child_layout).toggle(true)
            }

            viewChildListSelect.findViewById<ExpandableLayout>(ViewIds.expandable_child_layout).setOnExpansionUpdateListener { expansionFraction, state ->
                viewChildListSelect.findViewById<ImageView>(ViewIds.img_child_arrow).rotation = expansionFraction * 90
            }

            for(subcategory in subCategory.child_list) {
                // Each child gets its own copy of the ancestor chain so siblings do not share ids
                val childParentIdList = ArrayList(parentIdList)
                if(!childParentIdList.contains(subCategory.id)) {
                    childParentIdList.add(subCategory.id)
                }
                viewChildListSelect.findViewById<LinearLayout>(ViewIds.ll_child).addView(buildItemView(subcategory, childParentIdList))
            }
        }

        return viewChildListSelect
    }

    private fun createCheckTint(): ColorStateList {
        // Checked boxes use the data manager's primary color and unchecked boxes use gray.
        // Color.parseColor throws IllegalArgumentException if primaryColor is not a parseable
        // color string.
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


    private fun onCheckChanged(cb: CheckBox, item: SubCategory) {
        if(cb.isChecked) {
            selectedId = item.id
            listener.onFilterValueChanged("category", item.id, true)
            val removeList = arrayListOf<CheckBox>()
            // Every other checked box in the tree is unticked, including descendants that were
            // shown checked through an ancestor, so only the tapped box stays checked.
            for(cb in checkBoxes) {
                if(cb.isChecked && cb.tag as Int != selectedId) {
                    removeList.add(cb)
                }
            }

            for(removeCb in removeList) {
                removeCb.isChecked = false
            }
        } else {
            // Unticking reports false to the listener but leaves selectedId as it was.
            listener.onFilterValueChanged("category", item.id, false)
        }
    }
}
