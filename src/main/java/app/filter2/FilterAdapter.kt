/*
 * Renders a variable list of spinners and reports choices upward. setData stores the lists and the
 * caller's two maps. getItemCount and onBindViewHolder map positions to the sort, filter and
 * content-type rows. Each row's show call rebuilds its spinner and preselects the stored value.
 * Choices only reach the listener, except that picking "all category" also removes the stored
 * category id here.
 */
package app.filter2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * Rows of FilterActivity, each a titled spinner (vh_new_filter_option, as FilterAdapter2's rows):
 * the sort row first, then one row per filter, then a content-type row when content types were
 * passed. A "category" filter lists the subcategories instead of its own options. Choices go to
 * OnFilterChangeListener; stored values are restored from the maps given to setData.
 */
class FilterAdapter : RecyclerView.Adapter<FilterAdapter.SpinnerViewHolder>() {

    interface OnFilterChangeListener {
        /** "-1" stands for the leading "all" entry. */
        fun onFilterChanged(value: String, param: String)

        /**
         * i is the spinner position, and its meaning depends on isFromSurvey, as bindSort lays it
         * out.
         */
        fun onSortSelected(i: Int, param: String)

        /**
         * This adapter only ever fills the first id; the other three always arrive null.
         */
        fun onCategoryIdsSelected(categoryId1: Int?, categoryId2: Int?, categoryId3: Int?, categoryId4: Int?)

        /** An empty value means no content type is chosen. */
        fun setCategoryContentType(value: String)
    }

    /**
     * setData must run before the first bind: even with no data getItemCount is 1, and bindSort
     * reads this field.
     */
    private lateinit var dataManager: DataManager
    private var filters: List<Filter> = emptyList()
    private var subCategories: List<SubCategory> = emptyList()
    private var contentTypes: List<BaseContentType> = emptyList()
    /**
     * Keys read here are filter params, "ordering" and "category-content-type"; values are
     * compared as text.
     */
    private var filterData: HashMap<String, Any?> = HashMap()
    /**
     * Only key "1" is read here; it holds the chosen subcategory id as text.
     */
    private var filterDataCategory: HashMap<String, String> = HashMap()
    /**
     * When true, bindSort drops the "popular" sort option.
     */
    private var isFromSurvey = false
    private var listener: OnFilterChangeListener? = null

    fun setData(
        activity: Activity,
        dataManager: DataManager,
        filterList: ArrayList<Filter>?,
        filterCategoryList: ArrayList<SubCategory>?,
        contentTypeList: ArrayList<BaseContentType>?,
        filterData: HashMap<String, Any?>,
        filterDataCategory: HashMap<String, String>,
        isFromSurvey: Boolean
    ) {
        this.dataManager = dataManager
        filters = filterList ?: emptyList()
        subCategories = filterCategoryList ?: emptyList()
        contentTypes = contentTypeList ?: emptyList()
        // The maps are kept by reference, not copied, so clearSelection and the category removal
        // change the caller's own maps.
        this.filterData = filterData
        this.filterDataCategory = filterDataCategory
        this.isFromSurvey = isFromSurvey
        // Every row rebinds, because both the row count and the row contents may change.
        notifyDataSetChanged()
    }

    fun setOnFilterChangeListener(listener: OnFilterChangeListener) {
        this.listener = listener
    }

    /** Clears the caller's maps (the same instances given to setData); rows rebind with "all". */
    fun clearSelection() {
        // Nothing is notified here, so visible spinners keep their choice until they are next
        // bound.
        filterData.clear()
        filterDataCategory.clear()
    }

    /**
     * Example: 3 filters with content types give 1 + 3 + 1 = 5 rows; without content types, 4.
     */
    override fun getItemCount(): Int = 1 + filters.size + if (contentTypes.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerViewHolder =
        SpinnerViewHolder(parent.inflateLayout(R.layout.vh_new_filter_option))

    override fun onBindViewHolder(holder: SpinnerViewHolder, position: Int) {
        when {
            position == 0 -> holder.bindSort()
            // With 3 filters, positions 1 to 3 bind filters[0] to filters[2], and position 4 binds
            // the content-type row.
            position <= filters.size -> holder.bindFilter(filters[position - 1])
            else -> holder.bindContentTypes()
        }
    }

    inner class SpinnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A getter, so it looks the view up again on each access.
         */
        private val spinner: Spinner get() = itemView.findViewById(ViewIds.filterSpinner)

        private fun show(title: String?, options: List<String>, selected: Int, onSelected: (Int) -> Unit) {
            itemView.findViewById<TextViewCustom>(ViewIds.filterTitle).text = title
            // The listener is cleared before the adapter and selection change and set again
            // afterwards, so those steps don't run the previous binding's callback.
            spinner.onItemSelectedListener = null
            spinner.adapter = ArrayAdapter(itemView.context, R.layout.view_text_spinner, options)
            spinner.setSelection(if (selected in options.indices) selected else 0)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected(position)
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        /** Survey lists have no "popular" entry; FilterActivity.onSortSelected reads the index so. */
        fun bindSort() {
            // values[i] is the ordering for option i. With isFromSurvey, index 1 is "name";
            // otherwise index 1 is "popular" and "name" is index 2.
            val values = if (isFromSurvey) listOf("", "name", "-name") else listOf("", "popular", "name", "-name")
            val options = arrayListOf(dataManager.getDict("latest"))
            if (!isFromSurvey) options.add(dataManager.getDict("popular"))
            options.add("A-Z")
            options.add("Z-A")
            // A missing "ordering" becomes "", index 0, which is "latest". A stored value not in
            // values gives -1, which show turns into 0.
            show(dataManager.getDict("sort_by"), options, values.indexOf("${filterData["ordering"] ?: ""}")) {
                listener?.onSortSelected(it, "ordering")
            }
        }

        /**
         * A null param becomes "", so the listener can receive an empty param.
         */
        fun bindFilter(filter: Filter) {
            val param = filter.param ?: ""
            if (param == "category") {
                val options = arrayListOf(dataManager.getDict("all_category")) + subCategories.map { it.name }
                val stored = filterDataCategory["1"]
                // A stored id found at list index k selects option k + 1; not found gives -1 + 1 =
                // 0, "all category". Example: stored "12" matching subCategories[2] selects option
                // 3.
                show(filter.name, options, subCategories.indexOfFirst { "${it.id}" == stored } + 1) { index ->
                    listener?.onCategoryIdsSelected(if (index == 0) null else subCategories[index - 1].id, null, null, null)
                    // A real pick only reaches the listener; this map is changed here only for
                    // "all".
                    if (index == 0) filterDataCategory.remove("1")
                }
            } else {
                val list = filter.option_list ?: emptyList()
                val options = arrayListOf(dataManager.getDict("select_all")) + list.map { it.name }
                // Stored values of any type are compared as text, so 5 and "5" both match an
                // option id of 5.
                val stored = filterData[param]?.let { "$it" }
                show(filter.name, options, list.indexOfFirst { "${it.getId()}" == stored } + 1) { index ->
                    listener?.onFilterChanged(if (index == 0) "-1" else "${list[index - 1].getId()}", param)
                }
            }
        }

        fun bindContentTypes() {
            val options = arrayListOf(dataManager.getDict("select_all")) + contentTypes.map { it.name ?: "" }
            // Content types are matched by code, not by position or name.
            val stored = filterData["category-content-type"]?.let { "$it" }
            // Choosing "all", or a type with a null code, reports an empty string.
            show(dataManager.getDict("content_type"), options, contentTypes.indexOfFirst { it.code == stored } + 1) { index ->
                listener?.setCategoryContentType(if (index == 0) "" else contentTypes[index - 1].code ?: "")
            }
        }
    }
}
