/*
 * Drives a RecyclerView of filter rows whose layout is chosen by one integer screen type.
 * setFilters must run first: it stores the lists, the shared filterData selection map and the
 * screen type, and fixes the row count from that type. setListeners must also run before the rows
 * that read its listeners are created or bound, because those fields are lateinit. getItemViewType
 * turns screen type and position into a view type, onCreateViewHolder turns that into a holder,
 * and onBindViewHolder picks which list, and which index into filters, each holder gets. Spinner
 * rows from the inner FilterSpinnerViewHolder report picks through OnFilterSelectListener and
 * restore their current pick from filterData, which resetFilterData empties before rebinding every
 * row.
 */
package app.filter2

import android.app.Activity
import android.content.Context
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
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.filter.viewholder.DepartmentViewHolder
import com.talsazo.hrd.ui.main.filter.viewholder.DepartmentViewHolder2
import com.talsazo.hrd.ui.main.filter.viewholder.FilterContentViewHolder
import com.talsazo.hrd.ui.main.filter.viewholder.FilterContentViewHolder2
import com.talsazo.hrd.ui.main.filter.viewholder.FilterViewHolder
import com.talsazo.hrd.ui.main.filter.viewholder.SubCategoryViewHolder
import com.talsazo.kha.R

/**
 * Shows no rows until setFilters is called; setFilters does not notify the adapter, so the caller
 * must refresh it after replacing the data.
 */
class FilterAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    /**
     * Selection map shared with the caller and every bound holder; setFilters stores the caller's
     * own instance, so clearing it here also clears the caller's map.
     */
    private var filterData:HashMap<String,Any?> = HashMap()
    /**
     * Set only by setFilters; it stays 0 before then, and for screen types that size the list from
     * filters it keeps its earlier value when the list passed is null.
     */
    private var itemCount: Int = 0

    private var filters: ArrayList<Filter>? = null
    private var departments: ArrayList<Department>? = null
    private var departmentOptions: ArrayList<Department>? = null
    private var subCategories: ArrayList<SubCategory>? = null
    private var contentTypes: ArrayList<BaseContentType>? = null
    private var selectListener: OnFilterSelectListener? = null
    /**
     * Screen type from setFilters; it decides the row count, each row's view type, the filters
     * index each spinner row binds and the first label of spinner rows.
     */
    private var filterType: Int = 0
    /**
     * When true the sort spinner gains a popular entry at index 1, which moves the A-Z and Z-A
     * entries down by one.
     */
    private var popularEnabled: Boolean = false
    /**
     * Screen types 7, 8 and 9 have no sort row at position 0 and bind spinner rows to
     * filters[position] with no offset.
     */
    private val nonFilterTypes = arrayListOf(8, 7, 9)

    /**
     * These lateinit listeners come only from setListeners; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentClickListener: FilterContentViewHolder.FilterListener
    private lateinit var infinityExpandableListener: DepartmentViewHolder.DepartmentSelectListener
    private lateinit var infinityOptionListener: DepartmentViewHolder2.SelectionListener
    private lateinit var categoryExpandableListener: SubCategoryViewHolder.FilterListener

    /**
     * Dispatches on the holder class made in onCreateViewHolder, so the data a row gets follows
     * the same screen type and position rules as getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilterContentViewHolder2 -> {
                // Only screen type 1 gives each content row its own filter's option_content; every
                // other type gives all content rows the same contentTypes list.
                if (filterType == 1)
                    holder.bind(filters!![position].option_content,contentClickListener,filterData)
                else holder.bind(contentTypes, contentClickListener,filterData)
            }
            is FilterSpinnerViewHolder -> {
                // Position 0 is the sort row for every screen type except 7, 8 and 9.
                if (position == 0 && !nonFilterTypes.contains(filterType)) {
                    holder.bindSortOptions()
                } else {
                    // A null filters list leaves the spinner row unbound. For types 1, 7, 8 and 9
                    // the index is the position itself, so type 9 binds filters[0] and filters[1]
                    // at rows 0 and 1.
                    if (filters != null) {
                        // Branch for screen types 0, 1, 99, 7, 8 and 9.
                        if (filterType == 0 || filterType == 1 || filterType == 99 || nonFilterTypes.contains(
                                filterType
                            )
                        ) {
                            // Type 0 puts the sort row at 0 and a content row at 1, so spinner row
                            // 2 maps to filters[0]; with itemCount filter.size + 2 the last row
                            // maps to the last filter.
                            if (filterType == 0)
                                holder.bindFilterOptions(filters!![position - 2], subCategories)
                            else if (filterType == 99) {
                                // Type 99 has a content row at 1 and a subcategory row at 3, so
                                // spinner rows 2, 4, 5 map to filters 0, 1, 2; for example
                                // position 4 gives filters[1].
                                if (position == 2)
                                    holder.bindFilterOptions(filters!![0], subCategories)
                                else
                                    holder.bindFilterOptions(filters!![position - 3], subCategories)
                            } else
                                holder.bindFilterOptions(filters!![position], subCategories)
                        } else {
                            // The remaining types have only the sort row before the spinner rows,
                            // so position 1 maps to filters[0]; for type 5 that is its single
                            // spinner row.
                            holder.bindFilterOptions(filters!![position - 1], subCategories)
                        }
                    }
                }
            }
            is FilterViewHolder -> {
                // getItemViewType yields this holder only at position 0, so it always binds
                // filters[0].
                filters?.let { holder.bind(it[position],filterData) }
            }
            is DepartmentViewHolder -> {
                holder.bind(departments,filterData)
            }
            is DepartmentViewHolder2 -> {
                // holder.filterType is the trailing constructor argument passed in
                // onCreateViewHolder, 10, 11 or 12; view type 6 passes none.
                when (holder.filterType) {
                    11 -> holder.bindFilterData(
                        departmentOptions,filterData
                    )
                    // Type 12 rows get a fixed two-entry list with ids 0 and 1 whose names are
                    // looked up in the dictionary.
                    12 -> {
                        val list = arrayListOf<Department>(
                            Department(0, dataManager.getDict("duration")),
                            Department(1, dataManager.getDict("schedule"))
                        )
                        holder.bindFilterData(list,filterData)
                    }
                    else -> holder.bindFilterData(departments,filterData)
                }
            }
            is SubCategoryViewHolder -> {
                holder.bind(subCategories,filterData)
            }
        }
    }

    /**
     * View types 0 and 2, and any unlisted value, fall through to a spinner row. Content rows
     * differ only by the fourth argument: 0 for view type 1 (3 when the screen type is 4), 2 for
     * view type 4, 1 for 5 and 4 for 9.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> FilterContentViewHolder2(parent.inflateLayout(R.layout.view_expandable_recyclerview), context,dataManager,if (filterType == 4) 3 else 0,filterType)
            3 -> FilterViewHolder(
                parent.inflateLayout(R.layout.vh_new_filter_option),dataManager,selectListener)
            4 -> FilterContentViewHolder2(parent.inflateLayout(R.layout.view_expandable_recyclerview), context,dataManager,2,filterType)
            5 -> FilterContentViewHolder2(parent.inflateLayout(R.layout.view_expandable_recyclerview), context,dataManager,1,filterType)
            // View type 6 builds the holder without the trailing type argument that view types 10
            // to 12 pass.
            6 -> DepartmentViewHolder2(
                parent.inflateLayout(
                    R.layout.vh_new_filter_option
                ), context, dataManager,
                infinityOptionListener
            )
            7 -> FilterSpinnerViewHolder(parent.inflateLayout(R.layout.vh_new_filter_option))
            8 -> SubCategoryViewHolder(parent.inflateLayout(R.layout.view_expandable_recyclerview), context,dataManager, categoryExpandableListener)
            9 -> FilterContentViewHolder2(parent.inflateLayout(R.layout.view_expandable_recyclerview), context,dataManager,4,filterType)
            10 -> DepartmentViewHolder2(
                parent.inflateLayout(
                    R.layout.vh_new_filter_option
                ), context, dataManager,
                infinityOptionListener,10
            )
            11 -> DepartmentViewHolder2(
                parent.inflateLayout(
                    R.layout.vh_new_filter_option
                ), context, dataManager,
                infinityOptionListener,11
            )
            12 -> DepartmentViewHolder2(
                parent.inflateLayout(
                    R.layout.vh_new_filter_option
                ), context, dataManager,
                infinityOptionListener,12
            )
            else -> FilterSpinnerViewHolder(parent.inflateLayout(R.layout.vh_new_filter_option))
        }
    }

    /**
     * Must run before the adapter lays out rows, because getItemCount, getItemViewType and every
     * bind read what it stores.
     */
    fun setFilters(
        context: Context,
        mDataManager: DataManager,
        type: Int,
        filter: ArrayList<Filter>?,
        contentTypes: ArrayList<BaseContentType>?,
        filterData:HashMap<String,Any?>,
        departmentList: ArrayList<Department>?,
        subCategoryList: ArrayList<SubCategory>?,
        departmentOptions: ArrayList<Department>?,
        popularEnable: Boolean
    ) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.context = context as Activity
        dataManager = mDataManager
        filterType = type
        filters = filter
        this.contentTypes = contentTypes
        departments = departmentList
        subCategories = subCategoryList
        this.filterData = filterData
        this.departmentOptions = departmentOptions
        popularEnabled = popularEnable
        // Example: type 0 with three filters gives 5 rows (sort, content, three spinners); type 99
        // with three filters gives 6, the extra row holding subcategories.
        when (type) {
            0 -> if (filter != null) {
                itemCount = filter.size + 2
            }
            1 -> itemCount = 5
            // Fixed counts must match the positions getItemViewType handles for that type; for
            // type 10 those are rows 0 to 3.
            2, 3, 4, 8 -> itemCount = 2
            5 -> itemCount = 3
            99 -> if (filter != null) {
                itemCount = filter.size + 3
            }
            7 -> itemCount = 1
            9 -> itemCount = 3
            10 -> itemCount = 4
            else -> if (filter != null) {
                itemCount = filter.size + 1
            }
        }
    }

    /**
     * View types 6, 8 and 10 to 12 read the option and category listeners when created, and
     * content rows read contentClickListener when bound.
     */
    fun setListeners(
        selectListener: OnFilterSelectListener,
        contentClickListener: FilterContentViewHolder.FilterListener,
        infinityExpandableChildListener: DepartmentViewHolder.DepartmentSelectListener,
        infinityOptionChildListener: DepartmentViewHolder2.SelectionListener,
        categoryInfinityExpandableListener: SubCategoryViewHolder.FilterListener,
    ) {
        this.selectListener = selectListener
        this.contentClickListener = contentClickListener
        infinityExpandableListener = infinityExpandableChildListener
        infinityOptionListener = infinityOptionChildListener
        categoryExpandableListener = categoryInfinityExpandableListener
    }

    /**
     * Returns 0 until setFilters has run.
     */
    override fun getItemCount(): Int = itemCount

    // Row view types depend on the screen type given in setFilters
    override fun getItemViewType(position: Int): Int {
        return when (filterType) {
            0 -> when (position) {
                0 -> 0
                1 -> 1
                else -> 2
            }
            // Position 2 and positions from 4 up stay spinner rows, which matches the filters
            // offsets in onBindViewHolder.
            99 -> when (position) {
                0 -> 0
                1 -> 5
                3 -> 8
                else -> 2
            }
            2, 4 -> if (position == 0) 0 else 1
            3 -> when (position) {
                0 -> 0
                1 -> 1
                else -> 2
            }
            5 -> when (position) {
                0 -> 0
                1 -> 7
                else -> 6
            }
            6 -> if (position == 0) 0 else 2
            7 -> 1
            // Types 8 and 9 begin with spinner rows and end with one content row.
            8 -> if (position == 0) 2 else 1
            9 -> if (position == 2) 1 else 2
            10 -> when (position) {
                0 -> 0
                1 -> 12
                2 -> 10
                else -> 11
            }
            11 -> when (position) {
                0 -> 3
                1 -> 8
                else -> 2
            }
            else -> when (position) {
                0 -> 3
                1 -> 9
                2 -> 4
                3 -> 5
                else -> 2
            }
        }
    }

    /**
     * Clears the shared selection map, so on rebind every spinner gets no stored value to restore
     * and the other holders receive an empty map.
     */
    fun resetFilterData(){
        filterData.clear()
        notifyDataSetChanged()
    }

    /**
     * Spinner row used for both the sort choice and a filter's options; options backs the
     * ArrayAdapter and is rebuilt on every bind, so a recycled holder shows only the current row's
     * entries.
     */
    open inner class FilterSpinnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val options = ArrayList<String>()
        lateinit var adapter: ArrayAdapter<String>

        init {
            // The texts of the department and option rows, which share this layout, stay empty here.
            itemView.findViewById<TextViewCustom>(ViewIds.filterName).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.textFilterTitle).visibility = View.GONE
        }
        /**
         * With popularEnabled the entries are latest, popular, A-Z and Z-A; without it they are
         * latest, A-Z and Z-A. The listener sends only the index with the key ordering, so the
         * receiver must map it using the same popularEnabled value.
         */
        fun bindSortOptions() {
            val v = itemView
            v.findViewById<TextViewCustom>(ViewIds.filterTitle).text = dataManager.getDict("sort_by")
            options.clear()
            options.add(dataManager.getDict("latest"))
            if (popularEnabled) options.add(dataManager.getDict("popular"))
            options.add("A-Z")
            options.add("Z-A")
            adapter = ArrayAdapter(v.context, R.layout.view_text_spinner, options)
            v.findViewById<Spinner>(ViewIds.filterSpinner).adapter = adapter
            v.findViewById<Spinner>(ViewIds.filterSpinner).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        selectListener?.onOptionSelected(position, "ordering")
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            // Selection is set to 0 first, so a stored ordering value that matches no case leaves
            // latest shown; a match is then mapped to the index in the current entry list, e.g.
            // name gives 2 with popular shown and 1 without.
            v.findViewById<Spinner>(ViewIds.filterSpinner).setSelection(0)
            // A map has at most one ordering key, so this loop runs once or not at all.
            filterData.filter {  it.key == "ordering"   }.forEach{
                if(popularEnabled)
                    when(("${it.value}")){
                        "popular"-> v.findViewById<Spinner>(ViewIds.filterSpinner).setSelection(1)
                        "lastest"-> v.findViewById<Spinner>(ViewIds.filterSpinner).setSelection(0)
                        "name"-> v.findViewById<Spinner>(ViewIds.filterSpinner).setSelection(2)
                        "-name"-> v.findViewById<Spinner>(ViewIds.filterSpinner).setSelection(3)
                    }
                else
                    when(("${it.value}")){
                        "name"-> v.findViewById<Spinner>(ViewIds.filterSpinner).setSelection(1)
                        "-name"-> v.findViewById<Spinner>(ViewIds.filterSpinner).setSelection(2)
                    }
            }
        }

        /**
         * Entry 0 is always an all entry; its label is select_all for screen types 1, 9 and 11 and
         * is otherwise chosen by param.
         */
        fun bindFilterOptions(filterItem: Filter, subCategoryList: ArrayList<SubCategory>?) {
            val v = itemView
            v.findViewById<TextViewCustom>(ViewIds.filterTitle).text = filterItem.name
            options.clear()
            if (filterType == 1 || filterType == 9 || filterType == 11) options.add(
                dataManager.getDict(
                    "select_all"
                )
            ) else {
                when (filterItem.param) {
                    "category" -> options.add(dataManager.getDict("all_category"))
                    "instructor" -> options.add(dataManager.getDict("all_instructor"))
                    "provider" -> options.add(dataManager.getDict("all_provider"))
                    else -> options.add(dataManager.getDict("select_all"))
                }
            }

            // Category rows list the shared subcategories instead of the filter's own option_list,
            // so the listener and the restore step below both index that list.
            if (filterItem.param == "category") subCategoryList?.forEach { item ->
                options.add(
                    item.name
                )
            }
            else filterItem.option_list?.forEach { item -> options.add(item.name) }

            adapter = ArrayAdapter(v.context, R.layout.view_text_spinner, options)
            v.findViewById<Spinner>(ViewIds.filterSpinner).adapter = adapter

            v.findViewById<Spinner>(ViewIds.filterSpinner).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // "-1" stands for the leading "all" entry. Other positions map to list
                        // index position - 1.
                        val filterId = if (position == 0) "-1"
                        else if (filterItem.param == "category")
                            // A null list or id reaches the listener as the text null, because
                            // filterId is passed through a string template.
                            subCategoryList?.get(position.minus(1))?.id
                        else filterItem.option_list?.get(position.minus(1))?.getId()
                        // Every branch yields param, or empty text when param is null.
                        val paramType = when {
                            position == 0 -> filterItem.param ?: ""
                            filterItem.param == "category" -> filterItem.param
                            else -> filterItem.param ?: ""
                        }
                        // Example: picking entry 3 of a provider row sends the id of
                        // option_list[2] with paramType provider.
                        selectListener?.onFilterSelected("$filterId",paramType)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            // Restores the saved pick by comparing ids as text with the stored value; a match at
            // list index i selects spinner entry i + 1 because entry 0 is the all entry. Example:
            // ids 3 and 7 with stored value 7 select entry 2. With no match setSelection is not
            // called.
            if (filterItem.param == "category") filterData.filter {  it.key == filterItem.param   }.forEach{
                val selectedId = "${it.value}"
                (0 until (subCategoryList?.size ?: 0)).filter { index ->
                    "${subCategoryList?.get(index)?.id}" == selectedId
                }.forEach { index ->
                    v.findViewById<Spinner>(ViewIds.filterSpinner).setSelection(index + 1)
                }
            }
            else filterData.filter {  it.key == filterItem.param   }.forEach{
                // Same restore for non-category rows, matched against the ids in option_list.
                val selectedId = "${it.value}"
                (0 until (filterItem.option_list?.size ?: 0)).filter { index ->
                    "${filterItem.option_list?.get(index)?.getId()}" == selectedId
                }.forEach { index ->
                    v.findViewById<Spinner>(ViewIds.filterSpinner).setSelection(index + 1)
                }
            }
        }
    }

    /**
     * onOptionSelected carries the sort entry index with the key ordering; onFilterSelected
     * carries an id as text, -1 for the all entry, together with the row's param.
     */
    interface OnFilterSelectListener {
        fun onOptionSelected(position: Int, filterType: String)
        fun onFilterSelected(filterId: String, paramType: String)
    }
}
