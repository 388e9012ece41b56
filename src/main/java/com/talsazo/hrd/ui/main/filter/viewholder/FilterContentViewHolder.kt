/*
 * Renders one row of a content-type filter list in a RecyclerView and reports the user's check
 * changes to a FilterListener. The owner calls bind with the content type, the shared filter map
 * and two mode ints, and render rebuilds the row from that state. The main checkbox and any child
 * checkboxes call applyFilter or the listener directly, each with a filter key and value. The main
 * and child callbacks coordinate through the checked and suppressCallback fields and a list of
 * child checkboxes that render builds.
 */
package com.talsazo.hrd.ui.main.filter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.extension.setCheckBoxTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R

class FilterContentViewHolder(
    itemView: View,
    private val dataManager: DataManager,
    private val listener: FilterListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The key is the filter map key, such as "content-type" or "type". The value is a code, id,
     * name or video type. The checked flag says whether to add or remove the value.
     */
    interface FilterListener {
        fun onFilterChanged(key: String?, value: Any, checked: Boolean)
        fun onTypeFilterChanged(key: String?, value: Any, checked: Boolean)
    }

    private var contentType: BaseContentType? = null
    /**
     * Mirrors the main checkbox, and applyFilter sends it to the listener.
     */
    private var checked = false
    /**
     * Set by a child uncheck just before it clears the main checkbox, so the main callback does
     * not also uncheck the other children.
     */
    private var suppressCallback = false
    private var filterType = 0
    private var displayMode = 0
    /**
     * Maps a filter key to a list of selected values, or to a String for "is_coniclex".
     */
    private var filterData: HashMap<String, Any?> = hashMapOf()

    fun bind(
        contentType: BaseContentType?,
        filterData: HashMap<String, Any?>,
        filterType: Int,
        displayMode: Int
    ) {
        this.contentType = contentType
        this.filterData = filterData
        this.filterType = filterType
        this.displayMode = displayMode
        // All of the row state above must be set before render runs, because render reads only
        // these fields.
        render()
    }

    fun render() {
        val cb = itemView.findViewById<CheckBox>(ViewIds.checkBox)
        // Filled with child checkboxes further down. The main checkbox listener captures this same
        // list, so it sees children added after the listener was attached.
        val list = arrayListOf<CheckBox>()
        val contentCode: String = if (displayMode == 8) {
            contentType?.id.toString()
        } else {
            // A null external_code survives takeIf and an empty one becomes null, so both fall
            // back to code.
            val ext = contentType?.external_code.takeIf { it?.isEmpty() != true }
                ?: contentType?.code
            ext ?: contentType?.code ?: ""
        }

        val filterKey = when (filterType) {
            2 -> "learning_type"
            3 -> "category-content-type"
            else -> "content-type"
        }
        // For example, a learning-type row (filterType 2) named "online" is looked up by "online"
        // in the "learning_type" list.
        val checkCode = if (filterType == 2) contentType?.name ?: "" else contentCode

        // The listener is removed before the reset so that restoring a recycled row's state does
        // not fire applyFilter with stale data.
        cb.setOnCheckedChangeListener(null)
        cb.isChecked = false
        checked = false
        // Restore checked state
        filterData.asSequence()
            .filter { (k, v) -> k == filterKey && (v as ArrayList<*>).contains(checkCode) }
            .forEach {
                // A video item counts as selected only if its type (1 when null) is also in the
                // "type" list.
                if (filterType == 1 && contentType?.code == "video.video") {
                    val typeList = filterData["type"] as ArrayList<*>?
                    if (typeList?.contains(contentType?.type ?: 1) == true) {
                        cb.isChecked = true
                        checked = true
                    }
                } else if (filterType == 0) {
                    val ctList = filterData["content-type"] as ArrayList<*>?
                    if (ctList?.contains(checkCode) == true) {
                        cb.isChecked = true
                        checked = true
                    }
                } else {
                    cb.isChecked = true
                    checked = true
                }
            }

        // "false" selects the row named "internal" and "true" selects the row named "external".
        if (filterType == 4 && filterData["is_coniclex"] != null) {
            val value = filterData["is_coniclex"] as String
            if (value == "false" && contentType?.name == "internal") {
                cb.isChecked = true; checked = true
                cb.setCheckBoxTintHex(dataManager.getPrimaryColor())
            } else if (value == "true" && contentType?.name == "external") {
                cb.isChecked = true; checked = true
                cb.setCheckBoxTintHex(dataManager.getPrimaryColor())
            }
        }

        // Dictionary key
        var dictKey = contentType?.code ?: ""
        if (filterType == 1 || filterType == 0) {
            dictKey = when (contentType?.code) {
                "video.video" -> contentType?.name ?: contentType?.code ?: ""
                "internal.learning_path.*",
                "learning_path.learningpath",
                "external.learning_path.*" -> "pathway"
                else -> contentType?.code ?: ""
            }
        }
        // These two names override the key chosen above, whatever the filterType.
        if (contentType?.name == "online") dictKey = "duration_pathway"
        else if (contentType?.name == "schedule") dictKey = "schedule_pathway"

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text =
            if (contentType?.count == null) {
                String.format("%s", dataManager.getDict(dictKey))
            } else {
                val label = if (dictKey == "learning_content.learningcontent" || dictKey == "internal.learningcontent")
                    dataManager.getDict("menu_learning_content")
                else
                    dataManager.getDict(dictKey)
                String.format("%s (%s)", label, contentType?.count ?: 0)
            }

        // Icon
        if (filterType == 0 || filterType == 1) {
            itemView.findViewById<ImageView>(ViewIds.imgContent).setImageFromResource(
                SlotContentHelper.getContentIconRes(
                    contentType?.code ?: "",
                    contentType?.type ?: 1
                )
            )
        } else if (filterType == 4) {
            itemView.findViewById<ImageView>(ViewIds.imgContent).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgContent).setImageFromResource(
                ContentTypeHelper.iconResForContentType(contentType?.code ?: "")
            )
        }

        // Clears children from an earlier bind, so a recycled holder does not stack rows.
        itemView.findViewById<LinearLayout>(ViewIds.layoutChild).removeAllViews()
        // A zero count disables the row. Its checkbox keeps the null listener set above, so it can
        // report nothing.
        if (contentType?.count == 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).setTextColorHex(dataManager.getButtonDisableColor())
            itemView.findViewById<ImageView>(ViewIds.imgContent)
                .setColorFilter(Color.parseColor(dataManager.getButtonDisableColor()))
            cb.setCheckBoxTintHex(dataManager.getButtonDisableColor())
            cb.isClickable = false
            itemView.setOnClickListener(null)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).setTextColorHex(dataManager.getBlackColor())
            itemView.findViewById<ImageView>(ViewIds.imgContent)
                .setColorFilter(Color.parseColor(dataManager.getBlackColor()))
            cb.isClickable = true
            cb.buttonTintList = buildCheckTint()
            cb.setOnCheckedChangeListener { btn, isChecked -> onMainCheckChanged(this, list, btn, isChecked) }
            // A tap anywhere on the row flips the checkbox, and that goes through the same
            // checked-change listener.
            itemView.setOnClickListener { toggleMainOnClick(cb, it) }

            val children = contentType?.learning_content_list
            if (!children.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutChild).visibility = View.VISIBLE
                children.forEach { type ->
                    val child = LayoutInflater.from(itemView.context)
                        .inflate(R.layout.vh_radio_content_child, null, false)
                    // A child is pre-checked when its id is in the "content-type" list. A video
                    // child also needs its type, 1 when null, in "type". This is set before its
                    // listener is attached, so restoring fires no callback.
                    filterData.asSequence()
                        .filter { (k, v) -> k == "content-type" && (v as ArrayList<*>).contains(type.id) }
                        .forEach {
                            if (filterType == 1 && type.code == "video.video") {
                                val typeList = filterData["type"] as ArrayList<*>?
                                if (typeList?.contains(type.type ?: 1) == true) {
                                    child.findViewById<CheckBox>(ViewIds.checkBoxChild).isChecked = true
                                }
                            } else {
                                child.findViewById<CheckBox>(ViewIds.checkBoxChild).isChecked = true
                            }
                        }
                    child.findViewById<ImageView>(ViewIds.imgContent_child).setImageFromResource(
                        SlotContentHelper.getContentIconRes(type.code ?: "", type.type ?: 1)
                    )
                    child.findViewById<TextViewCustom>(ViewIds.tvNameChild).text = String.format(
                        "%s ",
                        dataManager.getDict(ContentTypeHelper.dictForContentType(dataManager, type.code ?: ""))
                    )
                    val childCb = child.findViewById<CheckBox>(ViewIds.checkBoxChild)
                    childCb.isClickable = true
                    childCb.buttonTintList = buildCheckTint()
                    childCb.setOnCheckedChangeListener { btn, isChecked ->
                        onChildCheckChanged(type, this, cb, list, btn, isChecked)
                    }
                    child.setOnClickListener { toggleOnRowClick(child, it) }
                    // Registers the child for the cascade in onMainCheckChanged and the
                    // all-checked test in onChildCheckChanged.
                    list.add(child.findViewById<CheckBox>(ViewIds.checkBoxChild))
                    itemView.findViewById<LinearLayout>(ViewIds.layoutChild).addView(child)
                }
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutChild).visibility = View.GONE
            }
        }
    }

    /**
     * Sends the current checked state for this row under the key that matches filterType. Other
     * filterType values send nothing.
     */
    fun applyFilter() {
        val filterCode = if (displayMode == 8) {
            contentType?.id?.toString() ?: ""
        } else {
            val ext = contentType?.external_code.takeIf { it?.isEmpty() != true }
                ?: contentType?.code
            ext ?: contentType?.code ?: ""
        }
        when (filterType) {
            0 -> {
                // A video row also reports its type under "type", with 1 when the type is null.
                if (contentType!!.code == "video.video")
                    listener.onTypeFilterChanged("type", contentType?.type ?: 1, checked)
                listener.onFilterChanged("content-type", filterCode, checked)
            }
            1 -> {
                if (contentType!!.code == "video.video")
                    listener.onTypeFilterChanged("type", contentType?.type ?: 1, checked)
                listener.onFilterChanged("content-type", filterCode, checked)
            }
            2 -> listener.onFilterChanged("learning_type", contentType?.name ?: "", checked)
            3 -> {
                // A null or empty external_code falls back to code.
                val ext = contentType?.external_code
                val categoryCode = if (ext.isNullOrEmpty()) contentType?.code else ext
                listener.onFilterChanged("category-content-type", categoryCode ?: "", checked)
            }
            4 -> listener.onFilterChanged("is_coniclex", contentType?.name ?: "", checked)
        }
    }

    /**
     * The checked state uses the primary color and the unchecked state uses gray.
     */
    private fun buildCheckTint() = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        ),
        intArrayOf(
            Color.parseColor(dataManager.getPrimaryColor()),
            ContextCompat.getColor(itemView.context, R.color.gray)
        )
    )

    private fun onMainCheckChanged(
        holder: FilterContentViewHolder,
        childList: ArrayList<CheckBox>,
        cb: CompoundButton,
        isChecked: Boolean
    ) {
        // A direct main toggle copies its state to every child, and each child then reports
        // through onChildCheckChanged. After a suppressed uncheck the children are left alone, and
        // a suppressed check still checks them all.
        if (!holder.suppressCallback) {
            childList.forEach { it.isChecked = isChecked }
        } else if (isChecked) {
            childList.forEach { it.isChecked = true }
        }
        // The flag is consumed by one main change.
        holder.suppressCallback = false
        holder.checked = isChecked
        holder.applyFilter()
    }

    private fun toggleMainOnClick(cb: CheckBox, view: View) {
        cb.isChecked = !cb.isChecked
    }

    /**
     * Reports the child's id under "content-type", and its type under "type" for video. It then
     * keeps the main checkbox consistent with the children.
     */
    private fun onChildCheckChanged(
        child: BaseContentType,
        holder: FilterContentViewHolder,
        mainCb: CheckBox,
        childList: ArrayList<CheckBox>,
        cb: CompoundButton,
        isChecked: Boolean
    ) {
        if (child.code == "video.video")
            holder.listener.onTypeFilterChanged("type", child.type ?: 1, isChecked)
        holder.listener.onFilterChanged("content-type", child.id, isChecked)
        if (isChecked) {
            // Checking the last unchecked child checks the main checkbox. In the cascade from the
            // main checkbox it is already checked, so setting it again fires nothing.
            if (childList.all { it.isChecked }) mainCb.isChecked = true
        } else {
            // The flag stays set if the main checkbox was already unchecked, because no callback
            // runs to reset it.
            holder.suppressCallback = true
            mainCb.isChecked = false
        }
    }

    private fun toggleOnRowClick(child: View, view: View) {
        child.findViewById<CheckBox>(ViewIds.checkBoxChild).isChecked =
            !child.findViewById<CheckBox>(ViewIds.checkBoxChild).isChecked
    }
}
