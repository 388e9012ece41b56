/*
 * Shows a course's reviews as a paged list and lets the user post one. start passes the course and
 * the onboarding or learning-path ids; onCreate reads them, sets up the toolbar and bottom bar,
 * and asks the presenter for the first page. The presenter answers through view callbacks such as
 * showCourseReviews. The first answer builds the adapter and list; after that, scrolling to the
 * end appends a null placeholder row, fetches the next page, and removes the placeholder once that
 * page is bound. The checkInAllowed flag, nextPage, pendingIndex and loadingMore track which phase
 * is active, and results returned to the caller carry a requestCode extra of 101 or 104.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import download.ActivityCallbacks
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_bottom_click.*
import org.json.JSONArray
import logging.Logger
import java.lang.reflect.Type
import javax.inject.Inject

class ReviewActivity: BaseMvpActivity(), CourseReviewView, ReviewDialog2.ReviewListener,
    ActivityCallbacks, ConfirmDialog2.ConfirmListener {

    companion object {

        /**
         * Puts the course, ids and type into extras that readExtras reads back, then starts the
         * activity for result with code 999. onActivityResult checks for that same code, so a 101
         * result from an activity started this way is passed further up.
         */
        fun start(
            activity: Activity, mCourse: Course,
            onboardId: Int, onboardSectionId: Int,
            learningPathId: Int, learningPathSectionId: Int, learningPathType: Int
        ) {
            Intent(activity, ReviewActivity::class.java).apply {
                putExtra("EXTRAS_COURSE", mCourse)
                putExtra("EXTRAS_ONBOARD_ID", onboardId)
                putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
                putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
                putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
                putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            }.let { activity.startActivityForResult(it, 999) }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    @Inject lateinit var presenter: CourseReviewPresenter
    @Inject lateinit var adapter: ReviewAdapter
    @Inject lateinit var presenterFile: MaterialFileListener

    private lateinit var mDataManager: DataManager
    private lateinit var mCourse: Course

    /**
     * Backing list handed to the adapter in setupAdapter; a null entry is the loading placeholder
     * that loadMore adds and removePendingItem removes.
     */
    private val reviewMessages = ArrayList<ReviewMessage?>()

    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var mReviewScore: ReviewScore

    /**
     * Set while a page request is running, so the scroll observer does not fire a second request
     * for the same end of list.
     */
    private var loadingMore = false

    private var onboardId = 0
    private var onboardSectionId = 0

    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0

    /**
     * Page number sent to loadCourseDetail; while it is 1, bindReviews replaces the list instead
     * of appending to it.
     */
    private var nextPage = 1
    /**
     * One past the placeholder's index, or -1 when no placeholder is in the list.
     */
    private var pendingIndex = -1

    private lateinit var layoutManager: LinearLayoutManager

    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, mDataManager)
    }

    /**
     * Called with each loaded page. The first call after checkInAllowed was cleared builds the
     * adapter and RecyclerView; later calls only drop the paging placeholder.
     */
    override fun showCourseReviews(
        mCourse: Course,
        mBaseResponseList: BaseResponseList
    ) {
        this.mCourse = mCourse

        // Rebuilds the menu so onCreateOptionsMenu sees the updated course, for example whether a
        // review was already submitted.
        invalidateOptionsMenu()
        bindReviews(mBaseResponseList)

        if (!checkInAllowed) {
            checkInAllowed = true
            setupAdapter()
            setupRecyclerView()
        } else {
            removePendingItem()
        }
    }

    override fun showEnrollBottom() {
        setupCourseEnrollBottom(
            layoutBottom = layoutBottom,
            tvNameBottom = tvNameBottom,
            btnBottom = btnBottom,
            course = mCourse,
            dataManager = mDataManager,
            onboardId = onboardId,
            onboardSectionId = onboardSectionId,
            learningPathId = learningPathId,
            learningPathSectionId = learningPathSectionId,
            learningPathType = learningPathType,
            listener = this
        )
    }

    override fun showCourseBottom() {
        setupCourseBottom(
            layoutBottom = layoutBottom,
            tvNameBottom = tvNameBottom,
            btnBottom = btnBottom,
            course = mCourse,
            dataManager = mDataManager,
            clickListener = this
        )
    }

    override fun onOptionCancel() {

    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Only shows the full-screen loader before the list is built (checkInAllowed false), so paging
     * keeps the current rows on screen.
     */
    override fun showLoading() {
        if (!checkInAllowed)
            emptyView.showLoading()
    }

    override fun hideLoading() {
        if (!checkInAllowed)
            emptyView.showContent()
    }

    override fun showToolbar() {
        setupToolbarNoScroll(toolBar, mDataManager.getDict("comment_review"), mDataManager)
    }

    /**
     * The data manager must be attached before any callback that reads mDataManager, because the
     * property is lateinit and would throw if read earlier.
     */
    override fun attachDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        // HEADER
        setBackgroundColorHex(toolBar, mDataManager.headerBackgroundColor)
    }

    override fun openContent(
        styleId: Int, colorId: Int,
        imagePlaceHolderId: Int, errorImageId: Int,
        emptyImageId: Int, backgroundImageId: Int,
        iconId: Int, fontSize: Int,
        materials: ArrayList<Material>?
    ) {
        // Arguments are forwarded by position under the listener's own parameter names (styleId to
        // unitId, and so on), with mode fixed at 1.
        presenterFile.setParams(
            mode = 1,
            unitId = styleId,
            chapterId = colorId,
            sectionId = imagePlaceHolderId,
            lessonId = errorImageId,
            courseId = emptyImageId,
            groupId = backgroundImageId,
            slotId = iconId,
            materialId = fontSize,
            materials = materials
        )
    }

    override fun onOption(option: Int) {
        // Option 1 finishes the activity with requestCode 101; every other option is ignored.
        if (option == 1) {
            val intent = Intent().apply {
                putExtra("requestCode", 101)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Submitting a review resets paging to page 1, but only when the network is available.
     * Clearing checkInAllowed makes the next showCourseReviews rebuild the adapter and list.
     */
    override fun onReviewSubmit(message: String, rating: Int) {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            nextPage = 1
        }
        checkInAllowed = false
        presenter.postCourseReview(
            message = message,
            score = rating,
            courseId = mCourse.id
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection
        activityComponent.inject(this)

        presenter.attachView(this)

        presenterFile.attach(this, lifecycle)

        readExtras()

        // On a normal start, this sets up the toolbar and bottom bar and then loads the first
        // page. When the flag is already set, this only re-requests the course page, and only
        // while a load was in progress.
        if (!checkInAllowed) {
            checkEnrollmentStatus()
            fetchReviews()
        } else {
            if (loadingMore)
                presenter.loadCourseDetail(mCourse.id, nextPage)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_pen, menu)
        // Hides the review pen when a review was already submitted or there is no transaction. The
        // !! throws if is_review_submit is null.
        if (mCourse.is_review_submit!! || mCourse.transaction == null) {
            for (bool in 0 until menu.size())
                menu.getItem(bool).isVisible = false
        }
        // Reviews opened from onboarding or a learning path never offer the pen.
        if (onboardId != 0 || learningPathId != 0) {
            for (bool in 0 until menu.size())
                menu.getItem(bool).isVisible = false
        } else {
            Logger.debug("---")
        }
        for (bool in 0 until menu.size()) {
            val drawable = menu.getItem(bool).icon
            // mutate gives this item its own drawable state, so tinting it with the header text
            // colour does not change other users of the same icon resource.
            drawable?.mutate()
            drawable?.setColorFilter(
                Color.parseColor(mDataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.menu_pen -> {
                // Opens an empty dialog with a score of 0; submitting it calls back into
                // onReviewSubmit.
                ReviewDialog2(this, mDataManager).show(
                    comment = "",
                    value = 0,
                    clickListener = this
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 999 && resultCode == RESULT_OK) {
            val intent = Intent()
            // Defaults to 999 when the extra is absent, so only an explicit 101 closes this screen
            // too.
            val result = data?.getIntExtra("requestCode", 999)

            if (result != null && result == 101) {
                intent.putExtra("requestCode", 101)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenterFile.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        val intent = Intent()
        // A back press still returns RESULT_OK, with requestCode 104 telling the caller that the
        // user simply left.
        intent.putExtra("requestCode", 104)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    fun readExtras() {
        intent.extras?.let {
            // The course extra is required; if it is absent, the !! throws.
            mCourse = it.getParcelable<Parcelable>("EXTRAS_COURSE")!! as Course
            onboardId = it.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE")
        }
    }

    fun setupAdapter() {
        adapter.setData(this, mDataManager, mReviewScore, reviewMessages)
        adapter.setScoreType(999)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        rvItem.visibility = View.VISIBLE
        // The list is shown in rvItem, and the layout's other recyclerView is hidden.
        recyclerView.visibility = View.GONE

        // Request the next page once the end of the list is reached
        rvItem.observeVisibleRange(layoutManager) { totalItemCount, lastVisibleItem ->
            if (!loadingMore && totalItemCount <= lastVisibleItem + 1) {
                // Example: with 20 rows and the last visible index 19, 20 <= 19 + 1 holds and the
                // next page is requested. A null next means there are no more pages, so nothing
                // loads and loadingMore stays false.
                mBaseResponseList.next?.let {
                    loadingMore = true
                    loadMore(it.toInt())
                }
            }
        }
    }

    fun bindReviews(mBaseResponseList: BaseResponseList) {

        // On page 1 the old rows, including any placeholder, are dropped before the new results
        // are added.
        if (nextPage == 1)
            reviewMessages.clear()

        this.mBaseResponseList = mBaseResponseList

        val json = mBaseResponseList.results
        val gson = Gson()
        val type: Type = object : TypeToken<ArrayList<ReviewMessage>>() {}.type
        // results is turned into JSON text with JSONArray and then parsed by Gson with a
        // TypeToken, which keeps the generic ReviewMessage element type.
        val jsonString = JSONArray(json).toString()
        reviewMessages.addAll(gson.fromJson<ArrayList<ReviewMessage>>(jsonString, type))

        // The score summary must be present in every response; if it is null, the !! throws.
        this.mReviewScore = mBaseResponseList.review!!
    }

    override fun fetchReviews() {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            // In onboarding or learning-path mode, the learning-path detail is loaded instead of
            // the paged course detail, and nextPage is not passed.
            if (onboardId != 0 || learningPathId != 0) {
                presenter.loadLearningPathDetail(
                    learningPathId = learningPathId,
                    sectionId = learningPathSectionId,
                    type = learningPathType,
                    courseId = mCourse.id
                )
            } else {
                presenter.loadCourseDetail(mCourse.id, nextPage)
            }
        }
    }

    override fun removePendingItem() {
        when (pendingIndex) {
            -1 -> {
                loadingMore = false
                pendingIndex = -1
            }
            else -> {
                // New rows were appended after the placeholder, so its index is unchanged.
                // Example: with 10 rows, the placeholder sits at index 10 and pendingIndex is 11;
                // after 10 more rows are bound, index 10 is removed.
                reviewMessages.removeAt(pendingIndex - 1)
                adapter.setReviewMessages(reviewMessages)
                adapter.setScoreType(999)
                loadingMore = false
                pendingIndex = -1
            }
        }
    }

    override fun loadMore(page: Int) {
        // Clearing the flag when offline lets a later scroll to the end try the page again.
        if (!NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            loadingMore = false
            return
        }
        nextPage = page

        // Placeholder row shown while the next page loads
        reviewMessages.add(null)
        // The placeholder is appended as a null row, and setScoreType is called after the list
        // changes so the adapter is in step with it.
        adapter.setScoreType(999)
        // Posting the scroll defers it until the view has processed the new row.
        rvItem.post { rvItem.scrollToPosition(reviewMessages.size - 1) }

        // Recorded after adding the placeholder, so it equals the placeholder index plus one;
        // removePendingItem subtracts one.
        pendingIndex = reviewMessages.size

        fetchReviews()
    }

    override fun checkEnrollmentStatus() {
        presenter.syncDataManager()
        presenter.showToolbar()
        when {
            // The waitlist check comes first, so a condition that is both waitlisted and
            // enrollable gets the course bottom bar. enroll_condition must not be null, or the !!
            // throws.
            EnrollmentStatusHelper.isWaitlistCondition(mCourse.enroll_condition!!) ->
                presenter.showCourseBottom()
            EnrollmentStatusHelper.isEnrollable(mCourse.enroll_condition!!) ->
                presenter.showEnrollBottom()
            else -> layoutBottom.visibility = View.GONE
        }
    }
}
