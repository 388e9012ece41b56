/*
 * Shows a filter screen and sends the chosen filters back to the caller as a map. The companion
 * functions pack the filter definitions, content types, departments, providers, categories, a sort
 * flag and the current filter map into intent extras. onCreate reads those extras, hands them to
 * the injected adapter, and registers this activity as the adapter's listener for all five
 * interfaces. Each callback adds or removes keys in filterData, and Apply returns that map under
 * "filter_data". filterData, selectedTypeContent, selectedType and the allCheckBox flags are
 * shared state that the callbacks read and change.
 */
package com.talsazo.hrd.ui.main.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter2.FilterActionPresenter
import app.filter2.FilterAdapter2
import app.filter2.NewFilterView
import com.talsazo.core.utils.extension.createChipText
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.filter.viewholder.DepartmentViewHolder
import com.talsazo.hrd.ui.main.filter.viewholder.DepartmentViewHolder2
import com.talsazo.hrd.ui.main.filter.viewholder.FilterContentViewHolder
import com.talsazo.hrd.ui.main.filter.viewholder.SubCategoryViewHolder
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_new_filter.*

class NewFilterActivity : BaseMvpActivity(), NewFilterView, FilterAdapter2.OnFilterSelectListener,
        FilterContentViewHolder.FilterListener, DepartmentViewHolder.DepartmentSelectListener,
        DepartmentViewHolder2.SelectionListener,SubCategoryViewHolder.FilterListener {


    // Provides the layout that holds toolBar, btnApply and rv_list_filter, which are reached
    // through synthetic properties.
    override fun getLayoutResId(): Int {
        return R.layout.activity_new_filter
    }

    @Inject
    lateinit var presenter: FilterActionPresenter

    @Inject
    lateinit var adapter: FilterAdapter2

    // Set from the integer the companion launchers pass as requestCode. Value 7 reshapes the
    // content type list, and value 4 reads preselected content types from "category-content-type".
    private var activityType = 0

    private lateinit var mDataManager: DataManager

    // This and the next three lists come straight from the extras and stay null when the extras
    // are missing.
    private var filterList: ArrayList<Filter>? = null

    private var subCategory: ArrayList<SubCategory>? = null

    private var contentTypes: ArrayList<BaseContentType>? = null

    private var department: ArrayList<Department>? = null

    private var providerDepartment: ArrayList<Department>? = null

    // When true, sort index 1 means "popular" and the later indices shift by one (see
    // onOptionSelected).
    private var popularSorting = false

    // These two flags track the internal and external boxes for "is_coniclex". allCheckBox is
    // derived from them.
    private var allCheckBoxInternal: Boolean = false
    private var allCheckBoxExternal: Boolean = false

    // Holds every selection keyed by filter parameter. The same instance is passed to the adapter
    // and returned on Apply.
    private var filterData = HashMap<String, Any?>()

    // Once stored in filterData, the map entry is this same list, so later add and remove calls
    // change that entry as well.
    private var selectedTypeContent = ArrayList<Any>()

    // Holds "false" for internal only, "true" for external only, or "" for both or neither.
    private var allCheckBox:String = ""

    // Works like selectedTypeContent, but for onTypeFilterChanged.
    private var selectedType = ArrayList<Any>()


    // Injection must run before attachView because presenter is lateinit. readIntentExtras must
    // run before loadData because initAdapter passes the parsed fields.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the reverse slide in onBackPressed and onApplyClicked.
        overridePendingTransition(R.transition.slide_from_left, R.transition.stay)
        getActivityComponent().inject(this)
        presenter.attachView(this)
        readIntentExtras()
        loadData()
        onViewReady()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.transition.stay, R.transition.slide_back_left)
    }


    // The Apply button has no listener until the presenter calls showEmpty.
    override fun showEmpty() {
        btnApply.setOnClickListener {
            onApplyClicked(it)
        }
    }



    // Finishes with RESULT_OK. A back press does not set this result, so the caller receives
    // filter_data only through Apply.
    private fun onApplyClicked(view: View) {
        val intent = Intent()
        // HashMap is Serializable, so the map travels as a Serializable extra.
        intent.putExtra("filter_data", filterData)
        setResult(Activity.RESULT_OK, intent)
        finish()
        overridePendingTransition(R.transition.stay, R.transition.slide_back_left)
    }



    // The presenter hooks run in this fixed order before the adapter is built. mDataManager is
    // lateinit and must be set through setDataManager before initAdapter reads it, or an exception
    // is thrown.
    open fun loadData() {
        presenter.onDataReady()
        presenter.onViewReady()
        presenter.onCancel()
        presenter.onRefresh()
        presenter.onRetry()
        initAdapter()
        setupRecyclerView()
    }

    // Passes this activity once for each of the five listener interfaces it implements.
    fun initAdapter() {
        adapter.setFilters(this, mDataManager, activityType, filterList, contentTypes, filterData, department,subCategory, providerDepartment, popularSorting)
        adapter.setListeners(this, this, this, this, this)
    }

    // With no extras, every field keeps its default: activityType 0, null lists and an empty
    // filterData.
    fun readIntentExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            // getInt returns 0 when the key is absent.
            activityType = bundle.getInt(activityTypeExtra)
            filterList = bundle.getParcelableArrayList(filterListExtra)
            contentTypes = bundle.getParcelableArrayList(contentTypeListExtra)

            if (activityType == 7) {
                // Only the learning content sub-types are listed, headed by a "select all" entry
                var id = contentTypes?.firstOrNull { it.code == "learning_content.learningcontent" }?.id ?: 99
                // The id falls back to 99 only when no entry has that code. In that case the list
                // becomes empty and the item is never inserted. For example, a parent with id 5
                // and three children gives [select_all(5), c1, c2, c3].
                val item = BaseContentType(id, "select_all", "select_all", "select_all","", null, null, null, null,
                        null, 99, null, null, null,
                        null)
                // A null list, or one without a "learning_content.learningcontent" entry, falls
                // through to an empty ArrayList.
                contentTypes = contentTypes?.firstOrNull {it.code == "learning_content.learningcontent"}?.learning_content_list ?: ArrayList()
                contentTypes?.let {
                    // This check keeps select_all from ever being the only entry.
                    if(it.isNotEmpty()){
                        contentTypes?.add(0,item)
                    }
                }
            }

            subCategory  = bundle.getParcelableArrayList(categoryListExtra)
            department = bundle.getParcelableArrayList(departmentListExtra)
            providerDepartment = bundle.getParcelableArrayList(providerListExtra)
            popularSorting = bundle.getBoolean(popularExtra,false)
            // This extra must be present. A null result cannot be cast to the non-null HashMap
            // type, so the cast throws.
            @Suppress("UNCHECKED_CAST")
            filterData = bundle.getSerializable(filterDataExtra) as HashMap<String, Any?>

            if (activityType == 4) {
                selectedTypeContent = filterData["category-content-type"] as ArrayList<Any>? ?: selectedTypeContent
            } else {
                selectedTypeContent = filterData["content-type"] as ArrayList<Any>? ?: selectedTypeContent
            }

            // When "learning_type" is present it replaces whatever the previous branch picked.
            // When it is absent, the earlier choice stays.
            selectedTypeContent = filterData["learning_type"] as ArrayList<Any>? ?: selectedTypeContent

            // The value may be a list or a scalar. ["false"] joins to "false", but a two-element
            // list joins to "a, b", which matches neither case, so both flags stay false.
            val value = filterData["is_coniclex"]
            if (value != null) {
                allCheckBox = when (value) {
                    is ArrayList<*> -> value.joinToString()
                    else -> value.toString()
                }


                if(allCheckBox == "false"){
                    allCheckBoxInternal = true
                    allCheckBoxExternal = false
                }else if(allCheckBox == "true"){
                    allCheckBoxInternal  = false
                    allCheckBoxExternal = true
                }
            }

            selectedType = filterData["type"] as ArrayList<Any>? ?: selectedType


        }
    }


    fun setupRecyclerView() {
        rv_list_filter.layoutManager = LinearLayoutManager(this)
        rv_list_filter.adapter = adapter
    }


    // The title text comes from the dictionary entry "filter".
    override fun showToolbarTitle() {
       val dict = mDataManager.getDict("filter")
        val actionToolbar = toolBar
        setupToolbar(actionToolbar, dict, mDataManager, true)
    }


    override fun showLoading45() {


    }

    // Besides storing the manager, this colors the toolbar with the header color and tints Apply
    // with the primary color.
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        val headerBackground = mDataManager.headerBackgroundColor
        val actionToolbar = toolBar
        actionToolbar.setBackgroundColorHex(headerBackground)

        val primaryColor = mDataManager.primaryColor
        val actionButton = btnApply
        actionButton.setBackgroundTintHex(primaryColor)

    }

    // Gives Apply its "apply" label. loadData triggers this through presenter.onRetry.
    override fun onRetry() {
        val dict = mDataManager.getDict("apply")
        btnApply.setText(dict)
    }

    open fun onViewReady() {}

    // For example, key 2 gives "name" when popularSorting is true and "-name" when it is false.
    // Keys outside the listed range leave filterData unchanged.
    override fun onOptionSelected(key: Int, param: String) {
        if (popularSorting) {
            when (key) {
                0 -> filterData[param] = "latest"
                1 -> filterData[param] = "popular"
                2 -> filterData[param] = "name"
                3 -> filterData[param] = "-name"
            }
        } else {
            when (key) {
                0 -> filterData[param] = "latest"
                1 -> filterData[param] = "name"
                2 -> filterData[param] = "-name"
            }
        }

    }

    // A selected value with a null key throws at key!!. Deselecting with a null key only tries to
    // remove a null entry.
    override fun onFilterValueChanged(key: String?, value: Any, isSelected: Boolean) {
        if (isSelected) {
            filterData[key!!] = value
        } else {
            filterData.remove(key)
        }
    }

    // Same rule as onFilterValueChanged, but here the key cannot be null.
    override fun onFilterSelected(key: String, value: Any, isSelected: Boolean) {
        if (isSelected) {
            filterData[key!!] = value
        } else {
            filterData.remove(key)
        }
    }

    // filterModeId picks the map key: 10 for category, 11 for provider, 12 for type_learning_path,
    // and anything else, null included, for department. Zero means "none" except under 12, where
    // -1 does, so 0 is a stored learning path type.
    override fun onDepartmentSelected(
        value: Int,
        selectedDepartmentIdList: ArrayList<Int>,
        filterModeId: Int?,
        selectedCategory: ArrayList<Int>
    ) {
        when (filterModeId) {
            10 ->{
                if (value != 0) {
                    filterData["category"] = value
                } else {
                    filterData.remove("category")
                }

                // The category id list is stored as its own key and removed once it becomes empty.
                if (selectedCategory.isNotEmpty()) {
                    filterData["category-selected-list"] = selectedCategory
                } else {
                    filterData.remove("category-selected-list")
                }


            }
            11 -> {
                if (value != 0) {
                    filterData["provider"] = value
                } else {
                    filterData.remove("provider")
                }
            }
            12 -> {
                if (value != -1) {
                    filterData["type_learning_path"] = value
                } else {
                    filterData.remove("type_learning_path")
                }
            }
            else -> {
                if (value != 0) {
                    filterData["department"] = value
                } else {
                    filterData.remove("department")
                }
            }
        }
    }

    // The string "-1" means the selection was cleared.
    override fun onFilterSelected(value: String, param: String) {
        if (value != "-1") {
            filterData[param] = value
        } else {
            filterData.remove(param)
        }
    }


    // The "is_coniclex" key stores one of three strings derived from two checkboxes. Every other
    // key stores the shared selectedTypeContent list, which is removed once it becomes empty.
    override fun onFilterChanged(key: String?, value: Any, isChecked: Boolean) {
        if (key == "is_coniclex") {
            when {
                value == "internal" -> allCheckBoxInternal = isChecked
                value == "external" -> allCheckBoxExternal = isChecked
            }

            // "false" keeps internal only, "true" external only, "" both or neither
            when {
                allCheckBoxInternal && allCheckBoxExternal -> allCheckBox = ""
                !allCheckBoxInternal && !allCheckBoxExternal -> allCheckBox = ""
                allCheckBoxInternal && !allCheckBoxExternal -> allCheckBox = "false"
                !allCheckBoxInternal && allCheckBoxExternal -> allCheckBox = "true"
            }



            // When both boxes end up unchecked, allCheckBox is "" and no side is singled out.
            filterData[key] = allCheckBox
        } else {
            if (isChecked) {
                // add does not check for duplicates, and remove drops only the first equal
                // element.
                selectedTypeContent.add(value)
            } else {
                selectedTypeContent.remove(value)
            }

            if (selectedTypeContent.isEmpty()) {
                filterData.remove(key)
            } else {
                filterData[key!!] = selectedTypeContent
            }
        }

        // This runs after either branch. For example, [0, 3] removes the current key, even
        // "is_coniclex".
        if (selectedTypeContent.contains(0)) {
            filterData.remove(key)
        }
    }

    // For "is_coniclex", the value is stored as a String whether or not it is selected. A value of
    // another type throws at the cast.
    override fun onTypeFilterChanged(key: String?, value: Any, isSelected: Boolean) {
        if (key == "is_coniclex") {
            if (isSelected) {
                allCheckBox = value as String
            } else{
                 allCheckBox = value as String
            }

            filterData[key] = allCheckBox

        } else {
            if (isSelected) {
                selectedType.add(value)
            } else {
                selectedType.remove(value)
            }

            // An empty selection removes the key, so the result never holds an empty type list.
            if (selectedType.isEmpty()) {
                filterData.remove(key)
            } else {
                filterData[key!!] = selectedType
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_text, menu)
        // The first menu item becomes the reset chip, colored with the primary color.
        val menuItem: MenuItem? = menu?.getItem(0)
        menuItem?.title = createChipText(
                mDataManager.primaryColor,
                mDataManager.getDict("reset")
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            // Clearing filterData in place keeps the instance that was given to adapter.setFilters
            // the one that this class edits.
            R.id.menu_text -> {
                // Reset sets allCheckBox to "false" and clears allCheckBoxInternal and
                // allCheckBoxExternal.
                allCheckBox = "false"
                allCheckBoxInternal = false
                allCheckBoxExternal = false
                selectedTypeContent.clear()
                selectedType.clear()
                filterData.clear()
                adapter.resetFilterData()
                //update recycler view
            }
        }
        // The home button still reaches the base handler after onBackPressed.
        return super.onOptionsItemSelected(item)
    }

    // The presenter is detached here, matching attachView in onCreate.
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }


    // Extra keys are shared by the launchers and readIntentExtras, and the public getters expose
    // them to callers.
    companion object {
        private val activityTypeExtra = "EXTRAS_ACTIVITY_TYPE"
        private val filterListExtra = "EXTRAS_FILTER_LIST"
        private val filterDataExtra = "EXTRAS_FILTER_DATA"
        private val contentTypeListExtra = "EXTRAS_FILTER_LIST_CONTENT_TYPE"
        private val departmentListExtra = "EXTRAS_FILTER_LIST_DEPARTMENT"
        private val providerListExtra = "EXTRAS_FILTER_LIST_PROVIDER"
        private val categoryListExtra = "EXTRAS_FILTER_LIST_CATEGORY"
        private val popularExtra = "EXTRAS_IS_POPULAR"

        fun getActivityTypeKey(): String {
            return activityTypeExtra
        }

        fun getFilterDataKey(): String {
            return filterDataExtra
        }

        /**
         * Adds no provider or popular extras, so the screen opens with providerDepartment null and
         * popularSorting false.
         */
        fun createIntent(
                requestCode: Int,
                activity: Activity,
                mFilterList: ArrayList<Filter>,
                filterData: java.util.HashMap<String, Any?>,
                contentTypes: ArrayList<BaseContentType>? = null,
                subCategories: ArrayList<SubCategory>? = null,
                depList: ArrayList<Department>? = null
        ): Intent {
            return Intent(activity, NewFilterActivity::class.java).putExtra(getActivityTypeKey(), requestCode)
                    .putExtra(getFilterListKey(), mFilterList).putExtra(getFilterDataKey(), filterData)
                    .putExtra(getContentTypeKey(), contentTypes)
                    .putExtra(getDepartmentKey(), depList)
                    .putExtra(getCategoryKey(), subCategories)
        }

        /**
         * requestCode is stored only as the activity type extra. The result comes back through the
         * supplied launcher.
         */
        fun launch(
                requestCode: Int,
                activity: Activity,
                mFilterList: ArrayList<Filter>,
                filterData: java.util.HashMap<String, Any?>,
                contentTypes: ArrayList<BaseContentType>? = null,
                subCategories: ArrayList<SubCategory>? = null,
                departmentList: ArrayList<Department>? = null,
                providerList: ArrayList<Department>? = null,
                isPopular:Boolean? = false,
                launcher: ActivityResultLauncher<Intent>
        ){
            val intent = Intent(activity, NewFilterActivity::class.java).putExtra(getActivityTypeKey(), requestCode)
                    .putExtra(getFilterListKey(), mFilterList).putExtra(getFilterDataKey(), filterData)
                    .putExtra(getContentTypeKey(), contentTypes)
                    .putExtra(getDepartmentKey(), departmentList)
                    .putExtra(getDepartmentKey(), departmentList)
                    .putExtra(getProviderKey(), providerList)
                    .putExtra(getCategoryKey(), subCategories)
                    .putExtra(getPopularKey(), isPopular)

            launcher.launch(intent)

        }

        /**
         * The result comes back to the fragment with request code 1. requestCode only sets the
         * activity type.
         */
        fun startForResultFromFragment(
                requestCode: Int,
                activity: Activity,
                fragment: Fragment,
                mFilterList: ArrayList<Filter>,
                filterData: java.util.HashMap<String, Any?>,
                contentTypes: ArrayList<BaseContentType>? = null,
                subCategories: ArrayList<SubCategory>? = null,
                depList: ArrayList<Department>? = null
        ) {
            val intent = Intent(activity, NewFilterActivity::class.java)
                    .putExtra(getActivityTypeKey(), requestCode)
                    .putExtra(getFilterListKey(), mFilterList)
                    .putExtra(getFilterDataKey(), filterData)
                    .putExtra(getContentTypeKey(), contentTypes)
                    .putExtra(getDepartmentKey(), depList)
                    .putExtra(getCategoryKey(), subCategories)
            fragment.startActivityForResult(intent, 1)
        }

        /**
         * Passes only the filter list, filter map and content types, so every other list reads as
         * null.
         */
        fun startForResultFromActivity(
                requestCode: Int,
                activity: Activity,
                mFilterList: ArrayList<Filter>,
                filterData: java.util.HashMap<String, Any?>,
                contentTypes: ArrayList<BaseContentType>?
        ) {
            val intent = Intent(activity, NewFilterActivity::class.java)
                    .putExtra(getActivityTypeKey(), requestCode)
                    .putExtra(getFilterListKey(), mFilterList)
                    .putExtra(getFilterDataKey(), filterData)
                .putExtra(getContentTypeKey(), contentTypes)
            // Always uses request code 1, whatever requestCode holds.
            activity.startActivityForResult(intent, 1)

        }

        fun getFilterListKey(): String {
            return filterListExtra
        }

        fun getCategoryKey(): String  {
            return categoryListExtra
        }
        fun getContentTypeKey(): String {
            return contentTypeListExtra
        }

        fun getDepartmentKey(): String {
            return departmentListExtra
        }

        fun getProviderKey(): String {
            return providerListExtra
        }

        fun getPopularKey():String{
            return popularExtra
        }
    }


}
