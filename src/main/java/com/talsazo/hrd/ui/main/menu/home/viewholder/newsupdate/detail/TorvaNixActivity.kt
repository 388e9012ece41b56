/*
 * Shows one news update, looked up by a numeric id, in a RecyclerView below a toolbar, using an
 * injected presenter and adapter. onCreate injects dependencies, attaches this activity as the
 * presenter's view, reads the id from the launching intent, asks the presenter to load and show
 * content, then requests the item if the network check passes. The presenter drives the screen
 * back through the view callbacks: loading state, the loaded item, or an error. dataManager is set
 * only in loadContent, so that callback must have run before fetchNewsUpdate or any other method
 * that reads it.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger
import torvanix.TorvaNixAdapter
import torvanix.TorvaNixPresenter
import torvanix.TorvaNixView

class TorvaNixActivity : BaseMvpActivity(), TorvaNixView {

    @Inject
    lateinit var presenter: TorvaNixPresenter
    @Inject
    lateinit var adapter: TorvaNixAdapter

    /**
     * Launches the detail screen for a result, passing the id as an Int extra under
     * EXTRA_NEWS_UPDATE_ID.
     */
    companion object navigator {
        val EXTRA_NEWS_UPDATE_ID = "EXTRAS_NEWS_UPDATE_ID"

        fun start(activity: Activity, newsUpdateId: Int) {
            val intent = Intent(activity, TorvaNixActivity::class.java)
            intent.putExtra(EXTRA_NEWS_UPDATE_ID, newsUpdateId)
            // NewsUpdateListActivity reloads when this request code returns RESULT_OK
            activity.startActivityForResult(intent, 999)
        }
    }

    /**
     * Set only by loadContent; reading it earlier throws because it is lateinit.
     */
    private lateinit var dataManager: DataManager

    override fun getLayoutResId() = R.layout.view_recyclerview_toolbar

    override fun loadContent(mDataManager: DataManager) {
        dataManager = mDataManager
        val toolbar: Toolbar = findViewById(ViewIds.toolBar)
        toolbar.setBackgroundColorHex(mDataManager.headerBackgroundColor)

        val layWhole: LinearLayout = findViewById(ViewIds.rootView)
        layWhole.setBackgroundColorRes(R.color.white)
    }

    override fun showContent() {
        val toolbar: Toolbar = findViewById(ViewIds.toolBar)
        initToolbar(toolbar, "", dataManager)
    }

    fun prepareData() {
        presenter.loadContent()
        presenter.showContent()
    }

    /**
     * Stays 0 when the intent carries no extras or no usable id.
     */
    private var contentId = 0
    fun readIntentExtras() {
        val bundle = intent.extras ?: return

        // getInt returns 0 when the key is missing, so 0 means no numeric id was passed.
        contentId = bundle.getInt(EXTRA_NEWS_UPDATE_ID)
        if (contentId != 0) return

        // fall back to the id passed as a string under "content_id"
        contentId = if (bundle.getString("content_id") != null) Integer.parseInt(bundle.getString("content_id")!!)
        else 0
    }

    fun fetchNewsUpdate() {
        // The request is only sent when NetworkHelper reports a connection.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager))
            presenter.loadTorvaNix(contentId)
    }

    fun bindNewsUpdate(mNewsUpdate: NewsUpdate) {
        adapter.bind(this, dataManager, mNewsUpdate)
    }

    /**
     * Runs each time showNewsUpdate delivers an item, after the adapter has been bound, so the
     * RecyclerView gets an adapter that already holds data.
     */
    fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.rvItem).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvItem).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        prepareData()
        fetchNewsUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onBackPressed() {
        // The result is set before super so the caller receives RESULT_OK when this activity
        // finishes.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes through onBackPressed so it reports the same result as the
        // back key.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        findViewById<EmptyView>(ViewIds.emptyView).showLoading()
    }

    override fun hideLoading() {
        // Hiding the loader means switching the EmptyView to its content state.
        findViewById<EmptyView>(ViewIds.emptyView).showContent()
    }

    override fun showNewsUpdate(mNewsUpdate: NewsUpdate) {
        bindNewsUpdate(mNewsUpdate)
        setupRecyclerView()
    }

    override fun showProgress(hrdResultCode: Int) {
        ServiceResult.onAlertError(this, hrdResultCode, dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }
}
