/*
 * Shows one challenge's detail as a paged list, fetched through CriteriaDetailPresenter and drawn
 * by CriteriaAdapter. The activity and the adapter share the results list, so pages are appended
 * to it directly. When scrolling nears the end, loadNextPage adds a null loading row and records
 * placeholderIndex. The next response or failure then removes that row. onCreate must obtain the
 * data manager, through setupListeners, before fetchDetail, which needs it for the network check.
 */
package com.talsazo.hrd.ui.main.criteria

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.ChallengeDetail
import com.talsazo.hrd.data.model.response.success.criteria.ChallengeResult
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import timber.log.Timber

class CriteriaDetailActivity : BaseMvpActivity(), ChallengeDetailView {

    @Inject
    lateinit var presenter: CriteriaDetailPresenter

    @Inject
    lateinit var adapter: CriteriaAdapter

    private lateinit var dataManager: DataManager

    private lateinit var layoutManager: LinearLayoutManager

    private var challengeDetail: ChallengeDetail? = null

    private var contentId: Int = 0

    private var contentType = ""

    private var isLoadingMore: Boolean = false

    private var page: Int = 1

    private val results = arrayListOf<ChallengeResult?>()

    /**
     * Holds one more than the index of the pending null row, or -1 when no page is loading.
     */
    private var placeholderIndex: Int = -1

    private var challengeNumber: String = ""

    /**
     * Falls back to -1 when the extra is absent.
     */
    private val accountId: Int? by lazy {
        intent?.getIntExtra("EXTRAS_ACCOUNT_ID", -1)
    }

    private fun scrollToTop(view: View) {
        findViewById<RecyclerView>(ViewIds.rvItem).smoothScrollToPosition(0)
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar_backtop
    }

    private fun notifyLoadingItemInserted() {
        adapter.notifyItemInserted(results.size-1)
    }

    fun setupAdapter() {
        adapter.initialize(this, results, dataManager)
    }

    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        // A failed page load must still drop its loading row, or no further paging would start,
        // since isLoadingMore stays true.
        if (placeholderIndex != -1) {
            removePlaceholder()
        }
        this.showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showChallengeDetail(challengeDetail: ChallengeDetail) {
        handleDetail(challengeDetail)
        // The first page was appended without any notify call, so the adapter is initialized and
        // attached again to redraw the list with it.
        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removePlaceholder()
        }
    }

    override fun attachDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        //header
        findViewById<Toolbar>(ViewIds.toolBar).setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
        findViewById<ImageView>(ViewIds.btnBacktop).setBackgroundTintHex(dataManager.getHeaderBackgroundColor())
    }

    override fun showEmptyState() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolBar)
        // With no challenge number the title comes from "point_detail", otherwise from
        // "challenge_detail".
        val dictKey = if(challengeNumber.isEmpty()) "point_detail" else "challenge_detail"
        val dict = dataManager.getDict(dictKey)
        setupHeaderTitles(toolbar,dict,challengeNumber,dataManager)
    }

    fun setupListeners() {
        // setupToolbar sets dataManager through attachDataManager, so this call must come before
        // showTitle and fetchDetail.
        presenter.setupToolbar()
        presenter.showTitle()
        findViewById<ImageView>(ViewIds.btnBacktop).setOnClickListener { scrollToTop(it) }
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
    }

    fun readIntentExtras() {
        val extras = this.intent.extras
        extras?.let {
            this.contentType = it.getString("EXTRAS_CONTENT_TYPE") ?: ""
            this.contentId = it.getInt("EXTRAS_CONTENT_ID")
            this.challengeNumber =  it.getString("EXTRAS_CHALLENGE_NUMBER") ?: ""
        }
    }

    fun fetchDetail() {
        if(NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadChallengeDetail(contentType, contentId, false, page,accountId)
        } else if (placeholderIndex != -1) {
            // Posted so it runs after the insert notification that loadNextPage posted.
            findViewById<RecyclerView>(ViewIds.rvItem).post { removePlaceholder() }
        }
    }

    fun loadNextPage(next: Int) {
        page = next
        // a null entry is shown as the loading row
        results.add(null)
        findViewById<RecyclerView>(ViewIds.rvItem).post {
                notifyLoadingItemInserted()
        }
        // With 10 results the null lands at index 10, the size becomes 11, and removePlaceholder
        // later removes index 10.
        placeholderIndex = results.size
        fetchDetail()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Both the back key and the toolbar home button end here, so the caller always gets
        // RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActivityComponent().inject(this)
        presenter.attachView(this)
        readIntentExtras()
        setupListeners()
        // The response comes back asynchronously on the main thread, after the adapter and list
        // below are set up.
        fetchDetail()
        setupAdapter()
        setupRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun removePlaceholder() {
        // New results are appended after the null row by handleDetail, so the null is still at
        // placeholderIndex - 1 when this runs.
        results.removeAt(placeholderIndex - 1)
        adapter.updateCriteriaList(results)
        isLoadingMore = false
        placeholderIndex = -1
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(ViewIds.rvItem).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.rvItem).adapter = adapter
        findViewById<RecyclerView>(ViewIds.rvItem).setBackgroundResource(R.color.white)
        findViewById<RecyclerView>(ViewIds.rvItem).observeVisibleRange(layoutManager, { firstVisiblePosition, lastVisiblePosition ->
            when {
                // The back-to-top button shows once a position past 3 is visible. It is hidden
                // otherwise, unless the range is unknown (-1).
                lastVisiblePosition > 3 ->
                    findViewById<ImageView>(ViewIds.btnBacktop).visibility = View.VISIBLE
                lastVisiblePosition != -1 ->
                    findViewById<ImageView>(ViewIds.btnBacktop).visibility = View.GONE
            }

            // Paging starts only when no page is loading, the list is scrolled off its first row,
            // and the last response gave a next page.
            if (!isLoadingMore
                && firstVisiblePosition <= lastVisiblePosition + 1
                && firstVisiblePosition != 0
                && lastVisiblePosition != -1
                && challengeDetail!!.next != null) {
                loadNextPage(challengeDetail!!.next!!)
                // Set after loadNextPage, and cleared again only by removePlaceholder.
                isLoadingMore = true
            }
        })
    }

    fun handleDetail(detail: ChallengeDetail) {
        this.challengeDetail = detail
        this.results.addAll(detail.results)
    }

    override fun hideLoading() {
        // Only the first page swaps the empty view for the content; later pages use the loading
        // row instead.
        if (page == 1) {
            val emptyView = findViewById<EmptyView>(ViewIds.emptyView)
            emptyView?.showContent()
        }
    }

    companion object {
        fun launch(activity: Activity, criteria: Criteria?, contentType: String, contentId: Int,challengeNumber: String? = null,accountId: Int? = null) {
            val intent = Intent(activity, CriteriaDetailActivity::class.java).apply {
                putExtra("EXTRAS_ACCOUNT_ID", accountId)
                putExtra("EXTRAS_CRITERIA", criteria)
                putExtra("EXTRAS_CONTENT_TYPE", contentType)
                putExtra("EXTRAS_CONTENT_ID", contentId)
                // The challenge number is added only when given, and readIntentExtras then falls
                // back to an empty string.
                challengeNumber?.let {
                    putExtra("EXTRAS_CHALLENGE_NUMBER",it)
                }
            }
            activity.startActivity(intent)
        }
    }
}
