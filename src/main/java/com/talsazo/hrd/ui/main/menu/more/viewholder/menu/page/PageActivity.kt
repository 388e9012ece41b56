/*
 * Displays one informative item, with its HTML description in a WebView and its title in a toolbar
 * coloured from a DataManager. onCreate injects the presenter, attaches this activity as its
 * PageView, reads the item id, calls presenter.passDataManager and then requests the detail if the
 * network check passes. The presenter reports back through the overridden view methods. The
 * lateinit fields mInformative and mDataManager must be set by showInformative and setDataManager
 * before any method reads them.
 */
package com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page

import android.os.Bundle
import android.view.MenuItem
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_page.*
import app.page.InformativeDetailPresenter
import app.page.PageView
import timber.log.Timber

class PageActivity : BaseMvpActivity(), PageView {

    companion object {
        /**
         * Intent extra key for the item id, read with Bundle.getInt.
         */
        const val EXTRAS_INFORMATIVE_ID = "EXTRAS_INFORMATIVE_ID"
    }

    @Inject
    lateinit var presenter: InformativeDetailPresenter

    /**
     * Stays 0 when the intent has no extras or lacks the key, and 0 is then passed to
     * loadInformativeDetail.
     */
    private var informativeId: Int = 0
    private lateinit var mInformative: Informative
    private lateinit var mDataManager: DataManager

    override fun getLayoutResId(): Int = R.layout.activity_page

    override fun showLoading() {
        emptyView.showLoading()
    }

    override fun showError(error: Throwable) {
        Timber.e("${error.message}")
        // A null message shows the text "null" in the toast.
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showInformative(mInformative: Informative) {
        this.mInformative = mInformative

        // Settings are applied before the HTML load. The description is then emitted through
        // RxJava and loaded in the subscriber on the main thread, with an empty base and history
        // URL.
        webView.settings.builtInZoomControls = true
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true

        // Scale inline images down to the WebView width
        io.reactivex.Observable
                .just(mInformative.description)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { html ->
                    webView.loadDataWithBaseURL(
                            "",
                            "<style>img{display: inline;height: auto;max-width: 100%;}</style>$html",
                            "text/html",
                            "UTF-8",
                            ""
                    )
                }

        // Runs straight away rather than after the load, and uses the title stored above; a null
        // title becomes an empty string.
        setupToolbar()
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        setBackgroundColorHex(toolBar, mDataManager.headerBackgroundColor)
    }

    fun setupToolbar() {
        initToolbar(toolBar, mInformative.title.orEmpty(), mDataManager)
    }

    override fun showProgress(value: Int) {
        ServiceResult.onAlertError(this, value, mDataManager)
    }

    fun fetchInformative() {
        presenter.passDataManager()
    }

    fun readIntentExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            informativeId = bundle.getInt(EXTRAS_INFORMATIVE_ID)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView because presenter is a lateinit injected field.
        activityComponent.inject(this)
        presenter.attachView(this)

        readIntentExtras()
        fetchInformative()
        loadInformativeIfConnected()

    }

    // Only request the detail when the network is available
    fun loadInformativeIfConnected() {
        // Reads mDataManager, so setDataManager must already have run; when the check fails, no
        // request is made.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.loadInformativeDetail(informativeId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow triggers back navigation, and super's result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
