/*
 * Lets the user pick filter, sort and category values, then sends them back to the screen that
 * opened it. Callers start it through the companion helpers, which pack the current selections and
 * options into intent extras. onCreate reads those extras, lets the presenter drive the visible
 * state, and loads the options according to filterType. Adapter callbacks and the sort and
 * category methods edit filterData and filterDataCategory in place. Apply returns both maps with
 * RESULT_OK under "filter_data" and "filter_data_category", which are not the keys used for the
 * incoming extras.
 */
package com.talsazo.hrd.ui.main.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter2.FilterAdapter
import app.filter2.FilterListPresenter
import app.filter2.FilterView
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.activity_filter.*
import logging.Logger
import javax.inject.Inject

class FilterActivity : BaseMvpActivity(), FilterView,
    FilterAdapter.OnFilterChangeListener {

    @Inject
    lateinit var presenter: FilterListPresenter

    @Inject
    lateinit var adapter: FilterAdapter

    /**
     * Chooses the loading path in loadData: 0 loads filters, 1 loads subcategory filters, 2 loads
     * providers, 3 uses only the lists passed in the extras.
     */
    private var filterType = 0

    private lateinit var mDataManager: DataManager
    /**
     * Maps request parameter names to selected values. onFilterChanged, onSortSelected and
     * setCategoryContentType edit it, and onApplyClicked returns it.
     */
    private var filterData: HashMap<String, Any?> = HashMap()
    /**
     * Keys "1" to "4" are category levels, and each value is the selected category id as a string.
     */
    private var filterDataCategory: HashMap<String, String> = hashMapOf()

    private var isFromSurvey = false
    private var isShowMandatory = false

    private var filterList: ArrayList<Filter>? = null
    private var filterCategoryList: ArrayList<SubCategory>? = null
    private var contentTypeList: ArrayList<BaseContentType>? = null

    companion object {

        private const val FILTER_LIST_EXTRA = "EXTRAS_FILTER_LIST"

        private const val FILTER_DATA_EXTRA = "EXTRAS_FILTER_DATA"

        private const val FILTER_DATA_CATEGORY_EXTRA = "EXTRAS_FILTER_DATA_CATEGORY"

        private const val FILTER_LIST_CONTENT_TYPE_EXTRA = "EXTRAS_FILTER_LIST_CONTENT_TYPE"

        private const val FILTER_CATEGORY_EXTRA = "EXTRAS_FILTER_CATEGORY"

        private const val IS_FROM_SURVEY_EXTRA = "EXTRAS_IS_FROM_SURVEY"

        private const val IS_SHOW_MANDATORY_EXTRA = "EXTRAS_IS_SHOW_MANDATORY"

        private const val FILTER_CONTENT_TYPE_EXTRA = "EXTRAS_FILTER_CONTENT_TYPE"

        private const val FILTER_CONTENT_ID_EXTRA = "EXTRAS_FILTER_CONTENT_ID"

        private const val FILTER_CONTENT_TYPE_ID_EXTRA = "EXTRAS_FILTER_CONTENT_TYPE_ID"

        private const val FILTER_CONTENT_PAGE_NEXT_EXTRA = "EXTRAS_FILTER_CONTENT_PAGE_NEXT"

        private const val FILTER_CONTENT_FILTER_TYPE_EXTRA = "EXTRAS_FILTER_CONTENT_FILTER_TYPE"

        /**
         * These getters expose the private extra keys that the starter helpers below use to build
         * the launch intent.
         */
        fun getFilterCategoryKey() = FILTER_CATEGORY_EXTRA

        fun getFilterTypeKey() = FILTER_CONTENT_FILTER_TYPE_EXTRA

        fun getFilterDataKey() = FILTER_DATA_EXTRA

        fun getFilterDataCategoryKey() = FILTER_DATA_CATEGORY_EXTRA

        fun getFilterListKey() = FILTER_LIST_EXTRA

        fun getIsFromSurveyKey() = IS_FROM_SURVEY_EXTRA

        fun getIsShowMandatoryKey() = IS_SHOW_MANDATORY_EXTRA

        /**
         * filterType 0 is sent and no filter list is passed, so the filters come from
         * presenter.loadFilters(). The mandatory yes/no filter is always requested here.
         */
        fun startForResult(
            activity: Activity,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            filter: HashMap<String, Any>,
            filterCategory: HashMap<String, String>
        ) {
            val intent = Intent(activity, FilterActivity::class.java)
                .putExtra(getFilterTypeKey(), 0)
                .putExtra(getFilterDataKey(), filter)
                .putExtra(getFilterDataCategoryKey(), filterCategory)
                .putExtra(getIsFromSurveyKey(), false)
                .putExtra(getIsShowMandatoryKey(), true)

            activityResultLauncher.launch(intent)
        }

        /**
         * isFromSurvey is true only when the calling fragment is a SurveyListFragment, which
         * changes how onSortSelected maps sort indices. The result reaches that fragment's
         * onActivityResult with requestCode.
         */
        fun startForFragment(
            activity: Activity,
            fragment: Fragment,
            filterList: ArrayList<Filter>,
            filterCategoryList: ArrayList<SubCategory>,
            filterData: HashMap<String, Any>,
            filterDataSubCategory: HashMap<String, String>,
            requestCode: Int,
            filterType: Int,
            isShowMandatory: Boolean = false
        ) {
            val intent = Intent(activity, FilterActivity::class.java)
                .putExtra(getFilterListKey(), filterList)
                .putExtra(getFilterDataKey(), filterData)
                .putExtra(getFilterCategoryKey(), filterCategoryList)
                .putExtra(getFilterDataCategoryKey(), filterDataSubCategory)
                .putExtra(getFilterTypeKey(), filterType)
                .putExtra(getIsFromSurveyKey(), fragment is SurveyListFragment)
                .putExtra(getIsShowMandatoryKey(), isShowMandatory)

            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * No category extras are sent, so readExtras keeps the empty filterDataCategory.
         * isFromSurvey and isShowMandatory fall back to false.
         */
        fun startForFragmentWithoutSurvey(
            activity: Activity,
            fragment: Fragment,
            filterList: ArrayList<Filter>,
            filterData: HashMap<String, Any>,
            requestCode: Int,
            filterType: Int
        ) {
            val intent = Intent(activity, FilterActivity::class.java)
                .putExtra(getFilterListKey(), filterList)
                .putExtra(getFilterDataKey(), filterData)
                .putExtra(getFilterTypeKey(), filterType)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutResId() = R.layout.activity_filter

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun initResetButton() {
        btnReset.setOnClickListener { onResetClicked(it) }
    }

    /**
     * The error is logged and shown as a toast, then also handed to
     * ServiceResult.onThrowableException.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())

        ServiceResult.onThrowableException(this, error)
    }

    override fun setCategoryContentType(value: String) {
        // An empty value removes the key, so no empty "category-content-type" parameter is
        // returned.
        if (value != "") {
            filterData["category-content-type"] = value
        } else {
            filterData.remove("category-content-type")
        }
    }

    /**
     * Every later use of mDataManager, in initToolbar, onRetry and bindFilters, needs this to have
     * run first, because the field is lateinit.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        btnReset.setBackgroundTintRes(R.color.white)
        btnApply.setBackgroundTintHex(mDataManager.primaryColor)
    }

    override fun onCategoryIdsSelected(
        categoryId1: Int?,
        categoryId2: Int?,
        categoryId3: Int?,
        categoryId4: Int?
    ) {
        // Only non-null ids are written. A null level keeps its old entry: after "2"="7", a call
        // with (5, null, null, null) leaves {"1"="5", "2"="7"}.
        categoryId1?.let { filterDataCategory["1"] = it.toString() }
        categoryId2?.let { filterDataCategory["2"] = it.toString() }
        categoryId3?.let { filterDataCategory["3"] = it.toString() }
        categoryId4?.let { filterDataCategory["4"] = it.toString() }
    }

    override fun initToolbar() {
        setupToolbar(
            toolBar,
            mDataManager.getDict("filter"),
            mDataManager
        )
    }

    override fun onRetry() {
        btnReset.text = mDataManager.getDict("reset")
        btnApply.text = mDataManager.getDict("apply")
    }

    // Survey lists have no "popular" sort, so their sort indices are shifted by one.
    override fun onSortSelected(i: Int, param: String) {
        // Index 1 gives "name" for surveys but "popular" elsewhere, and index 0 clears the
        // parameter. An index outside the listed cases leaves filterData unchanged.
        if (isFromSurvey) {
            when (i) {
                0 -> filterData.remove(param)
                1 -> filterData[param] = "name"
                2 -> filterData[param] = "-name"
            }
        } else {
            when (i) {
                0 -> filterData.remove(param)
                1 -> filterData[param] = "popular"
                2 -> filterData[param] = "name"
                3 -> filterData[param] = "-name"
            }
        }
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, mDataManager)
    }

    fun setupViews() {
        // These presenter calls run before any options are loaded. For filterType 0, 1 and 2,
        // filterList may still be null when bindFilters runs just below.
        presenter.showFilterData()
        presenter.showFilterDialog()
        presenter.showRetry()
        presenter.showEmptyState()
        presenter.hideFilterDialog()

        bindFilters()
        setupRecyclerView()
    }

    fun readExtras() {
        intent.extras?.let {
            filterList = it.getParcelableArrayList(FILTER_LIST_EXTRA)
            // All three starters put this extra, and its map replaces the empty default.
            filterData = it.getSerializable(FILTER_DATA_EXTRA) as HashMap<String, Any?>

            // Only two starters send the category map. When it is absent, the empty map created at
            // construction stays in use.
            val serializable = it.getSerializable(FILTER_DATA_CATEGORY_EXTRA)
            if (serializable != null) {
                filterDataCategory = serializable as HashMap<String, String>
            }

            contentTypeList = it.getParcelableArrayList(FILTER_LIST_CONTENT_TYPE_EXTRA)
            filterCategoryList = it.getParcelableArrayList(FILTER_CATEGORY_EXTRA)
            val contentType = it.getString(FILTER_CONTENT_TYPE_EXTRA)
            val contentId = it.getInt(FILTER_CONTENT_ID_EXTRA)
            val contentTypeId = it.getInt(FILTER_CONTENT_TYPE_ID_EXTRA)
            val pageNext = it.getInt(FILTER_CONTENT_PAGE_NEXT_EXTRA)
            // A missing extra reads as 0, which makes loadData call presenter.loadFilters().
            filterType = it.getInt(FILTER_CONTENT_FILTER_TYPE_EXTRA)
            isFromSurvey = it.getBoolean(IS_FROM_SURVEY_EXTRA, false)
            isShowMandatory = it.getBoolean(IS_SHOW_MANDATORY_EXTRA, false)
        }
    }

    override fun onFilterChanged(value: String, param: String) {
        // "-1" means the option was cleared, so the parameter is removed rather than stored.
        if (value != "-1") {
            filterData[param] = value
        } else {
            filterData.remove(param)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Injection has to come before attachView, because presenter is lateinit. readExtras has
        // to come before setupViews, because bindFilters reads filterList, isShowMandatory and
        // isFromSurvey.
        activityComponent.inject(this)
        presenter.attachView(this)
        readExtras()
        setupViews()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Going back this way never calls setResult, so the caller receives RESULT_CANCELED
            // and no filter data.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onApplyClicked(view: View) {
        // The result keys here are plain strings, not the EXTRAS_ keys that were used to start
        // this activity.
        val data = Intent()
        data.putExtra("filter_data", filterData)
        data.putExtra("filter_data_category", filterDataCategory)

        setResult(RESULT_OK, data)
        finish()
    }

    private fun onResetClicked(view: View) {
        // The maps are cleared in place rather than replaced, so the same objects given to
        // adapter.setData stay the ones that apply returns.
        filterData.clear()
        filterDataCategory.clear()
        adapter.clearSelection()
        adapter.notifyDataSetChanged()
    }

    fun bindFilters() {
        // Adds a yes/no "mandatory" filter once when requested by the caller.
        if (isShowMandatory) {
            if (filterList?.none { it.param == "is_mandatory" } == true) {
                filterList?.add(
                    Filter(
                        null,
                        null,
                        listOf(
                            Filter.Option(null, true, 1, mDataManager.getDict("yes")),
                            Filter.Option(null, false, 0, mDataManager.getDict("no"))
                        ),
                        param = "is_mandatory",
                        name = mDataManager.getDict("mandatory")
                    )
                )
            }
        }

        // The adapter gets the same map instances this activity edits, and its callbacks come back
        // through onFilterChanged.
        adapter.setData(
            this,
            mDataManager,
            filterList,
            filterCategoryList,
            contentTypeList,
            filterData,
            filterDataCategory,
            isFromSurvey
        )
        adapter.setOnFilterChangeListener(this)
    }

    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.adapter = adapter
    }

    /**
     * Types 0 to 2 ask the presenter to load options, which later arrive through showFilters. Type
     * 3 rebinds the lists from the extras, and any other value loads nothing.
     */
    fun loadData() = when (filterType) {
        0 -> {
            presenter.loadFilters()
        }
        1 -> {
            presenter.loadSubcategoryFilters()
        }
        2 -> {
            presenter.loadProviders()
        }
        3 -> {
            bindFilters()
            setupRecyclerView()
        }
        else -> {}
    }

    override fun showFilters(
        mFilterList: ArrayList<Filter>,
        mFilterCategoryList: ArrayList<SubCategory>
    ) {
        // The loaded lists replace whatever the extras held, then the adapter is bound again and
        // reattached.
        filterList = mFilterList
        filterCategoryList = mFilterCategoryList

        bindFilters()
        setupRecyclerView()
    }

    override fun showEmpty() {
        // In the shown code this is the only place the apply button gets a click listener. Until
        // the presenter calls showEmpty, apply does nothing.
        btnApply.setOnClickListener { onApplyClicked(it) }
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

}
