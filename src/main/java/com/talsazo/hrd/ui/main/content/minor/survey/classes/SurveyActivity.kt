/*
 * Shows the surveys attached to one piece of content and lets the user open or edit each one. The
 * caller launches it through a companion starter, which packs exactly one content object into the
 * intent. In onCreate, readExtras fills the single matching content field. updateBottomButtons
 * then asks the presenter to set up the bottom bar, and loadSurveyData picks the presenter call
 * for that content. When the presenter returns the list, the adapter is built and the RecyclerView
 * shown, and a successful edit or detail screen (result code 999 or 103) triggers a reload.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.classes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import download.ActivityCallbacks
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_bottom_click.*
import logging.Logger
import survey.SurveyPresenter
import survey.SurveyView
import app.config.SurveyAdapter
import app.ui.survey.SurveyActions

/**
 * Menampilkan daftar survey untuk sebuah konten (classes, course, onboard, learning_path,
 * atau public_request). Activity ini hanya mengatur bagaimana daftar survey tampil dan
 * interaksi user terhadapnya; pengambilan data sepenuhnya di-handle oleh [SurveyPresenter].
 */
class SurveyActivity : BaseMvpActivity(),
        SurveyView, ActivityCallbacks, ConfirmDialog2.ConfirmListener, SurveyActions.SurveyActionListener {

    /**
     * Fetches the survey lists, and is attached in onCreate and detached in onDestroy.
     */
    @Inject
    lateinit var presenter: SurveyPresenter

    /**
     * Receives the lifecycle in onCreate and the permission results from
     * onRequestPermissionsResult. openContent hands it parameters when the content is a course.
     */
    @Inject
    lateinit var presenterFile: MaterialFileListener

    /**
     * Configured only in initSurveyAdapter, so it has no data or listener until the first list
     * arrives.
     */
    @Inject
    lateinit var adapter: SurveyAdapter

    /**
     * Lateinit and assigned only in applyDataManager. setToolbarTitle, loadSurveyData and the
     * bottom-bar methods all read it, so applyDataManager must run before any of them or they
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager

    /**
     * After readExtras, at most one of these five content fields is non-null. Every branch below
     * tests them one by one and relies on that.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    private var publicRequest: PublicRequest? = null

    /**
     * Lateinit and set only by onSurveyListLoaded, so initSurveyAdapter must not run before a list
     * has loaded.
     */
    private lateinit var surveyList: ArrayList<SurveySlot>

    /**
     * Zero is the "absent" value for these ids, because Bundle.getInt returns 0 for a missing key.
     * loadSurveyData uses session != 0 and learningPathId != 0 to choose its class branch.
     * startWithClasses never puts EXTRAS_SESSION, so launching through it always leaves session at
     * 0.
     */
    private var session = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    private var isFromSchedule = false
    /**
     * Used only with course content. It selects the loader in loadSurveyData and the launcher in
     * onSurveyEdit and onSurveySelected. An empty or unknown value matches no branch.
     */
    private var contentType = ""

    override fun getLayoutResId(): Int =
        R.layout.view_recyclerview_toolbar_bottom_click

    /**
     * FUNGSI INI UNTUK MENGINISIAL ADAPTER DENGAN CONTEXT, DATA MANAGER DAN DAFTAR SURVEY
     */
    fun initSurveyAdapter() {
        // Request code 999 is the same value that onActivityResult treats as a reason to reload,
        // so returning OK from an adapter-launched screen refreshes the list.
        adapter.initData(this, mDataManager, surveyList, 990)
        adapter.setOnActionListener(this)
        adapter.setRequestCode(999)
    }

    override fun showLoading() {
        emptyView.showLoading()
    }

    override fun showError(error: Throwable) {
        // A null message becomes the literal text "null" through toString. That text is logged and
        // shown in the toast before ServiceResult handles the throwable.
        Logger.log(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun onOption(option: Int) {
        // Only option 1 does anything: it returns RESULT_OK with requestCode 101 in the data and
        // closes. onOptionCancel is empty, so cancelling leaves the screen as it is.
        if (option == 1) {
            val i = Intent()
            i.putExtra("requestCode", 101)

            setResult(Activity.RESULT_OK, i)

            finish()
        }
    }

    override fun applyDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        // Both colours come from the data manager, so the toolbar and the bottom button follow its
        // configured theme.
        setBackgroundColorHex(toolBar, mDataManager.headerBackgroundColor)
        setBackgroundTintHex(btnBottom, mDataManager.primaryColor)
    }

    override fun setToolbarTitle() {
        // A public request gets the "survey" dictionary text as its title. Every other content
        // kind gets "additional".
        if (publicRequest != null) {
            setupToolbarNoScroll(toolBar, mDataManager.getDict("survey"), mDataManager)
        } else {
            setupToolbarNoScroll(toolBar, mDataManager.getDict("additional"), mDataManager)
        }
    }

    fun updateBottomButtons() {
        // setupDataManager runs before setupToolbar, because setToolbarTitle reads mDataManager.
        presenter.setupDataManager()
        presenter.setupToolbar()

        // A class with a transaction gets no bottom setup here, and onboard content gets none at
        // all.
        classes?.let {
            if (it.transaction == null) {
                presenter.setupBottomAction()
            }
        }

        course?.let {
            // The course must carry enroll_condition, or the !! throws. A waitlist condition is
            // checked first, so a course that is both waitlisted and enrollable gets the bottom
            // action, not the enroll bar. A course that is neither has its bottom layout hidden.
            if (EnrollmentStatusHelper.isWaitlistCondition(it.enroll_condition!!)) {
                presenter.setupBottomAction()
            } else if (EnrollmentStatusHelper.isEnrollable(it.enroll_condition)) {
                presenter.setupBottomBar()
            } else {
                layoutBottom.visibility = View.GONE
            }
        }

        learningPath?.let {
            presenter.setupBottomBar()
        }

        publicRequest?.let {
            presenter.setupBottomBar()
        }
    }

    override fun onSurveyListLoaded(mSurveyList: SurveyList) {
        // A null survey_list becomes an empty ArrayList, so the adapter always gets a list. Each
        // load replaces the list and re-initialises the adapter rather than appending.
        surveyList = ArrayList(mSurveyList.survey_list.orEmpty())

        initSurveyAdapter()
        setupRecyclerView()
    }

    fun readExtras() {
        // The first matching key wins, in the order classes, course, onboard, learning path, and
        // otherwise public request. An intent with several content extras therefore sets only the
        // first one. If extras is null, every content field stays null and the screen loads
        // nothing.
        intent.extras?.let { extras ->
            if (extras.getParcelable<Parcelable>("EXTRAS_CLASSES") != null) {
                classes = extras.getParcelable("EXTRAS_CLASSES")
                session = extras.getInt("EXTRAS_SESSION")
                isFromSchedule = extras.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
                learningPathId = extras.getInt("EXTRAS_LEARNINGPATH_ID")
                learningPathSectionId = extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            } else if (extras.getParcelable<Parcelable>("EXTRAS_COURSE") != null) {
                course = extras.getParcelable("EXTRAS_COURSE")
                onboardId = extras.getInt("EXTRAS_ONBOARD_ID")
                onboardSectionId = extras.getInt("EXTRAS_ONBOARD_SECTION_ID")
                learningPathId = extras.getInt("EXTRAS_LEARNINGPATH_ID")
                learningPathSectionId = extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
                learningPathType = extras.getInt("EXTRAS_LEARNINGPATH_TYPE")
                // A missing content type becomes "", which matches no when branch in
                // loadSurveyData, so a course without it loads no surveys.
                contentType = extras.getString("EXTRAS_CONTENT_TYPE") ?: ""
            } else if (extras.getParcelable<Parcelable>("EXTRAS_ONBOARD") != null) {
                onboard = extras.getParcelable("EXTRAS_ONBOARD")
            } else if (extras.getParcelable<Parcelable>("EXTRAS_LEARNINGPATH") != null) {
                learningPath = extras.getParcelable("EXTRAS_LEARNINGPATH")
            } else {
                publicRequest = extras.getParcelable("EXTRAS_PUBLIC_REQUEST")
            }
        }
    }

    override fun onSurveyEdit(mSurveySlot: SurveySlot) {
        // Each content kind opens the form with its own content-type string and ids. The checks
        // are independent ifs, but readExtras sets only one field, so at most one launcher runs.
        if (classes != null) {
            SurveyFormActivity.LAUNCHER.startSurveyWithSchedule(
                    this,
                    mSurveySlot.content.id,
                    mSurveySlot.section_content_id,
                    learningPathId = learningPathId,
                    learningPathSectionId = learningPathSectionId,
                    contentType = "event.event",
                    slotId = mSurveySlot.id,
                    isFromSchedule = isFromSchedule
            )
        }

        if (course != null) {
            // Only a plain course uses the schedule launcher. Any other course context, such as
            // onboard or learning path, goes through the slot launcher with the onboard and
            // learning-path ids, still tagged "course.course".
            if (contentType == "course.course") {
                SurveyFormActivity.LAUNCHER.startSurveyWithSchedule(
                        this,
                        mSurveySlot.content.id,
                        mSurveySlot.section_content_id,
                        contentType = "course.course",
                        slotId = mSurveySlot.id
                )
            } else {
                SurveyFormActivity.LAUNCHER.startSurveyInSlot(
                        this,
                        mSurveySlot.content.id, mSurveySlot.section_content_id,
                        0,
                        onboardId,
                        onboardSectionId,
                        learningPathId,
                        learningPathSectionId,
                        learningPathType,
                        0,
                        "course.course",
                        mSurveySlot.id
                )
            }
        }

        if (onboard != null) {
            SurveyFormActivity.LAUNCHER.startSurveyWithSchedule(
                    this,
                    mSurveySlot.content.id,
                    mSurveySlot.section_content_id,
                    contentType = "onboard.onboard",
                    slotId = mSurveySlot.id
            )
        }

        if (learningPath != null) {
            SurveyFormActivity.LAUNCHER.startSurveyWithSchedule(
                    this,
                    mSurveySlot.content.id,
                    mSurveySlot.section_content_id,
                    contentType = "learning_path.learningpath",
                    slotId = mSurveySlot.id
            )
        }

        if (publicRequest != null) {
            SurveyFormActivity.LAUNCHER.startSurveyFromScheduleNoSlot(
                    this,
                    mSurveySlot.content.id,
                    publicRequest!!.content?.id ?: 0,
                    contentSectionId = 0,
                    contentType = "public_learning.publicrequest"
            )
        }
    }

    fun loadSurveyData() {
        // With no network, the method returns before any presenter call, so the list and loading
        // state keep their previous contents.
        if (!NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            return
        }

        classes?.let {
            // A class load has three cases. A non-zero session wins. Otherwise a non-zero
            // learningPathId uses isFromSchedule to choose between loadClassSurvey and the
            // learning-path loader. Otherwise loadClassSurvey runs with zero ids. For example,
            // session 0, learningPathId 5 and isFromSchedule false call
            // loadClassLearningPathSurvey(id, 5, sectionId).
            if (session != 0) {
                presenter.loadClassSessionSurvey(
                        isFromSchedule,
                        learningPathId,
                        learningPathSectionId,
                        it.id,
                        session
                )
            } else {
                if (learningPathId != 0) {
                    if (isFromSchedule) {
                        presenter.loadClassSurvey(it.id, learningPathId, learningPathSectionId, true)
                    } else {
                        presenter.loadClassLearningPathSurvey(it.id, learningPathId, learningPathSectionId)
                    }
                } else {
                    presenter.loadClassSurvey(it.id, 0, 0, false)
                }
            }
        }

        course?.let {
            // Only these three content types load anything, and contentType "" or any other string
            // sends no request.
            when (contentType) {
                "onboard.onboard" -> {
                    presenter.loadOnboardCourseSurvey(onboardId, onboardSectionId, it.id)
                }

                "course.course" -> {
                    presenter.loadCourseSurvey(it.id)
                }

                "learning_path.learningpath" -> {
                    presenter.loadLearningPathCourseSurvey(
                            learningPathId, learningPathSectionId, learningPathType, it.id
                    )
                }
            }
        }

        onboard?.let {
            presenter.loadOnboardSurvey(it.id)
        }

        learningPath?.let {
            presenter.loadLearningPathSurvey(it.id, learningPathType)
        }

        publicRequest?.let {
            // content may be null here, and that value is passed to the presenter as is.
            presenter.loadPublicRequestSurvey(it.content?.id)
        }
    }

    /**
     * Setup RecyclerView dengan LinearLayoutManager dan adapter survey
     */
    fun setupRecyclerView() {
        // The layout holds two list views. rv is the one filled and shown, and recyclerView is
        // hidden, so showing both would duplicate the area.
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        rv.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    override fun setupBottomBar() {
        // Classes, courses and learning paths each get their own enroll or check-in bar. Onboard
        // and public-request content leave the bottom layout untouched here.
        classes?.let {
            setupClassCheckInBottom(
                    layoutBottom,
                    tvNameBottom,
                    btnBottom,
                    it,
                    mDataManager,
                    isFromSchedule,
                    learningPathId,
                    learningPathSectionId
            )
        }

        course?.let {
            // Unlike the other two, the course version also receives the onboard and learning-path
            // ids and this activity. Those ids are the same values readExtras read from the course
            // intent.
            setupCourseEnrollBottom(
                    layoutBottom,
                    tvNameBottom,
                    btnBottom,
                    it,
                    mDataManager,
                    onboardId,
                    onboardSectionId,
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    this
            )
        }

        learningPath?.let {
            setupLearningPathBottom(
                    layoutBottom,
                    tvNameBottom,
                    btnBottom,
                    it,
                    mDataManager
            )
        }
    }

    /**
     * Only classes and courses have a bottom action, and the other content kinds do nothing here.
     */
    override fun bindBottomAction() {
        classes?.let {
            setupClassBottom(
                    layoutBottom, tvNameBottom, btnBottom,
                    it, mDataManager, this
            )
        }

        course?.let {
            setupCourseBottom(
                    layoutBottom,
                    tvNameBottom,
                    btnBottom,
                    it,
                    mDataManager,
                    this
            )
        }
    }

    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, mDataManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode == Activity.RESULT_OK) {
            // 999 matches the adapter's request code and the starters' code, and 103 also triggers
            // a reload. The bottom bar is hidden first, and loadSurveyData does not show it again.
            if (requestCode == 103 || requestCode == 999) {
                layoutBottom.visibility = View.GONE
                loadSurveyData()
            }
        }
    }

    override fun onBackPressed() {
        // The result is always RESULT_OK, with or without a change, so a caller that reloads on OK
        // will reload after every return.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come first, because every later step uses the injected presenter, file
        // listener or adapter. readExtras must come before updateBottomButtons and loadSurveyData,
        // because both branch on the content fields it sets.
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterFile.attach(this, lifecycle)
        readExtras()
        updateBottomButtons()
        loadSurveyData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow goes through onBackPressed, so it sets the same OK result. The
        // super call still runs afterwards, and its return value is passed back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The file listener receives every permission result, whatever the request code.
        presenterFile.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun onSurveySelected(mSurveySlot: SurveySlot) {
        // This mirrors onSurveyEdit but opens the detail screen with isFormAdditional true. The
        // course split on "course.course" is the same as there.
        if (classes != null) {
            SurveyDetailActivity.launcher.startSurveyFromList(
                    this,
                    mSurveySlot.content.id,
                    mSurveySlot.section_content_id,
                    learningPathId = learningPathId,
                    learningPathSectionId = learningPathSectionId,
                    contentType = "event.event",
                    isFromSchedule = isFromSchedule,
                    slotId = mSurveySlot.id,
                    isFormAdditional = true
            )
        }

        if (course != null) {
            if (contentType == "course.course") {
                SurveyDetailActivity.launcher.startSurveyFromList(
                        this,
                        mSurveySlot.content.id,
                        mSurveySlot.section_content_id,
                        contentType = "course.course",
                        slotId = mSurveySlot.id,
                        isFormAdditional = true
                )
            } else {
                SurveyDetailActivity.launcher.startSurvey(
                        this,
                        mSurveySlot.content.id,
                        mSurveySlot.section_content_id,
                        onboardId,
                        onboardSectionId,
                        learningPathId,
                        learningPathSectionId,
                        learningPathType,
                        0,
                        "course.course",
                        mSurveySlot.id,
                        true
                )
            }
        }

        if (onboard != null) {
            SurveyDetailActivity.launcher.startSurveyFromList(
                    this,
                    mSurveySlot.content.id,
                    mSurveySlot.section_content_id,
                    contentType = "onboard.onboard",
                    slotId = mSurveySlot.id,
                    isFormAdditional = true
            )
        }

        if (learningPath != null) {
            SurveyDetailActivity.launcher.startSurveyFromList(
                    this,
                    mSurveySlot.content.id,
                    mSurveySlot.section_content_id,
                    contentType = "learning_path.learningpath",
                    slotId = mSurveySlot.id,
                    isFormAdditional = true
            )
        }

        if (publicRequest != null) {
            SurveyDetailActivity.launcher.startSurveyWithFragment(
                    this,
                    mSurveySlot.content.id,
                    publicRequest!!.content!!.id,
                    contentType = "public_learning.publicrequest",
                    true
            )
        }
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    override fun onOptionCancel() {
    }

    override fun openContent(
            id: Int,
            sectionId: Int,
            contentSectionId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            list: ArrayList<Material>?
    ) {
        // Only course content forwards these parameters to the file listener. For any other
        // content kind the call is ignored.
        if (course != null) {
            presenterFile.setParams(
                    1,
                    id,
                    sectionId,
                    contentSectionId,
                    onboardId,
                    onboardSectionId,
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    materials = list
            )
        }
    }

    companion object {

        /**
         * Each starter opens this screen for a result with request code 999. Each puts exactly one
         * content extra, whose key decides the branch readExtras takes.
         */
        fun startWithClasses(
                activity: Activity,
                mClasses: Classes,
                learningPathId: Int,
                learningPathSectionId: Int,
                isFromSchedule: Boolean
        ) {
            val intent = Intent(activity, SurveyActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES", mClasses)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * contentType must be "onboard.onboard", "course.course" or "learning_path.learningpath"
         * for loadSurveyData to request anything for the course.
         */
        fun startWithCourse(
                activity: Activity,
                mCourse: Course,
                onboardId: Int,
                onboardSectionId: Int,
                learningPathId: Int,
                learningPathSectionId: Int,
                learningPathType: Int,
                contentType: String
        ) {
            val intent = Intent(activity, SurveyActivity::class.java)
            intent.putExtra("EXTRAS_COURSE", mCourse)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Only the learning path object is sent, so learningPathType stays 0 when
         * loadLearningPathSurvey runs.
         */
        fun startWithLearningPath(activity: Activity, mLearningPath: LearningPath) {
            val intent = Intent(activity, SurveyActivity::class.java)
            intent.putExtra("EXTRAS_LEARNINGPATH", mLearningPath)
            activity.startActivityForResult(intent, 999)
        }

        fun startWithOnboard(activity: Activity, mOnboard: Onboard) {
            val intent = Intent(activity, SurveyActivity::class.java)
            intent.putExtra("EXTRAS_ONBOARD", mOnboard)
            activity.startActivityForResult(intent, 999)
        }

        fun startWithPublicRequest(activity: Activity, mPublicRequest: PublicRequest) {
            val intent = Intent(activity, SurveyActivity::class.java)
            intent.putExtra("EXTRAS_PUBLIC_REQUEST", mPublicRequest)
            activity.startActivityForResult(intent, 999)
        }
    }
}
