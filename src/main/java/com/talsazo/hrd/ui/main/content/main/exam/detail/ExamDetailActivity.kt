/*
 * Shows one exam's detail screen, reached from a class, onboard, course, learning path, playlist
 * or direct exam link, and lets the user enroll in it. A companion launcher packs ids into intent
 * extras. onCreate reads them back, asks the presenter to set up the data manager, progress dialog
 * and toolbar, and then runs an optional identification check before loading. loadContent picks a
 * presenter loader from contentType and the ids. The presenter answers through one of three show
 * methods, each of which stores the exam and swaps a fragment into frameLayout. Enrollment goes
 * from the fragment's request, through EquivalentDialog and onOption(1), to presenter.enrollExam,
 * so a show method must have run first.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.exam.ExamDetailFragment
import navigation.ActivityHost
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.EquivalentDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.RequestErrorDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.SessionMaterial
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.main.exam.detail.post.ExamDetailPostFragment
import com.talsazo.hrd.ui.main.content.main.exam.detail.pre.ExamPreFragment
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.tabbar.PlaylistTabBar
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import com.google.android.material.appbar.AppBarLayout
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger

/**
 * Acts as the presenter's view and as the listener for the detail fragment's enroll request, the
 * confirm dialog, the identification check and add-to-playlist clicks; the slot navigation and
 * toolbar helpers come from BaseMvpActivity and ActivityHost.
 */
class ExamDetailActivity : BaseMvpActivity(), ExamDetailView,
    ExamDetailFragment.EnrollListener, ConfirmDialog2.ConfirmListener, IdentificationHelper.IdentificationListener,
    ActivityHost, PlaylistActionHelper.AddToPlaylistListener {
    /**
     * Injected in onCreate before attachView, and detached in onDestroy after super.onDestroy.
     */
    @Inject
    lateinit var presenter: ExamDetailPresenter

    /**
     * Assigned only in setDataManager; setupToolbar, the network checks, the dialogs and the
     * playlist bar all read it, so that callback has to run first.
     */
    private lateinit var dataManager: DataManager
    /**
     * Created in initProgressDialog; onExamSubmitted and onExamFailed throw if they run before it.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Set by showExamDetail, showExamDetailWithoutEquivalent or showExamInfo; onEnrollRequested
     * and onOption(1) read it and throw UninitializedPropertyAccessException if no show method has
     * run yet.
     */
    private lateinit var exam: Exam

    /**
     * Comes from EXTRAS_EXAM_ID, or from the "content_id" string extra when that is 0.
     */
    private var examId = 0

    /**
     * These ids default to 0, which loadContent and checkIdentificationAndLoad treat as "not in
     * this context", e.g. onboardId == 0 together with learningPathId == 0 marks a standalone
     * course.
     */
    private var onboardId = 0
    private var onboardSectionId = 0
    private var courseId = 0
    private var courseSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    private var classesId = 0
    /**
     * Chooses the loader in loadContent; an empty or unmatched value loads nothing.
     */
    private var contentType = ""
    /**
     * true switches setupToolbar to the schedule toolbar with Previous/Next slot buttons.
     */
    private var isFromSchedule = false
    /**
     * Ordered slots of the schedule; each item's indexSlot is its 1-based position, so list index
     * = indexSlot - 1.
     */
    private var schedulePathList = ArrayList<SchedulePath>()

    /**
     * criteria and competencies are cached from the latest show call and handed back to
     * presenter.enrollExam.
     */
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null

    /**
     * Only showExamDetail sets this; the other show methods leave it unchanged, so
     * EquivalentDialog may receive null.
     */
    private var equivalentResponse: EquivalentResponse? = null


    /**
     * Matched against SchedulePath.id to find the current slot and passed to every loader and
     * fragment.
     */
    private var slotId = 0
    /**
     * A non-zero playlistId shows the playlist bar in onIdentityVerified, unless a learning path
     * is set.
     */
    private var playlistId = 0
    private var playlistContentId = 0

    // Extras for post content
    private var courseSections: ArrayList<Material>? = null
    /**
     * Only startForClass supplies it; like courseSections, it reaches only ExamDetailPostFragment
     * via showExamInfo.
     */
    private var classSection: SessionMaterial? = null

    /**
     * Caches the results, then shows ExamDetailFragment; unlike the other two fragments it gets no
     * onboard, course or class ids.
     */
    override fun showExamDetail(
        exam: Exam,
        examIndexList: Criteria?,
        competencies: ArrayList<NewCompetency>?,
        equivalentResponse: EquivalentResponse?
    ) {
        this.exam = exam
        this.criteria = examIndexList
        this.competencies = competencies
        this.equivalentResponse = equivalentResponse

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        // Each new fragment starts with the app bar fully expanded, with animation, whatever the
        // previous scroll state was.
        appBarLayout.setExpanded(true, true)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.frameLayout,
            ExamDetailFragment.newInstance(
                exam.id,
                slotId,
                learningPathId,
                learningPathSectionId,
                learningPathType,
                contentType,
                isFromSchedule,
                schedulePathList,
                examIndexList,
                competencies
            )
        )
        // commit() schedules the transaction, so the fragment attaches after this call returns.
        fragmentTransaction.commit()
    }

   /**
    * Same flow as showExamDetail but shows ExamPreFragment with the full id set;
    * equivalentResponse keeps whatever value it had before.
    */
   override fun showExamDetailWithoutEquivalent(exam: Exam, examIndexList: Criteria?, competencies: ArrayList<NewCompetency>?) {
        this.exam = exam
        this.criteria = examIndexList
        this.competencies = competencies

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        appBarLayout.setExpanded(true, true)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.frameLayout,
            ExamPreFragment.newInstance(
                exam.id,
                onboardId,
                onboardSectionId,
                learningPathId,
                learningPathSectionId,
                learningPathType,
                courseId,
                courseSectionId,
                classesId,
                slotId,
                contentType,
                isFromSchedule,
                schedulePathList,
                examIndexList,
                competencies
            )
        )
        fragmentTransaction.commit()
    }

    override fun showLoading() {
        // The ?. call makes this a no-op when the layout has no emptyView.
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    /**
     * A null message becomes the text "null" through toString() in both the log and the toast.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Only type 1 (enroll) does anything; other types fall through. Enrollment is sent only when
     * the network check passes.
     */
    override fun onOption(type: Int) {
        when (type) {
            1 -> {
                if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
                    presenter.enrollExam(exam, criteria, competencies)
                }
            }
        }
    }

    /**
     * The layout must contain the ids used here: toolBar, layoutTopSchedule, frameLayout,
     * emptyView, appBarLayout and layoutBottomPlaylist.
     */
    override fun getLayoutResId(): Int {
        return R.layout.view_framelayout_toolbar_bottom_click_image
    }

    override fun onOptionCancel() {}

    /**
     * Besides storing the manager, colours the standard toolbar with the header background colour.
     */
    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager

        val toolbar = findViewById<Toolbar>(R.id.toolBar)
       setBackgroundColorHex(toolbar, dataManager.getHeaderBackgroundColor())

    }

    override fun showMessage(detail: String) {
        // The detail text is not passed on; the dialog gets the fixed code 997 and needs
        // dataManager to be set.
        RequestErrorDialog(this, dataManager).show(997)
    }

    /**
     * In schedule mode, replaces the standard toolbar with the schedule toolbar, shows a "current
     * of total" page label and wires Previous/Next to neighbouring slots. Otherwise it sets up the
     * standard toolbar with a dictionary title.
     */
    override fun setupToolbar() {
        if (isFromSchedule) {
            val toolbar = findViewById<Toolbar>(R.id.layoutTopSchedule)

            // FLAG_TRANSLUCENT_STATUS set in onCreate lets the window draw under the status bar,
            // so the top padding pushes the toolbar's content below it.
            toolbar.setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0)
            // The schedule bar takes the standard toolbar's height plus the status bar, e.g. 168
            // px + 72 px = 240 px.
            findViewById<Toolbar>(R.id.layoutTopSchedule).getLayoutParams().height =
                findViewById<Toolbar>(R.id.toolBar).getLayoutParams().height + DisplayUtil.getStatusBarHeight(this)
            findViewById<Toolbar>(R.id.layoutTopSchedule).visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.toolBar).visibility = View.GONE

            val headerTextColor = dataManager.getHeaderTextColor()
            setImageTintHex(findViewById<ImageView>(R.id.btnPrevious), headerTextColor)
            setImageTintHex(findViewById<ImageView>(R.id.btnNext), headerTextColor)
            setTextColorHex(findViewById<TextViewCustom>(R.id.tvPage), headerTextColor)

            // A 1-based position taken from the matching slot's indexSlot; it stays 0 when no slot
            // has id == slotId.
            var currentIndex = 0
            val currentSchedule = schedulePathList.find { it.id == slotId }
            if (currentSchedule != null) {
                currentIndex = currentSchedule.indexSlot
            }

            // Index currentIndex - 1 converts the 1-based position into the current slot's list
            // index, e.g. position 3 reads list[2].
            setupScheduleToolbar(
                findViewById<Toolbar>(R.id.layoutTopSchedule),
                schedulePathList[currentIndex - 1].content_type,
                dataManager,
                findViewById<TextViewCustom>(R.id.tvTitleSchedule),
                findViewById<ImageView>(R.id.btnBackSchedule),
                findViewById<ImageView>(R.id.btnPrevious),
                findViewById<ImageView>(R.id.btnNext),
                findViewById<TextViewCustom>(R.id.tvPage),
                currentIndex,
                schedulePathList.size,
                false
            )

            // With currentIndex 3 and 5 slots, the format receives 3 and 5.
            findViewById<TextViewCustom>(R.id.tvPage).text = String.format(
                getString(R.string.pathway_page_unit),
                currentIndex,
                schedulePathList.size
            )

            // The first slot hides Previous and the last hides Next. A one-item list hides both.
            if (currentIndex == 1) {
                findViewById<ImageView>(R.id.btnPrevious).visibility = View.INVISIBLE
            }
            if (currentIndex == schedulePathList.size) {
                findViewById<ImageView>(R.id.btnNext).visibility = View.INVISIBLE
            }

            // A neighbouring course the user has no permission for cannot be navigated to
            if (currentIndex < schedulePathList.size && schedulePathList[currentIndex].slot?.content?.content_type?.code_sub == "course.coniclex" && schedulePathList[currentIndex].slot?.content?.has_permission == false) {
                setImageTintHex(findViewById<ImageView>(R.id.btnNext), dataManager.getButtonDisableColor())
                findViewById<ImageView>(R.id.btnNext).setClickable(false)
            }

            // The previous slot is list[currentIndex - 2]; the currentIndex > 1 guard keeps that
            // index at 0 or above, e.g. position 3 checks list[1].
            if (currentIndex > 1 && schedulePathList[currentIndex - 2].slot?.content?.content_type?.code_sub == "course.coniclex" && schedulePathList[currentIndex - 2].slot?.content?.has_permission == false) {
                setImageTintHex(findViewById<ImageView>(R.id.btnPrevious), dataManager.getButtonDisableColor())
                findViewById<ImageView>(R.id.btnPrevious).setClickable(false)
            }

            // setOnClickListener makes a view clickable again, which undoes the earlier
            // setClickable(false). The permission re-check inside this listener is what stops a
            // move onto a locked neighbour. currentIndex is captured as it is now.
            findViewById<ImageView>(R.id.btnNext).setOnClickListener {
                if (schedulePathList[currentIndex].slot?.content?.content_type?.code_sub != "course.coniclex" || schedulePathList[currentIndex].slot?.content?.has_permission != false) {
                    onNextSlot(currentIndex)
                } else {
                    Logger.log("-")
                }
            }

            // Passes the 1-based currentIndex; onPreviousSlot subtracts 2 itself.
            findViewById<ImageView>(R.id.btnPrevious).setOnClickListener {
                if (schedulePathList[currentIndex - 2].slot?.content?.content_type?.code_sub != "course.coniclex" || schedulePathList[currentIndex - 2].slot?.content?.has_permission != false) {
                    onPreviousSlot(currentIndex)
                } else {
                    Logger.log("-")
                }
            }

        } else {
            // The title comes from the dictionary key "test_detail".
            setupToolbar(
                findViewById<Toolbar>(R.id.toolBar),
                dataManager.getDict("test_detail"),
                dataManager
            )
            // Same status-bar adjustment as the schedule bar: padding moves the content down, and
            // the added height keeps the bar's usable height. The added height builds on the
            // current layout height.
            findViewById<Toolbar>(R.id.toolBar).setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0)
            findViewById<Toolbar>(R.id.toolBar).getLayoutParams().height =
                findViewById<Toolbar>(R.id.toolBar).getLayoutParams().height + DisplayUtil.getStatusBarHeight(this)
        }
    }

    override fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
    }

    /**
     * Shows the progress dialog once an exam submission starts; onExamFailed dismisses it.
     */
    override fun onExamSubmitted() {
        progressDialog.show()
    }

    override fun onExamFailed() {
        progressDialog.dismiss()
    }

    /**
     * The dialog uses the cached exam rather than the examId argument, and a missing content_type
     * or external_code becomes an empty string. Confirming routes into onOption(1).
     */
    override fun onEnrollRequested(examId: Int) {
        EquivalentDialog(
            exam.name,
            exam.content_type?.external_code ?: "",
            equivalentResponse
        ) { onOption(1) }.show(supportFragmentManager, EquivalentDialog::class.java.name)
    }

    /**
     * Window.requestFeature must run before the window's content is set, so both window calls come
     * before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)
        // Injection has to happen before attachView, because presenter is lateinit.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Extras go first, because loadInitialData's toolbar setup reads isFromSchedule and
        // schedulePathList, and checkIdentificationAndLoad reads the ids.
        readExtras()
        loadInitialData()
        checkIdentificationAndLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onBackPressed() {
        // Every back navigation returns RESULT_OK to the caller that started this screen with
        // request code 999.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * The home/up button goes through onBackPressed, so it also reports RESULT_OK before the
     * superclass handles the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Order matters: setupToolbar reads dataManager and isFromSchedule, so the data manager sync
     * and readExtras must already have run.
     */
    override fun loadInitialData() {
        presenter.syncDataManager()
        presenter.initProgressDialog()
        presenter.setupToolbar()

    }

    /**
     * Nothing loads when the network check fails or contentType matches no branch. Each branch
     * sends only the ids its context needs.
     */
    override fun loadContent() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            when (contentType) {
                "event.event" -> {
                    presenter.loadClassesExamDetail(
                        classesId,
                        slotId,
                        examId,
                        isFromSchedule,
                        learningPathId,
                        learningPathSectionId
                    )
                }

                "onboard.onboard" -> {
                    presenter.loadOnboardSectionExamDetail(
                        onboardId, onboardSectionId, slotId, examId
                    )
                }

                "course.course" -> {
                    // onboardId is checked before learningPathId, so with onboardId 5 and
                    // learningPathId 7 the onboard course loader runs.
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.loadCourseExamDetail(
                            courseId,
                            courseSectionId,
                            slotId,
                            examId
                        )
                    } else {
                        if (onboardId != 0) {
                            presenter.loadOnboardSectionCourseExamDetail(
                                onboardId,
                                onboardSectionId,
                                courseId,
                                courseSectionId,
                                slotId,
                                examId
                            )
                        } else {
                            presenter.loadLearningPathSectionCourseExamDetail(
                                learningPathId,
                                learningPathSectionId,
                                learningPathType,
                                courseId,
                                courseSectionId,
                                slotId,
                                examId
                            )
                        }
                    }
                }

                "learning_path.learningpath" -> {
                    presenter.loadLearningPathSectionExamDetail(
                        learningPathId,
                        learningPathSectionId,
                        learningPathType,
                        slotId,
                        examId
                    )
                }

                "exam.exam" -> {
                    // A direct exam link needs only examId.
                    presenter.loadExamDetail(examId)
                }
            }
        }
    }

    /**
     * Built during construction with this activity as its listener, so it exists before onCreate
     * runs.
     */
    private val identificationHelper = IdentificationHelper(this)

    /**
     * Runs after a passed identification check or directly when none is needed. Each call starts a
     * new PlaylistTabBar when opened from a playlist outside a learning path, then loads content.
     */
    override fun onIdentityVerified() {
        if (playlistId != 0 && learningPathId == 0) {
            val playlistTabBar = findViewById<LinearLayout>(R.id.layoutBottomPlaylist)
            PlaylistTabBar(
                playlistTabBar,
                dataManager,
                this,
                lifecycle
            ).start(playlistId, playlistContentId)
        }
        loadContent()
    }

    /**
     * The loading state shows first. Only a standalone course slot is checked, e.g.
     * "course.course" with courseSectionId 12, slotId 4, onboardId 0 and learningPathId 0. Every
     * other case loads at once.
     */
    override fun checkIdentificationAndLoad() {
        showLoading()

        if (contentType == "course.course" && courseSectionId != 0 && slotId != 0 && onboardId == 0 && learningPathId == 0) {
            identificationHelper.checkIdentification(
                courseId, courseSectionId, slotId, dataManager, lifecycle, this
            )
        } else {
            onIdentityVerified()
        }
    }

    /**
     * Missing keys read back as 0, false or null. Each launcher sets only its own subset, so the
     * rest keep those defaults.
     */
    fun readExtras() {
        intent.extras?.let {
            examId = it.getInt("EXTRAS_EXAM_ID")

            onboardId = it.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID")
            courseId = it.getInt("EXTRAS_COURSE_ID")
            courseSectionId = it.getInt("EXTRAS_COURSE_SECTION_ID")
            learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            classesId = it.getInt("EXTRAS_CLASSES_ID")
            contentType = it.getString("EXTRAS_CONTENT_TYPE") ?: ""
            isFromSchedule = it.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            schedulePathList =
                it.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: ArrayList()
            learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE")
            if (examId == 0) {
                // Fallback for intents that carry the id as the "content_id" string; a non-numeric
                // value makes toInt() throw NumberFormatException.
                examId = it.getString("content_id")?.toInt() ?: 0
            }

            slotId = it.getInt("EXTRAS_SLOT_ID")

            playlistId = it.getInt("EXTRAS_PLAYLIST_ID", 0)
            playlistContentId = it.getInt("EXTRAS_PLAYLIST_CONTENT_ID", 0)

            // courseSections becomes an empty list when absent, while classSection stays null.
            courseSections = it.getParcelableArrayList("EXTRAS_COURSE_SECTION") ?: ArrayList()
            classSection = it.getParcelable("EXTRAS_CLASS_SECTION")
        }
    }

    /**
     * Used for exams already taken; it forwards courseSections and classSection to
     * ExamDetailPostFragment along with the full id set.
     */
    override fun showExamInfo(
        exam: Exam,
        examIndexList: Criteria?,
        competencies: ArrayList<NewCompetency>?
    ) {
        this.exam = exam
        this.criteria = examIndexList
        this.competencies = competencies
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        appBarLayout.setExpanded(true, true)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.frameLayout,
            ExamDetailPostFragment.newInstance(
                exam.id,
                onboardId,
                onboardSectionId,
                learningPathId,
                learningPathSectionId,
                learningPathType,
                courseId,
                courseSectionId,
                classesId,
                slotId,
                contentType,
                isFromSchedule,
                schedulePathList,
                examIndexList,
                competencies,
                courseSections,
                classSection
            )
        )
        fragmentTransaction.commit()
    }

    /**
     * position is the current slot's 1-based index, so list[position] is the next slot, e.g.
     * position 2 opens list[2]. The !! throws if that slot is null.
     */
    override fun onNextSlot(position: Int) {
        val slot = schedulePathList[position].slot!!
        SlotContentHelper.openLearningPathSlot(
            this,
            slot,
            schedulePathList[position].materialId,
            learningPathId,
            learningPathType,
            schedulePathList,
            "NEXT_ANIM"
        )
    }

    /**
     * For a 1-based position, the previous slot sits at position - 2, e.g. position 3 opens list
     * index 1.
     */
    override fun onPreviousSlot(position: Int) {
        val slot = schedulePathList[position - 2].slot!!
        // The "BACK_ANIM" tag, versus "NEXT_ANIM" in onNextSlot, is passed to the helper with the
        // same learning path ids and full list.
        SlotContentHelper.openLearningPathSlot(
            this,
            slot,
            schedulePathList[position - 2].materialId,
            learningPathId,
            learningPathType,
            schedulePathList,
            "BACK_ANIM"
        )
    }

    /**
     * Only the user and content ids are forwarded to the playlist picker.
     */
    override fun onAddToPlaylistClicked(userId: Int, contentId: Int, contentTypeId: Int) {
        SelectPlaylistActivity.start(this, userId, contentId)
    }

    /**
     * Hands the code to ServiceResult.onAlertError along with the data manager.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
    }

    /**
     * The request code is not checked, so any child activity that returns RESULT_OK re-runs the
     * identification check and reloads the exam.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            checkIdentificationAndLoad()
        }
    }

    /**
     * Each builder sets a different subset of extras and starts the activity for result with
     * request code 999. Extras a builder omits read back as defaults in readExtras.
     */
    companion object Launcher {

        /**
         * Used from classes; it sets no schedule list, so schedulePathList stays empty.
         */
        fun startForClass(
            baseActivity: Activity,
            classesId: Int,
            examId: Int,
            slotId: Int,
            contentType: String,
            isFromSchedule: Boolean,
            learningPathId: Int,
            learningPathSectionId: Int,
            classSection: SessionMaterial?
        ) {
            val intent = Intent(baseActivity, ExamDetailActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES_ID", classesId)
            intent.putExtra("EXTRAS_EXAM_ID", examId)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_CLASS_SECTION", classSection)
            baseActivity.startActivityForResult(intent, 999)
        }

        /**
         * The pathwayId and pathwaySectionId arguments are stored under the LEARNINGPATH keys.
         * Every id defaults to 0, and only contentType is required.
         */
        fun startForSchedule(
            activity: Activity,
            onboardId: Int = 0,
            onboardSectionId: Int = 0,
            pathwayId: Int = 0,
            pathwaySectionId: Int = 0,
            learningPathType: Int = 0,
            courseId: Int = 0,
            courseSectionId: Int = 0,
            examId: Int = 0,
            slotId: Int = 0,
            contentType: String,
            isFromSchedule: Boolean = false,
            schedulePathList: ArrayList<SchedulePath> = arrayListOf()
        ) {

            val intent = Intent(activity, ExamDetailActivity::class.java)

            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", pathwayId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", pathwaySectionId)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)

            intent.putExtra("EXTRAS_EXAM_ID", examId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", schedulePathList)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)

            activity.startActivityForResult(intent, 999)
        }

        /**
         * Marks the calling activity's own result as RESULT_OK right after launching.
         */
        fun startFromPlaylist(
            activity: Activity,
            examId: Int,
            contentType: String,
            playlistId: Int,
            playlistContentId: Int
        ) {
            val intent = Intent(activity, ExamDetailActivity::class.java)
            intent.putExtra("EXTRAS_EXAM_ID", examId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_PLAYLIST_ID", playlistId)
            intent.putExtra("EXTRAS_PLAYLIST_CONTENT_ID", playlistContentId)

            activity.startActivityForResult(intent, 999)
            activity.setResult(Activity.RESULT_OK)
        }

        /**
         * When a fragment is given, the result is delivered to that fragment's onActivityResult
         * instead of the activity's.
         */
        fun startForExam(activity: Activity, examId: Int, contentType: String, fragment: Fragment? = null) {
            val intent = Intent(activity, ExamDetailActivity::class.java)
            intent.putExtra("EXTRAS_EXAM_ID", examId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            if (fragment != null) {
                fragment.startActivityForResult(intent, 999)
            } else {
                activity.startActivityForResult(intent, 999)
            }
        }

        /**
         * Same extras as startForSchedule plus course sections under EXTRAS_COURSE_SECTION, which
         * readExtras loads into courseSections; examId has no default here.
         */
        fun startWithCourseSections(
            activity: Activity,
            onboardId: Int = 0,
            onboardSectionId: Int = 0,
            pathwayId: Int = 0,
            pathwaySectionId: Int = 0,
            learningPathType: Int = 0,
            courseId: Int = 0,
            courseSectionId: Int = 0,
            examId: Int,
            slotId: Int = 0,
            contentType: String,
            isFromSchedule: Boolean = false,
            schedulePathList: ArrayList<SchedulePath> = arrayListOf(),
            courseSections: ArrayList<Material>?
        ) {

            val intent = Intent(activity, ExamDetailActivity::class.java)

            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", pathwayId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", pathwaySectionId)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)

            intent.putExtra("EXTRAS_EXAM_ID", examId)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", schedulePathList)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_COURSE_SECTION", courseSections)

            activity.startActivityForResult(intent, 999)
        }

    }

    /**
     * The cache is never cleared, so entries stay tied to the current content view.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * getOrPut treats a stored null as absent, so an id not found in the layout is looked up again
     * on every call.
     */
    override fun findCachedView(id: Int) = viewCache.getOrPut(id) { findViewById(id) }

}
