/*
 * Shows one information screen for whichever single item it was opened with: a class, course,
 * onboard, learning path or activity. A Launcher method packs the item and its context ids into
 * intent extras. onCreate reads those extras, asks the presenter for data, and then builds the
 * list. A course waits for its details before the list is built; the other items fill the
 * InformationAdapter straight from the extras. The presenter calls back through the
 * InformationView methods to store the DataManager, fill the bottom bar, show reviews or report
 * errors, and result code 101 is passed back to the caller so it can close as well.
 */
package com.talsazo.hrd.ui.main.content.minor.information

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import download.ActivityCallbacks
import app.information.CourseReviewPresenter
import app.information.InformationAdapter
import app.information.InformationView
import javax.inject.Inject
import logging.Logger

class InformationActivity : BaseMvpActivity(), InformationView, ReviewDialog2.ReviewListener,
        ActivityCallbacks, ConfirmDialog2.ConfirmListener {

    /**
     * Every method here opens the screen with request code 999, and onActivityResult only reacts
     * to that code. The competency list goes under the key "EXTARS_COMPETENCY_LIST", spelled the
     * same as in readIntentExtras, so both sides must change together.
     */
    companion object Launcher {
        /**
         * The onboard and learning-path ids are how refreshContent picks which section endpoint
         * loads this course; pass 0 for "none".
         */
        fun startForCourse(activity: android.app.Activity, mCourse: Course,
                           onboardId: Int, onboardSectionId: Int,
                           learningPathId: Int, learningPathSectionId: Int,
                           learningPathType: Int,
                           competencies: ArrayList<NewCompetency>?) {
            val intent = Intent(activity, InformationActivity::class.java)
            intent.putExtra("EXTRAS_COURSE", mCourse)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTARS_COMPETENCY_LIST", competencies)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Only the onboard item and competencies are sent, so every id field reads back as 0 and
         * isFromSchedule as false.
         */
        fun startForOnboard(activity: android.app.Activity, mOnboard: Onboard, competencies: ArrayList<NewCompetency>?) {
            val intent = Intent(activity, InformationActivity::class.java)
            intent.putExtra("EXTRAS_ONBOARD", mOnboard)
            intent.putExtra("EXTARS_COMPETENCY_LIST", competencies)
            activity.startActivityForResult(intent, 999)
        }

        fun startForLearningPath(activity: android.app.Activity, mLearningPath: LearningPath,
                                 learningPathType: Int,
                                 competencies: ArrayList<NewCompetency>?) {
            val intent = Intent(activity, InformationActivity::class.java)
            intent.putExtra("EXTRAS_LEARNINGPATH", mLearningPath)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTARS_COMPETENCY_LIST", competencies)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * The only launcher that sends EXTRAS_INFORMATION; readIntentExtras needs it whenever no
         * other item is present, so it must never be null here.
         */
        fun startForActivity(activity: android.app.Activity, mActivity: Activity, mInformation: Information,
                             courseId: Int, courseSectionId: Int, slotId: Int,
                             onboardId: Int, onboardSectionId: Int,
                             learningPathId: Int, learningPathSectionId: Int,
                             learningPathType: Int,
                             competencies: ArrayList<NewCompetency>?) {
            val intent = Intent(activity, InformationActivity::class.java)
            intent.putExtra("EXTRAS_ACTIVITY", mActivity)
            intent.putExtra("EXTRAS_INFORMATION", mInformation)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTARS_COMPETENCY_LIST", competencies)
            activity.startActivityForResult(intent, 999)
        }

        fun startForClasses(activity: android.app.Activity, mClasses: Classes,
                            isFromSchedule: Boolean,
                            learningPathId: Int, learningPathSectionId: Int,
                            competencies: ArrayList<NewCompetency>?) {
            val intent = Intent(activity, InformationActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES", mClasses)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTARS_COMPETENCY_LIST", competencies)
            activity.startActivityForResult(intent, 999)
        }

    }

    /**
     * The three injected members are set by activityComponent.inject in onCreate and must not be
     * touched before that call.
     */
    @Inject
    lateinit var presenter: CourseReviewPresenter

    @Inject
    lateinit var adapter: InformationAdapter

    @Inject
    lateinit var presenterFile: MaterialFileListener

    /**
     * Assigned only in displayDataManager; setToolbarTitle, refreshContent, loadContent and the
     * bind methods all read it, so any read before that callback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager

    /**
     * Normally only one of the five item fields is set, by readIntentExtras; course can also be
     * replaced later by showCourseReviews.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    private var activity: Activity? = null
    private var reviewScore: ReviewScore? = null
    private var reviewMessages: ArrayList<ReviewMessage>? = null
    private var competencies: ArrayList<NewCompetency>? = null

    /**
     * Assigned together with activity, so whenever activity is non-null this is initialized, which
     * loadContent relies on.
     */
    private lateinit var mInformation: Information

    /**
     * A missing int extra reads as 0, and refreshContent treats 0 as "no onboard" or "no learning
     * path".
     */
    private var courseId = 0
    private var courseSectionId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    private var slotId = 0

    private var isFromSchedule = false

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    /**
     * Order matters: injection must come before the presenters are used. The extras must be read
     * before requestInitialData and refreshContent, because both branch on which item field is
     * set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)

        presenter.attachView(this)
        presenterFile.attach(this, lifecycle)

        readIntentExtras()
        requestInitialData()
        refreshContent()
    }

    /**
     * Reads mDataManager, so it is only usable after displayDataManager has stored it.
     */
    override fun setToolbarTitle() {
        setupToolbarNoScroll(findViewById(ViewIds.toolBar),
                mDataManager.getDict("information"), mDataManager)
    }

    /**
     * Results from screens opened with 999 are handled by the "requestCode" extra they return. 102
     * is stored as this screen's result but the screen stays open. 101 is passed on and closes
     * this screen too, so a chain of screens unwinds. 104 reloads the content.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == android.app.Activity.RESULT_OK) {

            val intent = Intent()
            // If data is null this is null, and no branch matches, so nothing happens; an absent
            // extra gives 999, which also matches nothing.
            val intRequest = data?.getIntExtra("requestCode", 999)

            when (intRequest) {
                102 -> {
                    intent.putExtra("requestCode", 102)
                    setResult(android.app.Activity.RESULT_OK, intent)
                }

                101 -> {
                    intent.putExtra("requestCode", 101)
                    setResult(android.app.Activity.RESULT_OK, intent)
                    finish()
                }

                104 ->
                    refreshContent()
            }
        }
    }

    /**
     * The !! means the presenter must only call this when the screen was opened for an activity;
     * the other bind methods have the same rule for their own item.
     */
    override fun bindActivityBottom() {
        setupActivityBottom(findViewById(ViewIds.layoutBottom), findViewById(ViewIds.tvNameBottom),
                findViewById(ViewIds.btnBottom), activity!!, mDataManager, this)
    }

    override fun bindClassesBottom() {
        setupClassCheckInBottom(findViewById(ViewIds.layoutBottom), findViewById(ViewIds.tvNameBottom),
                findViewById(ViewIds.btnBottom), classes!!, mDataManager,
                isFromSchedule, learningPathId, learningPathSectionId)
    }

    override fun bindCourseBottom() {
        setupCourseEnrollBottom(findViewById(ViewIds.layoutBottom), findViewById(ViewIds.tvNameBottom),
                findViewById(ViewIds.btnBottom), course!!, mDataManager,
                onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType,
                this)
    }

    override fun bindLearningPathBottom() {
        setupLearningPathBottom(findViewById(ViewIds.layoutBottom), findViewById(ViewIds.tvNameBottom),
                findViewById(ViewIds.btnBottom), learningPath!!, mDataManager)
    }

    /**
     * Unlike bindActivityBottom, this passes along all the context ids, the slot id included, that
     * startForActivity put in the extras.
     */
    override fun bindActivityWithIds() {
        setupChecklistBottom(findViewById(ViewIds.layoutBottom), findViewById(ViewIds.tvNameBottom),
                findViewById(ViewIds.btnBottom), activity!!, mDataManager,
                courseId, courseSectionId, slotId,
                onboardId, onboardSectionId,
                learningPathId, learningPathSectionId, learningPathType)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Forwarded so presenterFile can resume a file action that waited on a permission prompt.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenterFile.onPermissionResult(requestCode, permissions, grantResults)
    }

    /**
     * Stores the reviews and the fresh course, then rebuilds the list; for a course item this is
     * where the list first gets built, as refreshContent skips loadContent for courses.
     */
    override fun showCourseReviews(mCourse: Course, score: ReviewScore?, list: ArrayList<ReviewMessage>?) {
        this.reviewMessages = list
        this.reviewScore = score
        this.course = mCourse

        loadContent()
        setupRecyclerView()
    }

    /**
     * The parameters shadow the fields of the same names, so setParams gets the caller's values,
     * not the ones read from the extras; nothing happens unless a course is loaded.
     */
    override fun openContent(courseId: Int, courseSectionId: Int, slotId: Int,
                                  onboardId: Int, onboardSectionId: Int,
                                  learningPathId: Int, learningPathSectionId: Int, learningPathType: Int,
                                  list: ArrayList<Material>?) {
        course?.let {
            presenterFile.setParams(1, courseId, courseSectionId, slotId,
                    onboardId, onboardSectionId,
                    learningPathId, learningPathSectionId, learningPathType,
                    materials = list)
        }
    }

    /**
     * The message is logged and shown as a toast, then the throwable goes to ServiceResult for any
     * further handling.
     */
    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, mDataManager)
    }

    override fun showEmptyState() {
        findViewById<EmptyView>(ViewIds.emptyView).showContent()
    }

    override fun hideEmptyState() {
        findViewById<EmptyView>(ViewIds.emptyView).showLoading()
    }

    /**
     * Also tints the toolbar with the header colour, so this must run before setToolbarTitle and
     * any code that reads mDataManager.
     */
    override fun displayDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        findViewById<Toolbar>(ViewIds.toolBar).setBackgroundColorHex(
                mDataManager.getHeaderBackgroundColor())
    }

    /**
     * The review is only posted when the network check passes; course!! means this dialog must
     * only be reachable on a course screen.
     */
    override fun onReviewSubmit(message: String, score: Int) {
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.postReview(message, score, course!!.id)
        }
    }

    override fun onOptionCancel() {}
    /**
     * Returns RESULT_OK with no data, so a caller reading "requestCode" from it finds no extra.
     */
    override fun onBackPressed() {
        setResult(android.app.Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * The up arrow takes the same path as back, so it returns the same result, and the item is
     * still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Option 1 gives the same 101 result as the 101 branch of onActivityResult, so the caller
     * closes in the same way; other options do nothing.
     */
    override fun onOption(option: Int) {
        if (option == 1) {
            val intent = Intent()
            intent.putExtra("requestCode", 101)
            setResult(android.app.Activity.RESULT_OK, intent)
            this.finish()
        }
    }

    /**
     * Calls the presenter setup once, then one call chosen by which item is set; several item
     * fields can add calls, but readIntentExtras sets at most one.
     */
    fun requestInitialData() {
        presenter.showDataManager()
        presenter.showReviewsLoaded()

        if (classes != null) {
            presenter.showRetry()
        }

        if (course != null) {
            presenter.showCourseReviewsEmpty()
        }

        if (learningPath != null) {
            presenter.showReviewPostFailed()
        }

        // enroll_condition must be non-null here. The waitlist check runs first, so a condition
        // matching both checks takes only the first call, and one matching neither makes no call.
        if (activity != null) {
            if (EnrollmentStatusHelper.instance.isWaitlistCondition(activity!!.enroll_condition!!)) {
                presenter.hideLoading()
            } else if (EnrollmentStatusHelper.instance.isEnrollable(
                            activity!!.enroll_condition!!)) {
                presenter.showEmptyState()
            }
        }
    }

    /**
     * For a course this fetches data and makes no direct list build; for every other item the list
     * is built at once from the extras. Without network nothing loads.
     */
    fun refreshContent() {

        if (course != null) {
            if (NetworkHelper.instance.checkNetworkAvailable(this, true, mDataManager)) {
                // The onboard id wins over the learning path: opened with onboardId 3 and
                // learningPathId 7, the onboard section for 3 loads. With onboardId 0 and
                // learningPathId 7, the learning path section for 7 loads.
                if (onboardId == 0 && learningPathId == 0) {
                    presenter.loadCourseDetail(course!!.id)
                } else if (onboardId != 0) {
                    presenter.loadOnboardSection(onboardId, onboardSectionId, course!!.id)
                } else {
                    presenter.loadLearningPathSection(
                            learningPathId, learningPathSectionId,
                            learningPathType, course!!.id)
                }
            }
        } else {
            loadContent()
            setupRecyclerView()
        }

    }

    /**
     * Only the first item found is read, in the order class, course, onboard, learning path,
     * activity; if none of these extras exist at all, every field keeps its default.
     */
    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            if (extras.getParcelable<Parcelable>("EXTRAS_CLASSES") != null) {
                this.classes = extras.getParcelable("EXTRAS_CLASSES")
            } else if (extras.getParcelable<Parcelable>("EXTRAS_COURSE") != null) {
                this.course = extras.getParcelable("EXTRAS_COURSE")
            } else if (extras.getParcelable<Parcelable>("EXTRAS_ONBOARD") != null) {
                this.onboard = extras.getParcelable("EXTRAS_ONBOARD")
            } else {
                // The final branch assumes an activity launch: EXTRAS_INFORMATION must be present
                // or the !! throws, while a missing EXTRAS_ACTIVITY just leaves activity null.
                if (extras.getParcelable<Parcelable>("EXTRAS_LEARNINGPATH") != null) {
                    this.learningPath = extras.getParcelable("EXTRAS_LEARNINGPATH")
                } else {
                    this.activity = extras.getParcelable("EXTRAS_ACTIVITY")
                    this.mInformation = extras.getParcelable("EXTRAS_INFORMATION")!!
                }
            }

            // These are read for every item type; those a launcher did not send read as 0, and
            // isFromSchedule as false.
            courseId = extras.getInt("EXTRAS_COURSE_ID")
            courseSectionId = extras.getInt("EXTRAS_COURSE_SECTION_ID")

            onboardId = extras.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = extras.getInt("EXTRAS_ONBOARD_SECTION_ID")

            learningPathId = extras.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            learningPathType = extras.getInt("EXTRAS_LEARNINGPATH_TYPE")

            slotId = extras.getInt("EXTRAS_SLOT_ID")

            isFromSchedule = extras.getBoolean("EXTRAS_IS_FROM_SCHEDULE")

            competencies = extras.getParcelableArrayList("EXTARS_COMPETENCY_LIST")
        }
    }

    /**
     * Called each time the reviews arrive as well as on the first build, so the spacing decoration
     * is only added while none is attached, which keeps the gaps from stacking; the layout manager
     * and adapter are set again on each call.
     */
    fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(this)
        if (findViewById<RecyclerView>(ViewIds.recyclerView).itemDecorationCount == 0) {
            findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(
                    SpacingItemDecoration(16))
        }
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

    }

    /**
     * Passes each non-null item to the adapter; with one item set, exactly one adapter setter
     * runs, and only the course adds the review click listener so onReviewSubmit can be reached.
     */
    fun loadContent() {
        if (classes != null) {
            adapter.setClasses(this, mDataManager, this.classes!!, isFromSchedule,
                    learningPathId, learningPathSectionId, competencies)
        }
        if (course != null) {
            adapter.setCourse(this, mDataManager,
                    this.course!!, reviewScore, reviewMessages,
                    onboardId, onboardSectionId,
                    learningPathId, learningPathSectionId, learningPathType,
                    competencies)
            adapter.setReviewClickListener(this)
        }
        if (onboard != null) {
            adapter.setOnboard(this, mDataManager, this.onboard!!, competencies)
        }
        if (learningPath != null) {
            adapter.setLearningPath(this, mDataManager,
                    this.learningPath!!, learningPathType, competencies)
        }
        // mInformation is safe to read here because it was assigned in the same readIntentExtras
        // branch that set activity.
        if (activity != null) {
            adapter.initInformation(this, mDataManager, this.activity!!,
                    this.mInformation, lifecycle, competencies)
        }
    }
}
