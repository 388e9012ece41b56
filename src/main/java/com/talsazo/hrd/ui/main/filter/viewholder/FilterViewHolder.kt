/*
 * Binds one filter row of a RecyclerView to a spinner whose first entry stands for every option
 * and whose later entries are the filter's options. bind stores the filter and the shared
 * parameter map. It gives rows without options zero height, and otherwise calls populateSpinner,
 * which builds the adapter, attaches a listener and restores any value already stored for the
 * filter's param. The nested listener reads the holder's current filter on each selection and
 * reports a value and the param through selectionCallback, with "-1" standing for the first entry.
 */
package com.talsazo.hrd.ui.main.filter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R
import app.filter2.FilterAdapter2.OnFilterSelectListener

class FilterViewHolder(
    itemView: View,
    private val mDataManager: DataManager,
    val selectionCallback: OnFilterSelectListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Spinner labels: index 0 is the "select_all" dictionary text and index i + 1 is
     * option_filter[i], an offset that the adapter and the listener both depend on.
     */
    private val spinnerItems = ArrayList<String?>()
    private var filterParams = HashMap<String, Any?>()

    private lateinit var selectedFilter: Filter

    fun bind(
        mFilter: Filter,
        filterData: HashMap<String, Any?>
    ) {
        selectedFilter = mFilter
        // The map is taken by reference, so the restore step in populateSpinner reads whatever the
        // caller has stored in it.
        this.filterParams = filterData
        if (mFilter.option_filter == null) {
            // A filter without options is kept in the list but given zero height; one with options
            // gets wrap_content back.
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            populateSpinner()
        }
    }

    fun populateSpinner() {
        var selectedValue: String? = null
        var selectedParam: String? = ""
        itemView.findViewById<TextViewCustom>(ViewIds.filterName).text = selectedFilter.name

        // Cleared first because a recycled holder is bound again for another filter and would
        // otherwise keep the old labels.
        spinnerItems.clear()
        spinnerItems.add(mDataManager.getDict("select_all"))
        selectedFilter.option_filter!!.forEach {
            spinnerItems.add(it.name)
        }

        val adapter = object : ArrayAdapter<String?>(
            itemView.context,
            R.layout.view_text_spinner,
            spinnerItems
        ) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent) as TextView
                if (position == 0) {
                    view.setTextColorRes(R.color.black)
                } else {
                    // Options whose count is 0 are drawn gray, matching isEnabled below, which
                    // makes them unselectable.
                    if (selectedFilter.option_filter!![position - 1].count == 0)
                        view.setTextColorRes(R.color.gray)
                    else
                        view.setTextColorRes(R.color.black)
                }

                return view
            }

            override fun isEnabled(position: Int): Boolean {
                // Position 0 is always enabled; for options with counts [3, 0], position 1 is
                // enabled and position 2 is not.
                return !(position != 0 && selectedFilter.option_filter!![position - 1].count == 0)
            }
        }

        itemView.findViewById<Spinner>(ViewIds.filterSpinner).apply {
            this.adapter = adapter
            // The listener gets copies of these two locals, so later assignments to selectedValue
            // in this method do not reach it.
            onItemSelectedListener = FilterItemSelectedListener(
                selectedValue,
                selectedParam,
                this@FilterViewHolder,
            )
            // The "all" entry is selected first, so a filter with no stored value starts there.
            setSelection(0)
        }

        // For the entry keyed by this filter's param, each option whose value equals the stored
        // value's string form is selected at index + 1; a stored "5" with option values ["3", "5"]
        // selects position 2.
        filterParams.filter {
            it.key == selectedFilter.param
        }.forEach {
            selectedValue = it.value.toString()
            selectedFilter.option_filter!!.indices.filter { i ->
                selectedFilter.option_filter!![i].value == selectedValue
            }.forEach { i ->
                itemView.findViewById<Spinner>(ViewIds.filterSpinner).setSelection(i + 1)
            }
        }
    }

    /**
     * Holds its own selectedValue and selectedParam, which are overwritten on every selection
     * before being reported.
     */
    private class FilterItemSelectedListener(
        private var selectedValue: String?,
        private var selectedParam: String?,
        private val holder: FilterViewHolder,
    ): AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            // The first entry is reported as "-1", and a null param is sent as an empty string.
            if (pos == 0) {
                selectedValue = "-1"
                selectedParam = holder.selectedFilter.param ?: ""
            }
            else {
                selectedValue = holder.selectedFilter.option_filter!![pos - 1].value
                selectedParam = holder.selectedFilter.param ?: ""
            }
            // Runs for each selection the spinner reports, which can include those made by
            // setSelection in populateSpinner.
            holder.selectionCallback?.onFilterSelected(selectedValue!!, selectedParam!!)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
