/*
 * Shows content providers in a two-column grid, either as a plain list or as keyword search
 * results, and loads more pages as the user scrolls. The presenter fetches each page and calls
 * back showContentProviders, which appends the parsed results to providers. The first response
 * binds the adapter and builds the grid. Later responses drop the null placeholder row that
 * loadNextPage inserted. The scroll listener, loadData and removeLoadingItem share page, loading
 * and loadingIndex, and hasBottom records whether a page has been shown yet. A result from the
 * filter screen resets paging and reloads page 1 with the new filter parameters.
 */
package com.talsazo.hrd.ui.main.contentprovider.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import viewholder.SearchTotalViewHolder.LoadingCallback
import logging.Logger
import org.json.JSONArray
import javax.inject.Inject

class ContentProviderListFragment : BaseMvpFragment(), ContentProviderListView,
    ContentProviderListAdapter.ListAdapterListener, LoadingCallback {

    @Inject
    lateinit var presenter: ContentProviderListPresenter
    @Inject
    lateinit var listAdapter: ContentProviderListAdapter

    /**
     * Handed to the filter screen as its current filter list.
     */
    private val filters = ArrayList<Filter>()
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var dataManager: DataManager
    private lateinit var responseList: BaseResponseList

    /**
     * Null entries are loading placeholder rows added by loadNextPage, and real items are appended
     * by parseResults.
     */
    private var providers = ArrayList<ContentProvider?>()
    private var filterParams = hashMapOf<String, Any>()
    private var page = 1
    /**
     * Size of providers just after the placeholder was added, so the placeholder sits at
     * loadingIndex - 1; -1 means no placeholder is present.
     */
    private var loadingIndex = -1
    private var keyword = ""
    /**
     * Set by the scroll listener before it requests a page, so further scroll events don't request
     * again; only removeLoadingItem clears it.
     */
    private var loading = false
    private var totalCount = 0
    private var searchMode = false
    /**
     * Category picks from the filter screen, keyed by level "1" to "4", where "0" means nothing
     * was picked at that level.
     */
    private var categoryFilters = hashMapOf<String, String>()

    companion object {

        // Stores the mode and keyword directly on the new instance; the keyword goes with every
        // search request and is shown on the empty-result view.
        fun newInstance(
            searchMode: Boolean = false,
            keyword: String = ""
        ): ContentProviderListFragment {
            val fragment = ContentProviderListFragment()
            fragment.searchMode = searchMode
            fragment.keyword = keyword
            return fragment
        }
    }

    fun initAdapter() {

        // The adapter receives the providers list itself, plus the total count known when it is
        // first bound.
        listAdapter.bind(
            hostActivity,
            dataManager,
            providers,
            totalCount,
            searchMode
        )

        listAdapter.setListeners(this, this)

    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    override fun attachDataManager(mDataManager: DataManager) {
        this.dataManager = mDataManager
    }

    override fun showLoading() {

        // Only the first page uses the full-screen loading view; later pages show the placeholder
        // row instead.
        if (!hasBottom) {
            emptyView.showLoading()
        }

    }

    override fun hideLoading() {

        if (!hasBottom) {
            emptyView.showContent()
        }

    }


    override fun showError(error: Throwable) {

        Logger.instance.error(error.message.toString())

        showToast(error.message.toString())

        ServiceResult.onThrowableException(hostActivity, error)

        // Removing the placeholder also clears loading, so the next scroll can request the page
        // again.
        removeLoadingItem()

    }

    override fun showContentProviders(responseList: BaseResponseList) {

        // Results are appended after the placeholder, so its index stays valid for the removal
        // below.
        parseResults(responseList)

        if (!hasBottom) {
            // First page: the grid is built only now, once providers holds data.
            hasBottom = true
            initAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }

        // Reflects only this response, not the whole list.
        if (responseList.results.isNullOrEmpty()) {
            layoutEmpty.visibility = View.VISIBLE
        } else {
            layoutEmpty.visibility = View.GONE
        }

    }

    // Intentionally adds no menu items
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun showToolbarTitle() {
        val toolbar = includeToolBar.findViewById<Toolbar>(R.id.toolBar)
        setupToolbarCentered(
            toolbar,
            dataManager.getDict("provider.provider"),
            dataManager
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun openFilter() {
        NewFilterActivity.startForResultFromFragment(
            0,
            hostActivity,
            this,
            filters,
            HashMap<String, Any?>(filterParams)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)

        // Must run after attachView, because it reaches the view through the presenter to get
        // dataManager.
        showEmptyResult()

        // No page shown yet, so the current page is requested.
        if (!hasBottom) {
            loadData()
        }

        // A load-more that was in flight is requested again.
        if (loading) {
            loadData()
        }

    }

    fun showEmptyResult() {

        // Must come first, because the dictionary lookups below need dataManager, which the
        // presenter sets through attachDataManager.
        presenter.bindDataManager()

        tvSuggest.text = dataManager.getDict("no_results_suggest")

        "\"$keyword\"".also { tvKeyword.text = it }
        imgSearch.let {
            it.setImageFromResource(R.drawable.ic_v2_unable_file_result)
            it.setImageTintRes(R.color.gray_medium)
        }

        // In search mode the fragment hides its own toolbar.
        if (searchMode) {
            includeToolBar.visibility = View.GONE
        } else {
            presenter.ensureToolbar()
        }

    }

    fun loadData() {

        if (NetworkHelper
                .checkNetworkAvailable(
                    hostActivity,
                    true,
                    dataManager
                )
        ) {
            if (searchMode) {
                presenter.searchProviders(page, keyword, filterParams)
            } else {
                presenter.loadList(page, filterParams)
            }

        } else {
            // Posted so it runs after the insert notification that loadNextPage queued, which
            // keeps adapter notifications in order.
            rvItem.post {
                removeLoadingItem()
            }
        }

    }

    /**
     * Adds a null placeholder row, records its position and requests the given page; page keeps
     * that value, so a retry asks for the same page.
     */
    fun loadNextPage(page: Int) {
        this.page = page
        providers.add(null)
        rvItem.post {
            notifyLastItemInserted()
        }
        loadingIndex = providers.size
        loadData()
    }

    private fun notifyLastItemInserted() {
        listAdapter.notifyItemInserted(providers.size - 1)
    }

    fun removeLoadingItem() {
        if (loadingIndex == -1) {
            loading = false
            loadingIndex = -1
        } else {
            // Example: 10 items plus the placeholder give size 11 and loadingIndex 11; ten new
            // results appended at indexes 11 to 20 leave the placeholder at index 10, which is
            // removed here.
            providers.removeAt(loadingIndex - 1)
            listAdapter.updateItems(providers)
            loading = false
            loadingIndex = -1
        }
    }

    fun setupRecyclerView() {
        layoutManager = GridLayoutManager(context, 2)
        // In search mode row 0 spans both columns and all other rows take one column. Otherwise
        // view type 1 takes one column and any other type spans both.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (searchMode) {
                    true -> {
                        if (position == 0) {
                            2
                        } else {
                            1
                        }
                    }
                    else -> {
                        if (listAdapter.getItemViewType(position) == 1)
                            1
                        else
                            2
                    }
                }
            }
        }

        rvItem.let {

            it.layoutManager = layoutManager
            // Padding values are in pixels.
            it.setPadding(
                8,
                0, 8, 0
            )

            it.adapter = listAdapter

            //Observing visible item for loadmore
            it.observeVisibleRange(layoutManager) { firstVisibleItem, lastVisibleItem ->

                if (!loading) {
                    if (firstVisibleItem <= lastVisibleItem + 1) {

                        // A null next means no further page, so nothing is requested and loading
                        // stays false.
                        responseList.next?.let {
                            loading = true
                            loadNextPage(it.toInt())
                        }

                    }
                }

            }

        }

    }

    fun parseResults(responseList: BaseResponseList) {

        this.responseList = responseList
        // The results are written back out through JSONArray and read again by Gson as
        // ContentProvider objects.
        this.providers.addAll(
            Gson().fromJson<ArrayList<ContentProvider>>(
                JSONArray(responseList.results).toString(),
                object : TypeToken<ArrayList<ContentProvider>>() {}.type
            )
        )
        // A missing count is treated as 0.
        totalCount = responseList.count ?: 0

    }

    override fun onItemClick(contentProvider: ContentProvider) {
        // id!! throws if the clicked item has no id.
        ContentProviderDetailActivity.start(
            hostActivity,
            contentProvider.id!!.toInt()
        )
    }

    override fun showProgress(flag: Int) {
        ServiceResult.onAlertError(hostActivity, flag, dataManager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Home goes back, but the item is still passed on to the superclass.
        if (item.itemId == android.R.id.home) {
            hostActivity.onBackPressed()
        }

        return super.onOptionsItemSelected(item)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Clearing hasBottom and page makes the next response rebuild the adapter and grid,
            // starting from page 1.
            hasBottom = false
            page = 1
            providers.clear()

            filterParams = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            categoryFilters = data!!.getSerializableExtra("filter_data_category") as HashMap<String, String>

            // catId becomes the deepest chosen level: for {"1":"5","2":"12","3":"0"} it is 12, and
            // if level 1 is missing or "0" it stays 0.
            var catId = 0

            if (categoryFilters["1"] != null &&
                categoryFilters["1"] != "0"
            ) {

                catId = categoryFilters["1"]!!.toInt()

                if (categoryFilters["2"] != "0") {

                    catId = categoryFilters["2"]!!.toInt()

                    if (categoryFilters["3"] != "0") {

                        catId = categoryFilters["3"]!!.toInt()

                        if (categoryFilters["4"] != "0") {
                            catId = categoryFilters["4"]!!.toInt()
                        }

                    }

                }

            }

            // A zero catId removes any earlier category filter, so the request is not narrowed.
            when (catId != 0) {
                true -> filterParams["category"] = catId.toString()
                else -> filterParams.remove("category")
            }

            loadData()

        }

    }

}
