package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.TorvaNixActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger
import org.json.JSONArray

/**
 * Paged news list. Page 1 creates the adapter, and later pages append to newsUpdates behind a null
 * loading row.
 */
class NewsUpdateListActivity : BaseMvpActivity(), NewsUpdateListView,
        NewsUpdateListAdapter.NewsUpdateClickListener {

    companion object navigator {
        fun start(activity: Activity) {
            val intent = Intent(activity, NewsUpdateListActivity::class.java)
            activity.startActivity(intent)
        }
    }

    @Inject lateinit var presenter: NewsUpdateListPresenter
    @Inject lateinit var adapter: NewsUpdateListAdapter

    private lateinit var dataManager: DataManager
    private lateinit var responseList: BaseResponseList
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * This stays true from scheduling a next page until removeLoadingItem, so scrolling cannot
     * request two pages at once.
     */
    private var isLoadingMore = false
    private var unreadCount = 0
    /**
     * This is the list size right after the null placeholder is added, one past its index. -1
     * means no placeholder.
     */
    private var loadingIndex = -1

    private var newsUpdates: ArrayList<NewsUpdate?> = arrayListOf()
    private var pinList: ArrayList<NewsUpdate> = arrayListOf()
    private var page = 1

    override fun getLayoutResId() = R.layout.view_recyclerview_toolbar

    override fun attachDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        val toolbar: Toolbar = findViewById(ViewIds.toolBar)
        toolbar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    override fun showLoading() {
        // The full-screen loader is used only for the first page; later pages show the null row
        // instead.
        if (page == 1) findViewById<EmptyView>(ViewIds.emptyView).showLoading()
    }

    override fun hideLoading() {
        if (page == 1)
            findViewById<EmptyView>(ViewIds.emptyView).showContent()
    }

    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun setupToolbar() {
        val toolbar: Toolbar = findViewById(ViewIds.toolBar)
        initToolbar(toolbar, String.format("%s (%d)", dataManager.getDict("news_update"), unreadCount), dataManager)
    }

    override fun showProgress(hrdResultCode: Int) {
        ServiceResult.onAlertError(this, hrdResultCode, dataManager)
    }

    fun refreshData() {
        presenter.setupAdapter()
        presenter.onRetry()
    }

    fun requestPage() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager))
            presenter.loadNewsUpdateList(page)
    }

    fun loadNextPage(nextPage: Int) {
        page = nextPage

        // a null entry is shown as the loading row
        newsUpdates.add(null)
        // The insert notification is posted so it runs after the current scroll callback rather
        // than inside it.
        findViewById<RecyclerView>(ViewIds.rvItem).post {
            adapter.notifyItemInserted(newsUpdates.size - 1)
        }
        // With 10 items plus the null, size is 11, loadingIndex is 11, and the placeholder sits at
        // index 10.
        loadingIndex = newsUpdates.size
        requestPage()
    }

    fun removeLoadingItem() {
        if (loadingIndex == -1) {
            isLoadingMore = false
            loadingIndex = -1
            return
        }

        // New items were appended after the placeholder, so it is still at loadingIndex - 1.
        newsUpdates.removeAt(loadingIndex - 1)
        adapter.setNewsUpdates(newsUpdates)

        isLoadingMore = false
        loadingIndex = -1
    }

    fun initAdapter() {
        adapter.setup(this, dataManager, newsUpdates, pinList)
        adapter.setClickListener(this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvItem).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.rvItem).adapter = adapter

        // This fires once the last visible row reaches the end. The count includes the pinned row.
        findViewById<RecyclerView>(ViewIds.rvItem).observeVisibleRange(layoutManager) { totalItemCount, lastVisibleItem ->
            if (!isLoadingMore && totalItemCount <= lastVisibleItem + 1) {
                //Check more page exist
                val nextPage = responseList.next
                // A null next means the last page has been loaded.
                if (nextPage != null) {
                    loadNextPage(nextPage.toInt())
                    isLoadingMore = true
                }
            }
        }
    }

    fun handleResponse(mBaseResponseList: BaseResponseList) {
        responseList = mBaseResponseList

        // Results are appended, not replaced, so earlier pages stay in the list.
        newsUpdates.addAll(Gson().fromJson(JSONArray(mBaseResponseList.results).toString(),
                object: TypeToken<List<NewsUpdate>>() {}.type))

        pinList = ArrayList(mBaseResponseList.pin_list ?: arrayListOf())
        unreadCount = mBaseResponseList.count_unread ?: 0
        // The title is rebuilt with the latest unread count on each response.
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        // When checkInAllowed is false, loading starts from page 1. Otherwise the current page is
        // resent only while a load-more was pending.
        if (!checkInAllowed) {
            refreshData()
            requestPage()
        } else if (isLoadingMore) {
            presenter.loadNewsUpdateList(page)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 999 is the request code used by TorvaNixActivity.start
        if (requestCode == 999 &&
                resultCode == Activity.RESULT_OK) {
            // Going back to page 1 makes showNewsUpdates rebuild the adapter. The lists are
            // cleared in place, not reassigned.
            page = 1
            newsUpdates.clear()
            pinList.clear()
            requestPage()
        }
    }

    override fun showNewsUpdates(mBaseResponseList: BaseResponseList) {
        handleResponse(mBaseResponseList)
        // Page 1 sets up adapter and RecyclerView; later pages only drop the placeholder.
        if (page == 1) {
            initAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun onItemClick(newsUpdate: NewsUpdate) {
        TorvaNixActivity.navigator.start(this, newsUpdate.id)
    }
}
