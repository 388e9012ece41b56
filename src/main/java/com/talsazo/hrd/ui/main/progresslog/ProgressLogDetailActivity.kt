/*
 * Lists paged progress results for one piece of content, chosen by the type string and id in the
 * launching intent. onCreate injects and attaches the presenter, reads the extras, runs
 * setupViews, then loadContent, which maps the type to one presenter load call for the current
 * page. Each page arrives in showProgressLog, where results are parsed and appended to
 * progressList, the list the adapter reads. The first page binds the adapter and sets up the list;
 * later pages replace a loading placeholder. Scrolling triggers loadNextPage, guarded by the
 * loading flag so one page request is pending at a time.
 */
package com.talsazo.hrd.ui.main.progresslog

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
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressResult
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger
import org.json.JSONArray

class ProgressLogDetailActivity : BaseMvpActivity(), ProgressLogView {
    @Inject
    lateinit var presenter: ProgressLogPresenter

    private val viewCache = mutableMapOf<Int, View>()

    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var dataManager: DataManager

    private var progressLog : ProgressLog? = null

    @Inject
    lateinit var adapter: ProgressLogAdapter

    /**
     * Shared with the adapter through bindData; a null entry is the placeholder shown while a
     * later page is fetched.
     */
    private var progressList = arrayListOf<ProgressResult?>()

    /**
     * Set by the scroll trigger and cleared in removeLoadingItem, so repeated scroll events don't
     * request the same page twice.
     */
    private var loading = false

    private var page = 1

    private var contentId = 0

    private var contentType = ""

    /**
     * Position of the pending placeholder counted from one, or -1 when no page request is pending.
     */
    private var pendingIndex = -1
    companion object Launcher {
        fun start(activity: Activity, contentType: String, contentId: Int) {
            val intent = Intent(activity, ProgressLogDetailActivity::class.java).apply {
                putExtra("EXTRAS_CONTENT_TYPE", contentType)
                putExtra("EXTRAS_CONTENT_ID", contentId)
            }
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar_backtop

    private fun scrollToTop(view: View) {
        (findCachedView(ViewIds.rvItem) as RecyclerView).scrollToPosition(0)
    }

    fun bindAdapter() {
        adapter.bindData(this, progressList,dataManager)
    }


    /**
     * Only the first page uses the full-screen loading state; later pages show the placeholder row
     * instead.
     */
    override fun showLoading() {
        if (page == 1) {
            (findCachedView(ViewIds.emptyView) as EmptyView?)?.showLoading()
        }
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        // A failed later-page request drops its placeholder, which also clears loading so a
        // further scroll can retry.
        if (pendingIndex != -1) {
            removeLoadingItem()
        }

        ServiceResult.onThrowableException(this, error)
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager

        (findCachedView(ViewIds.toolBar) as Toolbar).setBackgroundColorHex(mDataManager.headerBackgroundColor)
        (findCachedView(ViewIds.btnBacktop) as ImageView).setBackgroundTintHex( mDataManager.headerBackgroundColor)
    }

    private fun scrollToLastItem() {
        adapter.notifyItemInserted(progressList.size-1 )
    }

    override fun hideProgressLogLoading(){
        initToolbar(findCachedView(ViewIds.toolBar) as Toolbar, " ", dataManager)
    }

    open fun setupViews() {

        presenter.prepareView()
        presenter.prepareData()

        (findCachedView(ViewIds.btnBacktop) as ImageView).setOnClickListener { scrollToTop(it) }
    }

    fun readIntentExtras() {
        intent.extras?.let {
             contentType = it.getString("EXTRAS_CONTENT_TYPE").orEmpty()
             contentId = it.getInt("EXTRAS_CONTENT_ID")
        }
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
    }

    /**
     * Does nothing when the network check fails or contentType matches none of the listed strings.
     */
    open fun loadContent() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {

            when(contentType){
                "material.pdf"-> presenter.loadMaterialPdf(contentId,page)
                "material.article"-> presenter.loadMaterialArticle(contentId,page)
                "event.event"-> presenter.loadEvent(contentId,page)
                "audio.audio"-> presenter.loadAudio(contentId,page)
                "video.video"-> presenter.loadVideo(contentId,page)
                "onboard.onboard"-> presenter.loadOnboard(contentId,page)
                "course.course"-> presenter.loadCourse(contentId,page)
                "live.live"-> presenter.loadLive(contentId,page)
                "learning_path.learningpath"-> presenter.loadLearningPath(contentId,page)
                "activity.activity"-> presenter.loadActivity(contentId,page)

            }
        }
    }

    override fun showProgressLog(progresslog : ProgressLog) {

        appendResults(progresslog)
        // The adapter is bound only after the first results are in progressList.
        if (page == 1) {
            bindAdapter()
            setupRecyclerView()

        }else{
            removeLoadingItem()
        }
    }

    open fun removeLoadingItem() {
        // Example: with ten results, loadNextPage adds null, making size 11 and pendingIndex 11.
        // appendResults then adds the new page after the null, so index 10 here is still the
        // placeholder.
        progressList.removeAt(pendingIndex-1)
        adapter.setProgressList(progressList)
        loading = false
        pendingIndex = -1
    }


    fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        layoutManager = linearLayoutManager
        (findCachedView(ViewIds.rvItem) as RecyclerView).layoutManager = linearLayoutManager
        (findCachedView(ViewIds.rvItem) as RecyclerView).adapter = adapter
        (findCachedView(ViewIds.rvItem) as RecyclerView).setBackgroundResource(R.color.white)

        (findCachedView(ViewIds.rvItem) as RecyclerView).observeVisibleRange(layoutManager) { start, end ->
            if (end > 3) {
                (findCachedView(ViewIds.btnBacktop) as ImageView).visibility = View.VISIBLE
            }

            // Asks for more only when no page is loading and the range is real (end not -1, start
            // past the first row); a null next stops paging.
            if (!loading && start <= end+1 && start != 0 && end != -1 ) {
                progressLog!!.next?.let {
                    loading = true
                    loadNextPage(it.toInt())
                }


            }


        }
    }

    /**
     * Resets loading when offline so a later scroll can try again.
     */
    open fun loadNextPage(nextpage: Int) {
        if (!NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            loading = false
            return
        }
        page = nextpage
        // The trailing null makes the adapter show a loading row at the end.
        progressList.add(null)
        (findCachedView(ViewIds.rvItem) as RecyclerView).post {
            scrollToLastItem()
        }
        // Read after the add, so it equals the placeholder's list index plus one.
        pendingIndex = progressList.size
        loadContent()
    }


    fun appendResults(progresslog: ProgressLog){
        this.progressLog = progresslog
        Logger.info("mProgressLogh${this.progressLog?.results}")
        // results is turned into a JSON string through JSONArray, then read by Gson into
        // ProgressResult objects, which are added after any placeholder.
        this.progressList.addAll(
                Gson().fromJson<ArrayList<ProgressResult>>(
                        JSONArray(this.progressLog!!.results).toString(),
                        object : TypeToken<ArrayList<ProgressResult>>() {}.type
                )
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Reports RESULT_OK to the caller on every back press, including the toolbar home button,
        // which routes here.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.getActivityComponent().inject(this)
        presenter.attachView(this)

        readIntentExtras()
        setupViews()

        loadContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun hideLoading() {
        if (page == 1) {
            (findCachedView(ViewIds.emptyView) as EmptyView?)?.showContent()
        }
    }

    /**
     * Stores each view found by id; a null lookup is not stored and is retried on the next call.
     */
    override fun findCachedView(id: Int): View? {
        val view = viewCache[id] ?: findViewById<View>(id)
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }

}
