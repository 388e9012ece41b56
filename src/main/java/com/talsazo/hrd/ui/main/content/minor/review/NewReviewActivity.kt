/*
 * Shows a list of reviews in a RecyclerView and lets the user post a new review from a dialog. The
 * launch intent picks one of two modes. With a passed-in list, the screen binds that list once and
 * never pages. Otherwise it asks the presenter for page 1, binds the adapter, and appends later
 * pages as the list scrolls. The page, resultList and responseList fields are shared by the load,
 * scroll and submit paths. How the screen was left is reported to its caller through setResult
 * with a "requestCode" extra.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.review.ReviewAdapter2
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray

class NewReviewActivity : BaseMvpActivity(), NewReviewView, ReviewDialog.ReviewClickListener {

    @Inject lateinit var adapter: ReviewAdapter2
    @Inject lateinit var presenter: ReviewPresenter

    private lateinit var dataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Guards the scroll callback so a further page is not requested while a page request is in
     * flight; loadNextPage's caller sets it to true.
     */
    private var isLoadingMore: Boolean = false

    /**
     * A value of 1 marks a first load: the loading view and the bind-versus-append choice in
     * loadReviews both branch on it.
     */
    private var page: Int = 1
    /**
     * Accumulates reviews across pages; a null entry is the placeholder row that loadNextPage
     * appends before fetching.
     */
    private var resultList: ArrayList<ReviewMessage?> = arrayListOf()

    private lateinit var progressDialog: ProgressDialog

    private var obviLinType: String = ""
    private var videoType: Int = 0
    private var obviLinId: Int = 0
    private var isEnrolled: Boolean = false
    var isShowOnlyReview: Boolean = false
        private set

    /**
     * Assigned only in loadReviews' success callback, so in list-only mode it stays unset and must
     * not be read.
     */
    private lateinit var responseList: BaseResponseList


    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    override fun attachDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        this.toolBar.setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
        this.rootView.setBackgroundColorRes(R.color.background)
    }

    override fun showLoading() {
        // Only the first page swaps the whole page to its loading state; later pages rely on the
        // placeholder row instead.
        if (page == 1) {
            this.pvPage.showLoading()
        }
    }

    override fun hideLoading() {
        if (page == 1) {
            this.pvPage.showContent()
        }
    }

    override fun initToolbar() {
        setupToolbar(toolBar, dataManager.getDict("comment_review"), dataManager)
    }

    override fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
    }

    override fun showProgressDialog() {
        progressDialog.show()
    }

    override fun hideProgressDialog() {
        progressDialog.dismiss()
    }

    /**
     * The message resource is shown as an alert through ServiceResult.onAlertError, not as a
     * progress indicator.
     */
    override fun showProgress(message: Int) {
        ServiceResult.onAlertError(this, message, dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())

        ServiceResult.onThrowableException(this, error)
    }


    /*
    * Presenter
    * */

    fun initPresenter() {
        // Called from onCreate after the intent extras are read and before any load, so the
        // toolbar and progress dialog exist before loadReviews runs.
        presenter.syncDataManager()
        presenter.initToolbar()
        presenter.initProgressDialog()
    }


    /*
    * Listener
    * */

    override fun onReviewSubmit(dialog: Dialog, message: String, rating: Int, isPrivate: Boolean) {
        // On success the dialog closes, the list is emptied and page returns to 1, so loadReviews
        // takes its first-page branch and rebinds fresh data instead of appending to the old list.
        presenter.submitReview(obviLinId, obviLinType, videoType, message, rating, isPrivate, callSuccess = {
            dialog.dismiss()
            // Update data
            resultList.clear()
            page = 1
            loadReviews()
        })
    }

    /*
    * Functions
    * **/

    fun bindReviewList() {
        // In list-only mode responseList was never assigned, so the header data is passed as null;
        // reading it here would throw UninitializedPropertyAccessException.
        if (isShowOnlyReview) {
            Logger.debug("mReviewMessage2 is " + resultList.size)
            adapter.bindItems(this, dataManager, resultList, null, null, true, isEnrolled, isShowOnlyReview, hasGotoVideo = true)
        } else {
            adapter.bindItems(this, dataManager, resultList, responseList.review, responseList.user_review, true, isEnrolled, isShowOnlyReview, hasGotoVideo = true)
        }

        adapter.setClickListener(this)
    }

    fun readIntentExtras() {
        this.intent.extras?.apply {
            // Missing keys read as 0 or false; startWithResults puts no id, so obviLinId stays 0
            // in that mode.
            obviLinId = getInt(ARGS_LEARNING_MATERIAL_ID)
            obviLinType = getString(ARGS_LEARNING_MATERIAL_TYPE) ?: ""
            videoType = getInt(ARGS_LEARNING_MATERIAL_TYPE_VIDEO)
            isEnrolled = getBoolean(ARGS_IS_ENROLLED)

            // Replaces the list cleared in onCreate; if the extra is absent the list is empty.
            val reviews: ArrayList<ReviewMessage?> = getParcelableArrayList(ARGS_RESULT_LIST) ?: arrayListOf()
            resultList = reviews

            isShowOnlyReview = getBoolean(ARGS_IS_SHOW_ONLY_REVIEW)
            getBoolean(ARGS_IS_READ_ALL)
        }
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter

        // The callback gets the first and last visible positions; with first = 0 and last = 5 the
        // test 0 > 6 is false, so the else branch asks for the next page.
        rvItem.observeVisibleRange(layoutManager) { first, last ->
            if (!isLoadingMore) {
                if (first > last + 1 || isShowOnlyReview) {
                } else {

                    // A null next means there is no further page, so nothing is requested.
                    responseList.next?.also {
                        loadNextPage(it.toInt())
                        isLoadingMore = true
                    }
                }
            }
        }
    }

    fun loadNextPage(nextPage: Int) {
        // Setting page before loading makes the success callback see a value other than 1, so it
        // calls onReviewsLoaded instead of rebinding; a next of "2" gives page 2.
        page = nextPage
        // Placeholder item shown while the next page loads
        resultList.add(null)
        // post queues the scroll to run after pending work on the view, aiming at the last index,
        // which is the placeholder just added (position 10 when 10 reviews were shown).
        rvItem.post { adapter.scrollToPosition(resultList.size - 1) }

        val size = resultList.size
        loadReviews()
    }

    fun loadReviews() {
        // When the network check fails, no request is made and the list is left as it is.
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)) {
            // The raw results go through JSONArray and Gson into ReviewMessage objects that are
            // appended; page 1 then binds the adapter and attaches the scroll listener, and later
            // pages go to the onReviewsLoaded hook.
            presenter.loadReviewMessages(obviLinId, obviLinType, videoType, callSuccess = {
                responseList = it
                resultList.addAll(Gson().fromJson<ArrayList<ReviewMessage>>(JSONArray(responseList.results).toString(), object : TypeToken<ArrayList<ReviewMessage>>() {}.type))

                if (page == 1) {
                    bindReviewList()
                    setupRecyclerView()
                } else {
                    onReviewsLoaded()
                }
            })
        }
    }

    // Called after a following page has been added to the list
    open fun onReviewsLoaded() {
    }

    /*
    * Lifecycle functions
    */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        // Emptied before the extras are read so that only the list from this launch is shown.
        resultList.clear()

        readIntentExtras()
        page = 1
        initPresenter()

        // List-only mode binds the passed list directly, with no network request.
        if (isShowOnlyReview) {
            bindReviewList()
            setupRecyclerView()
        } else {
            loadReviews()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 999 with RESULT_OK is handled. A missing child extra defaults to 999
        // and matches no case. A child reply of 101 is passed on to this screen's caller with the
        // same code, and the screen then closes.
        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                val resultIntent = Intent()
                val childRequestCode: Int? = data?.getIntExtra("requestCode", 999)
                if (childRequestCode != null) {
                    when (childRequestCode) {
                        101 -> {
                            resultIntent.putExtra("requestCode", 101)
                            setResult(RESULT_OK, resultIntent)
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Every back exit reports RESULT_OK with code 104, which lets the caller tell it apart from
     * the forwarded 101.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("requestCode", 104)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The toolbar home button reuses the back path, so it also returns 104.
            android.R.id.home -> {
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val ARGS_LEARNING_MATERIAL_ID = "ARGS_LEARNING_MATERIAL_ID"
        private const val ARGS_LEARNING_MATERIAL_TYPE = "ARGS_LEARNING_MATERIAL_TYPE"
        private const val ARGS_LEARNING_MATERIAL_TYPE_VIDEO = "ARGS_LEARNING_MATERIAL_TYPE_VIDEO"
        private const val ARGS_IS_ENROLLED = "ARGS_IS_ENROLLED"
        private const val ARGS_RESULT_LIST = "ARGS_RESULT_LIST"
        private const val ARGS_IS_SHOW_ONLY_REVIEW = "ARGS_IS_SHOW_ONLY_REVIEW"
        private const val ARGS_IS_READ_ALL = "ARGS_IS_READ_ALL"

        /**
         * Starts the screen in fetch mode: no result list is sent, so ARGS_IS_SHOW_ONLY_REVIEW
         * reads as false and reviews are loaded by id and type.
         */
        fun start(activity: Activity, obviLinId: Int, obviLinType: String, obviLinTypeVideo: Int, isEnrolled: Boolean, isReadAll: Boolean) {
            val intent = Intent(activity, NewReviewActivity::class.java)
            intent.putExtra(ARGS_LEARNING_MATERIAL_ID, obviLinId)
            intent.putExtra(ARGS_LEARNING_MATERIAL_TYPE, obviLinType)
            intent.putExtra(ARGS_LEARNING_MATERIAL_TYPE_VIDEO, obviLinTypeVideo)
            intent.putExtra(ARGS_IS_ENROLLED, isEnrolled)
            intent.putExtra(ARGS_IS_READ_ALL, isReadAll)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Starts the screen in list-only mode with reviews the caller already holds; id and type
         * are not sent, so they read as 0 and an empty string.
         */
        fun startWithResults(activity: Activity, mResultsList: ArrayList<ReviewMessage>, isReadAll: Boolean) {
            val intent = Intent(activity, NewReviewActivity::class.java)
            intent.putExtra(ARGS_RESULT_LIST, mResultsList)
            intent.putExtra(ARGS_IS_SHOW_ONLY_REVIEW, true)
            intent.putExtra(ARGS_IS_READ_ALL, isReadAll)
            activity.startActivityForResult(intent, 999)
        }
    }
}
