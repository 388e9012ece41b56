/*
 * Shows a paged list of learner results for the playlist whose id arrives in the launching intent,
 * with LearnerResultAdapter as the list's adapter. onCreate injects the presenter and adapter,
 * attaches itself as the view, reads the id, styles the toolbar and asks for page 1. The first
 * showResults either binds the adapter and builds the list or shows the empty state. After that,
 * scrolling calls loadMore, which appends a null loading row, and each later response removes that
 * row. The learnerResults list is handed to the adapter by reference, so rows appended here show
 * up after the adapter is notified.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learningplaylist.LearnerResult
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView

import org.json.JSONArray

import javax.inject.Inject
import timber.log.Timber

class LearnerResultActivity : BaseMvpActivity(), LearnerResultView {

    /**
     * The extra key must match the one readPlaylistId reads.
     */
    companion object Navigator {
        fun start(activity: Activity, playlistId: Int) {
            val intent = android.content.Intent(activity, LearnerResultActivity::class.java)
            intent.putExtra("EXTRAS_PLAYLIST_ID", playlistId)
            activity.startActivity(intent)
        }
    }

    @Inject
    lateinit var presenter: AddObsaRenPresenter

    @Inject
    lateinit var adapter: LearnerResultAdapter

    override fun getLayoutResId(): Int =
        R.layout.view_recyclerview_toolbar

    private lateinit var dataManager: DataManager
    /**
     * Comes from the first response only, because bindAdapter runs once.
     */
    private var total: Int = 0
    private var playlistId: Int = 0
    /**
     * Set after loadMore starts and cleared in removeLoadingItem, so scrolling asks for at most
     * one page at a time.
     */
    private var isLoading: Boolean = false
    /**
     * A null value means the server reported no further page, which stops loadMore from being
     * triggered.
     */
    private var nextPage: Int? = null

    private val learnerResults = ArrayList<LearnerResult?>()
    private var page: Int = 1
    /**
     * Holds the list size just after the null row is added, so that row sits at loadingIndex - 1;
     * -1 means no loading row is present.
     */
    private var loadingIndex: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent().inject(this)
        presenter.attachView(this)
        // Must be assigned before setupToolbar and loadLearnerResults, because both read it.
        dataManager = dataManagerUtils.dataManager()

        readPlaylistId()

        setupToolbar()
        loadLearnerResults()
    }

    private fun readPlaylistId() {
        // Without extras, playlistId stays 0.
        intent.extras?.let {
            playlistId = it.getInt("EXTRAS_PLAYLIST_ID")
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolBar).setBackgroundColorHex(dataManager.headerBackgroundColor)
        initToolbar(findViewById<Toolbar>(R.id.toolBar), dataManager.getDict("learner_list"), dataManager)

        findViewById<LinearLayout>(R.id.rootView).setBackgroundTintRes(R.color.white)
    }

    fun loadLearnerResults() {
        if (NetworkHelper.checkNetworkAvailable(this, isShow = true, dataManager = dataManager))
            presenter.loadLearnerProgress(playlistId, page)
        else findViewById<RecyclerView>(R.id.rvItem).post { removeLoadingItem() }
    }

    override fun showLoading() {
        // checkInAllowed stays false until the first response is handled, so the full-screen
        // loader appears only for page 1; later pages use the loading row.
        if (!checkInAllowed) findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun showResults(baseResponseList: BaseResponseList) {
        nextPage = baseResponseList.next
        this.total = baseResponseList.total ?: 0
        val listType = object : TypeToken<ArrayList<LearnerResult>>() {}.type
        // Re-serialises the raw results into a JSON array string and lets Gson parse it as a list
        // of LearnerResult.
        val results: ArrayList<LearnerResult> = Gson().fromJson(JSONArray(baseResponseList.results).toString(), listType)
        this.learnerResults.addAll(results)

        if (!checkInAllowed) {
            checkInAllowed = true

            if (learnerResults.isNotEmpty()) {
                bindAdapter()
                setupRecyclerView()
            } else {
                findViewById<LinearLayout>(R.id.linearEmptyState).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgSearch).setImageFromResource(R.drawable.ic_v2_unable_file_result)
                findViewById<TextViewCustom>(R.id.txtEmptyMessage).text = dataManager.getDict("no_results")
            }
        } else removeLoadingItem()
    }

    fun bindAdapter() {
        adapter.setup(dataManager, total, learnerResults)
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
        // An error code still clears the loading row so scrolling can retry.
        removeLoadingItem()
    }

    override fun hideLoading() {
        if (!checkInAllowed) findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
        removeLoadingItem()
    }

    fun loadMore() {
        // Only reached from the scroll callback inside nextPage?.let, so nextPage is non-null
        // here.
        page = nextPage!!

        // A null entry is shown as the loading row until the next page arrives
        learnerResults.add(null)
        findViewById<RecyclerView>(R.id.rvItem).post { refreshAdapter() }
        loadingIndex = learnerResults.size

        loadLearnerResults()
    }

    fun removeLoadingItem() {
        if (loadingIndex != -1) {
            // Removing the row also hands the list back to the adapter, which redraws it
            // completely.
            learnerResults.removeAt(loadingIndex - 1)
            adapter.updateResults(learnerResults)

            // Re-enables the scroll trigger for the next page.
            isLoading = false
            loadingIndex = -1
        }
    }

    private fun refreshAdapter() {
        adapter.notifyItemInserted(learnerResults.lastIndex)
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvItem).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
        // loadMore starts only when no page is loading, nextPage is non-null, firstVisible is not
        // 0 and lastVisible is a real position.
        findViewById<RecyclerView>(R.id.rvItem).observeVisibleRange(layoutManager) { firstVisible, lastVisible ->
            if (!isLoading) {
                if (firstVisible <= lastVisible + 1) {
                    if (firstVisible != 0 && lastVisible != RecyclerView.NO_POSITION)
                        nextPage?.let { loadMore(); isLoading = true }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Replaces the default exit animation after the activity finishes.
        overridePendingTransition(R.transition.stay, R.transition.slide_back_left)
    }
}
