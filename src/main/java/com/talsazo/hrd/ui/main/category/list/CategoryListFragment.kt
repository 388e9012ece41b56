/*
 * Shows a two-column grid of categories, either a plain sub-category listing or a keyword search,
 * loaded page by page through the presenter. onViewCreated attaches the presenter, which hands
 * back the DataManager before anything reads it, and then starts the first load. The presenter
 * answers through showCategoryList, showError or showProgress. Results pile up in the categories
 * list, and the adapter is bound only on the first response. hasBottom switches between first-page
 * handling (full-screen empty view, adapter binding, RecyclerView setup) and paging, where
 * loadPage adds a null footer row and removePendingItem takes it away.
 */
package com.talsazo.hrd.ui.main.category.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import org.json.JSONArray
import viewholder.SearchTotalViewHolder.LoadingCallback
import javax.inject.Inject
import timber.log.Timber

class CategoryListFragment : BaseMvpFragment(), CategoryListView, CategoryAdapter.OnCategoryClickListener, LoadingCallback {
    companion object {

        /**
         * Search mode and keyword are set straight on the new instance; with the defaults the
         * fragment lists sub-categories instead of searching.
         */
        fun newInstance(isSearch: Boolean = false, keyword: String = ""): CategoryListFragment {
            val fragment = CategoryListFragment()
            fragment.isSearch = isSearch
            fragment.keyword = keyword
            return fragment
        }
    }

    override fun getLayoutId(): Int =
        R.layout.view_recyclerview_toolbar

    @Inject
    lateinit var presenter: CategoryListPresenter
    @Inject
    lateinit var adapter: CategoryAdapter
    /**
     * Set only in attachDataManager, which is reached through presenter.sendDataManager in
     * showNoResults; anything reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    private var isLoadingMore: Boolean = false
    private lateinit var myLayoutManager: GridLayoutManager
    /**
     * Last response received; its next value decides whether scrolling asks for another page.
     */
    private lateinit var baseResponseList: BaseResponseList
    private val filters = ArrayList<Filter>()
    private var filterParams = HashMap<String, Any>()
    /**
     * Nullable because a null entry is the loading footer row.
     */
    private val categories = ArrayList<Category?>()
    private var totalCount: Int = 0
    private var page = 1
    /**
     * List size right after the footer was added, so the footer sits at pendingIndex - 1; -1 means
     * no footer is pending.
     */
    private var pendingIndex: Int = -1
    private var isSearch: Boolean = false
    private var keyword: String = ""

    /**
     * Called from showCategoryList only on the first response after hasBottom was false.
     */
    fun bindAdapterData() {
        adapter.setData(hostActivity, dataManager, categories, totalCount, isSearch)
        adapter.setListeners(this, this)
    }
    override fun showLoading() {
        // Once hasBottom is true the full-screen empty view is left alone, and the footer row
        // shows progress for later pages instead.
        if (!hasBottom)
            ((requireView().findViewById<View>(ViewIds.emptyView)) as EmptyView).showLoading()
    }

    override fun hideLoading() {
        if (!hasBottom)
            (requireView().findViewById<View>(ViewIds.emptyView) as EmptyView).showContent()

    }

    override fun showError(error: Throwable) {
        // The footer is dropped first so a failed page does not leave a spinner row at the end of
        // the grid.
        removePendingItem()
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun onCategoryClick(category: Category) {
        NewCategoryDetailActivity.start(hostActivity, category.id)
    }

    override fun openFilter() {
        NewFilterActivity.startForResultFromFragment(0, hostActivity, this, filters, HashMap<String, Any?>(filterParams))
    }

    /**
     * Fills the no-results layout in advance; showCategoryList later only toggles its visibility.
     * sendDataManager must run first because the texts come from dataManager.
     */
    fun showNoResults() {
        presenter.sendDataManager()
        val tvNoResults = requireView().findViewById<TextViewCustom>(ViewIds.tvNoResult)
        tvNoResults.text = dataManager.getDict("no_results_suggest")
        val tvSearchKeyword = requireView().findViewById<TextViewCustom>(ViewIds.tvSearchKeyword)
        tvSearchKeyword.text = String.format("\"%s\"", keyword)
        val imgSearch = requireView().findViewById<ImageView>(ViewIds.imgSearch)
        imgSearch.setImageFromResource(R.drawable.ic_v2_unable_file_result)
        imgSearch.setImageTintRes(R.color.gray_medium)
        if (isSearch){
            requireView().findViewById<View>(ViewIds.includeToolBar).visibility = View.GONE
        }else{
            // Goes through the presenter back to showToolbarTitle; in search mode the toolbar is
            // hidden instead.
            presenter.setupToolbar()
        }
    }



    fun loadCategories() {
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            if(isSearch){
                presenter.searchCategories(page, keyword, filterParams)
            }else{
                presenter.loadSubCategories(page, filterParams)
            }
        } else {
            // Without network the footer is removed and isLoadingMore reset, so the scroll
            // observer can ask again.
            removePendingItem()
        }
    }

    override fun attachDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        val toolbarHeader = requireView().findViewById<androidx.appcompat.widget.Toolbar>(ViewIds.toolBar)
        toolbarHeader.setBackgroundColorHex(dataManager.headerBackgroundColor)
    }

    override fun showToolbarTitle() {
        val toolbar = requireView().findViewById<View>(ViewIds.includeToolBar)
            .findViewById<androidx.appcompat.widget.Toolbar>(ViewIds.toolBar)
        val title = dataManager.getDict("category.category")
        setupToolbarCentered(toolbar, title, dataManager)
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(hostActivity, code, dataManager)
    }

    /**
     * Example: with 20 items, the footer goes to index 20, the size becomes 21 and pendingIndex is
     * 21. The insert notification is posted to the RecyclerView's queue rather than sent at once.
     */
    fun loadPage(page: Int) {
        this.page = page
        // A null entry is shown as the loading footer
        categories.add(null)
        requireView().findViewById<RecyclerView>(ViewIds.rvItem).post {
            adapter.notifyItemInserted(categories.size - 1)
        }
        pendingIndex = categories.size
        loadCategories()
    }

    /**
     * isLoadingMore and pendingIndex are reset on both branches, so a later scroll can start a new
     * page.
     */
    fun removePendingItem() {
        if (pendingIndex == -1) {
            isLoadingMore = false
            pendingIndex = -1
        } else {
            // showCategoryList appends the new page before calling this, so the footer is still at
            // pendingIndex - 1 and the new items move up by one.
            categories.removeAt(pendingIndex - 1)
            adapter.setCategoryList(categories)
            isLoadingMore = false
            pendingIndex = -1
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Resets to first-page mode: hasBottom false makes the next response rebind the adapter
        // and rebuild the RecyclerView with the cleared list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            hasBottom = false
            page = 1
            categories.clear()
            // The filter screen's result replaces the previous filterParams as a whole.
            filterParams = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            loadCategories()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must be attached before showNoResults, because sendDataManager goes
        // through the attached view and loadCategories needs dataManager.
        presenter.attachCategoryView(this)
        showNoResults()
        if (!hasBottom) {
            loadCategories()
        }
        // If a page load was still flagged as running when the view was rebuilt, it is requested
        // again.
        if (isLoadingMore) {
            loadCategories()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showCategoryList(baseResponseList: BaseResponseList) {
        applyResponse(baseResponseList)
        if (!hasBottom) {
            hasBottom = true
            bindAdapterData()
            setupRecyclerView()
        } else {
            removePendingItem()
        }
        // The no-results layout follows only this response's results, whatever earlier pages held.
        if (baseResponseList.results == null || baseResponseList.results!!.isEmpty()) {
            requireView().findViewById<LinearLayout>(ViewIds.layoutNoResult).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.layoutNoResult).visibility = View.GONE
        }
    }

    fun applyResponse(baseResponseList: BaseResponseList) {
        this.baseResponseList = baseResponseList
        val gson = Gson()
        // The raw results are turned into JSON text with JSONArray and parsed back with Gson as
        // Category objects.
        val catList = gson.fromJson<List<Category>>(JSONArray(this.baseResponseList.results).toString(), object : TypeToken<List<Category>>() {}.type)
        categories.addAll(catList)
        // A missing count becomes 0.
        totalCount = if (this.baseResponseList.count != null) this.baseResponseList.count!! else 0
    }

    fun setupRecyclerView() {
        myLayoutManager = GridLayoutManager(context, 2)
        // Category items take one column, other rows span the full width
        myLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Outside search, category rows take 1 of the 2 columns and any other view type
                // takes both. In search, position 0 spans 2 and every other position spans 1.
                return if (if(!isSearch)(adapter.getItemViewType(position) == CategoryAdapter.getItemType()) else position != 0)
                    1
                else {
                    2
                }
            }
        })
        val rvItem = requireView().findViewById<RecyclerView>(ViewIds.rvItem)
        rvItem.layoutManager = myLayoutManager
        rvItem.setPadding(4, 0, 4, 0)
        rvItem.adapter = adapter
        rvItem.observeVisibleRange(myLayoutManager) { firstVisible, lastVisible ->
            if (!isLoadingMore && firstVisible <= lastVisible + 1) {
                if (baseResponseList.next != null) {
                    // isLoadingMore stays true until removePendingItem, so only one next page is
                    // requested at a time.
                    isLoadingMore = true
                    loadPage(baseResponseList.next!!.toInt())
                }
            }
        }
    }
}
