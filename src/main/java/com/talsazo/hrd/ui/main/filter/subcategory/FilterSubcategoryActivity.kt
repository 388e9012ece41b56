/*
 * Hosts the subcategory filter screen: it takes the subcategory list, current filter values and
 * category from intent extras, and shows them in a list backed by the injected adapter. Options
 * picked in the list update a shared string map of filter values. Apply returns that map to the
 * caller, and Reset clears it. In onCreate the order is injection, then attaching the presenter,
 * then reading extras, then building the list, because each step uses fields set by the one
 * before.
 */
package com.talsazo.hrd.ui.main.filter.subcategory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.kha.R
import ud.FilterSubcategoryAdapter
import ud.FilterSubcategoryView
import ud.NewsPresenter
import javax.inject.Inject

class FilterSubcategoryActivity : BaseMvpActivity(), FilterSubcategoryView, FilterSubcategoryAdapter.AdapterListener {

    @Inject
    lateinit var presenter: NewsPresenter

    @Inject
    lateinit var adapter: FilterSubcategoryAdapter

    private lateinit var mDataManager: DataManager
    private lateinit var mFilterList : ArrayList<SubCategory>
    private lateinit var mCategory: Category

    /**
     * This empty map stays in use only if the intent has no extras; readIntentExtras replaces it
     * with the map the caller passed in.
     */
    private var filterData : HashMap<String, String> = HashMap()

    //region lifeCycleMethods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActivityComponent().inject(this)
        presenter.attachView(this)

        readIntentExtras()
        loadContent()
        afterViewsCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy keeps the presenter from holding this finished view.
        presenter.detachView()
    }

    override fun afterViewsCreated() {
    }

    override fun getLayoutResId() = R.layout.activity_filter

    override fun setupToolbar() {
        setupToolbar(findViewById<Toolbar>(ViewIds.toolBar), mDataManager.getDict("subcategory"), mDataManager)
    }

    override fun bindApplyButton() {
        findViewById<ButtonCustom>(ViewIds.btnApply).setOnClickListener { onApplyClick(it) }
    }

    override fun bindResetButton() {
        findViewById<ButtonCustom>(ViewIds.btnReset).setOnClickListener { onResetClick(it) }
    }

    override fun applyDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        findViewById<Toolbar>(ViewIds.toolBar).setBackgroundColorHex(mDataManager.headerBackgroundColor)
        findViewById<ButtonCustom>(ViewIds.btnReset).setBackgroundTintRes(R.color.white)
        findViewById<ButtonCustom>(ViewIds.btnApply).setBackgroundTintHex(mDataManager.primaryColor)
    }

    override fun updateApplyText() {
        findViewById<ButtonCustom>(ViewIds.btnApply).text = mDataManager.getDict("apply")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                //Return to previous activity
                this.onBackPressed()
            }
        }
        // The home arrow leads to onBackPressed, and the item is still passed to super, so its
        // return value is what is returned.
        return super.onOptionsItemSelected(item)
    }
    //endregion

    override fun loadContent() {
        // The presenter calls run in a fixed order, and only afterwards is the adapter built and
        // attached.
        presenter.loadData()
        presenter.showLoading()

        presenter.refreshList()

        presenter.showEmptyState()
        presenter.hideLoading()
        // initAdapter reads the lateinit mDataManager, so applyDataManager must have run by this
        // point, or Kotlin throws UninitializedPropertyAccessException.
        initAdapter()
        setupRecyclerView()
    }

    override fun putFilterValues(categoryId: Int?, districtId: Int?, provinceId: Int?, category: String?, district: String?, province: String?) {
        // Ids go under the numbered keys as strings and names go under "name" plus the same
        // number; for example categoryId 5 stores "5" under "1". A null argument leaves any
        // existing entry unchanged.
        if(categoryId != null) filterData["1"] = categoryId.toString()
        if(districtId != null) filterData["2"] = districtId.toString()
        if(provinceId != null) filterData["3"] = provinceId.toString()
        if(category != null) filterData["name1"] = category
        if(district != null) filterData["name2"] = district
        if(province != null) filterData["name3"] = province
    }

    fun readIntentExtras() {
        intent.extras?.let {
            // A missing list falls back to an empty list. The category extra, however, is
            // required: if it is missing, the !! throws.
            mFilterList = it.getParcelableArrayList(EXTRA_FILTER_LIST) ?: ArrayList()
            filterData = it.getSerializable(EXTRA_FILTER_DATA) as HashMap<String, String>
            mCategory = it.getParcelable(EXTRA_CATEGORY)!!
        }
    }

    private fun onApplyClick(view: View) {
        val resultIntent = Intent()
        // The result key "filter_data" is different from the EXTRAS_ keys this screen reads its
        // input from.
        resultIntent.putExtra("filter_data", filterData)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun onResetClick(view: View) {
        // Clearing the map in place keeps the same map object that was passed to the adapter in
        // initAdapter.
        filterData.clear()
        adapter.clearSelection()
        adapter.refresh()
    }

    fun initAdapter() {
        adapter.bindData(this, mDataManager, mFilterList, filterData, mCategory)
        adapter.setAdapterListener(this)
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rv).adapter = adapter
    }

    companion object {
        /**
         * These keys name the extras that readIntentExtras expects in the launching intent.
         */
        private const val EXTRA_FILTER_LIST = "EXTRAS_FILTER_LIST"
        private const val EXTRA_FILTER_DATA = "EXTRAS_FILTER_DATA"
        private const val EXTRA_CATEGORY = "EXTRAS_CATEGORY"
    }


}
