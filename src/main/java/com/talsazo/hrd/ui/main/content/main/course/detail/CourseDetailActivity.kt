/*
 * Shows one course's detail screen and routes the learner onward from it. Launch extras are read
 * first, then the presenter is attached. The course is loaded from one of three sources, picked by
 * which ids are non-zero. The presenter's view callbacks store the DataManager, build either a
 * schedule header or a plain toolbar, and put a detail or enroll fragment into the frame.
 * Enrolling, identification-photo checks, the messenger menu and errors are handled through
 * further callbacks. Screens started with request code 999 report back through onActivityResult,
 * which either enrolls again or reloads the course.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.RequestErrorDialog
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog
import com.talsazo.hrd.custom.dialog.custom.WarningDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.helper.EnrollConditionHandler
import com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollFragment
import com.talsazo.hrd.ui.main.content.minor.form.enroll.GarlaZoActivity
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoActivity
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.VerifyStatus
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.tabbar.PlaylistTabBar
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import app.coursedetail.CourseDetailPresenter
import app.coursedetail.CourseDetailView
import course.detail.CourseDetailFragment
import navigation.ActivityHost
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_framelayout_toolbar_bottom_click.*
import logging.Logger

/**
 * Implements several listener interfaces so the presenter, dialogs, the enroll-condition handler
 * and playlist helpers can all call back into this one activity.
 */
class CourseDetailActivity : BaseMvpActivity(), CourseDetailView, SimpleCallback,
    ConfirmDialog2.ConfirmListener, ActivityHost, PlaylistActionHelper.AddToPlaylistListener, MultiTypeItemClickListener,
    WarningDialog.SubmitListener {

    /**
     * Every launcher starts the screen with request code 999, the only code onActivityResult
     * reacts to.
     */
    companion object launcher {

        /**
         * Each key is written by the launchers and read back in readIntentExtras. A key missing on
         * either side reads as the default 0 or false.
         */
        private const val EXTRAS_COURSE_ID = "EXTRAS_COURSE_ID"
        private const val EXTRAS_ONBOARD_ID = "EXTRAS_ONBOARD_ID"
        private const val EXTRAS_ONBOARD_SECTION_ID = "EXTRAS_ONBOARD_SECTION_ID"
        private const val EXTRAS_LEARNING_PATH_ID = "EXTRAS_LEARNING_PATH_ID"
        private const val EXTRAS_LEARNING_PATH_SECTION_ID = "EXTRAS_LEARNING_PATH_SECTION_ID"
        private const val EXTRAS_LEARNING_PATH_TYPE = "EXTRAS_LEARNING_PATH_TYPE"
        private const val EXTRAS_SLOT_ID = "EXTRAS_SLOT_ID"
        private const val EXTRAS_IS_SHOW_SYNC_PROGRESS = "EXTRAS_IS_SHOW_SYNC_PROGRESS"
        private const val EXTRAS_IS_FROM_SCHEDULE = "EXTRAS_IS_FROM_SCHEDULE"
        private const val EXTRAS_SCHEDULE_PATH_LIST = "EXTRAS_SCHEDULE_PATH_LIST"
        private const val EXTRAS_PLAYLIST_ID = "EXTRAS_PLAYLIST_ID"
        private const val EXTRAS_PLAYLIST_CONTENT_ID = "EXTRAS_PLAYLIST_CONTENT_ID"

        /**
         * When a fragment is passed, the result goes to that fragment's onActivityResult instead
         * of the calling activity's. With clearTask, NEW_TASK and CLEAR_TOP are added so an
         * existing instance above the task root is cleared.
         */
        fun launch(
            activity: Activity,
            courseId: Int,
            fragment: Fragment? = null,
            clearTask: Boolean = false
        ) {
            val intent = Intent(activity, CourseDetailActivity::class.java)
            intent.putExtra(EXTRAS_COURSE_ID, courseId)
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // The fragment call yields null when no fragment was given, so the elvis falls back to
            // starting from the activity.
            fragment?.startActivityForResult(intent, 999) ?: activity.startActivityForResult(intent, 999)
        }

        /**
         * Passes playlist extras and no learning path id. readIntentExtras then leaves
         * learningPathId at 0, and onCreate shows the playlist tab bar.
         */
        fun launchPlaylist(
            activity: Activity,
            courseId: Int,
            playlistId: Int,
            playlistContentId: Int
        ) {
            val intent = Intent(activity, CourseDetailActivity::class.java)
            intent.putExtra(EXTRAS_COURSE_ID, courseId)
            intent.putExtra(EXTRAS_PLAYLIST_ID, playlistId)
            intent.putExtra(EXTRAS_PLAYLIST_CONTENT_ID, playlistContentId)
            activity.startActivityForResult(intent, 999)
            // Marks the calling activity's own result as OK, so its caller sees RESULT_OK when it
            // finishes.
            activity.setResult(Activity.RESULT_OK)
        }

        /**
         * All ids default to 0, and loadCourseData treats 0 as absent. For example, onboardId 5
         * together with learningPathId 9 loads the onboard section, because onboardId is checked
         * first.
         */
        fun launchSchedule(
            activity: Activity,
            courseId: Int = 0,
            onboardId: Int = 0,
            onboardSectionId: Int = 0,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0,
            slotId: Int = 0,
            learningPathType: Int = 0,
            isShowSyncProgress: Boolean = false,
            isFromSchedule: Boolean = false,
            schedulePathList: ArrayList<SchedulePath> = arrayListOf()
        ) {
            val intent = Intent(activity, CourseDetailActivity::class.java)
            intent.putExtra(EXTRAS_COURSE_ID, courseId)
            intent.putExtra(EXTRAS_ONBOARD_ID, onboardId)
            intent.putExtra(EXTRAS_ONBOARD_SECTION_ID, onboardSectionId)
            intent.putExtra(EXTRAS_LEARNING_PATH_ID, learningPathId)
            intent.putExtra(EXTRAS_LEARNING_PATH_SECTION_ID, learningPathSectionId)
            intent.putExtra(EXTRAS_IS_SHOW_SYNC_PROGRESS, isShowSyncProgress)
            intent.putExtra(EXTRAS_IS_FROM_SCHEDULE, isFromSchedule)
            // The list is read back with getParcelableArrayList, and an absent list becomes an
            // empty one.
            intent.putExtra(EXTRAS_SCHEDULE_PATH_LIST, schedulePathList)
            intent.putExtra(EXTRAS_LEARNING_PATH_TYPE, learningPathType)
            intent.putExtra(EXTRAS_SLOT_ID, slotId)
            activity.startActivityForResult(intent, 999)
        }
    }

    /**
     * Supplies the layout whose synthetic views (toolBar, layoutTopSchedule, emptyView,
     * llNoConnection and others) are used below.
     */
    override fun getLayoutResId(): Int = R.layout.view_framelayout_toolbar_bottom_click

    /**
     * Filled by activityComponent.inject in onCreate. It must be set before attachView and any
     * presenter call.
     */
    @Inject
    lateinit var presenter: CourseDetailPresenter

    /**
     * Set only in setDataManager. Network checks, dialogs, toolbar colours and the playlist tab
     * bar all read it, so they must run after that callback.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Assigned only by showCourseDetail or showCourseInfo. Enrolling from onOption, onComplete or
     * onActivityResult needs one of them to have run first.
     */
    private lateinit var mCourse: Course
    /**
     * Created only in onRefresh. onRetry and showCompleted show and dismiss whatever instance
     * onRefresh last made.
     */
    private lateinit var mDialogProgressCustom: ProgressDialog

    /**
     * Criteria and competencies from the latest show callback are kept so that enrollCourse can
     * send them again unchanged.
     */
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null
    /**
     * Written only by showCourseDetail. showCourseInfo leaves the previous value, and onComplete
     * passes it to EnrollConditionHandler.
     */
    private var equivalentResponse: EquivalentResponse? = null

    private var courseId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    /**
     * Set to true when the loaded course's code_sub is "course.coniclex" and never set back to
     * false. hideProgressView uses it to pick the toolbar title key.
     */
    private var isConiclex = false

    /**
     * Matched against SchedulePath.id to find the current slot's 1-based indexSlot in
     * schedulePathList.
     */
    private var slotId: Int = 0

    /**
     * Read by onCreateOptionsMenu. The show callbacks update it and then rebuild the menu.
     */
    private var isMessengerEnabled: Boolean = false
    /**
     * Forwarded to enrollCourse as isAllowStart.
     */
    private var isShowSyncProgress: Boolean = false

    private var isFromSchedule: Boolean = false
    private var schedulePathList: ArrayList<SchedulePath> = arrayListOf()
    private var learningPathType: Int = 0

    /**
     * Non-zero only when started through launchPlaylist. Together with playlistContentId it starts
     * the bottom playlist tab bar.
     */
    private var playlistId: Int = 0
    private var playlistContentId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {

        // requestFeature fails once content has been added to the window, so both window calls
        // come before super.onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)

        super.onCreate(savedInstanceState)
        // Injection must precede attachView because presenter is lateinit.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Extras are read before loadInitialData and the playlist check, because the toolbar setup
        // and those checks read isFromSchedule, playlistId and learningPathId.
        readIntentExtras()
        loadInitialData()
        // The playlist tab bar appears only for playlist launches without a learning path. It uses
        // mDataManager, so setDataManager must already have run.
        if (playlistId != 0 && learningPathId == 0) {
            val tabBar = PlaylistTabBar(
                layoutBottomPlaylist,
                mDataManager,
                this, lifecycle
            )
            tabBar.start(playlistId, playlistContentId)

        }

        // Loading starts last, once ids, DataManager and toolbar are in place.
        checkPermissionAndLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached on destroy so that later presenter callbacks do not reach a
        // finished activity.
        presenter.detachView()
    }

    /**
     * Asks the presenter for the DataManager, a cleared view and the hidden-progress state. These
     * arrive through the view callbacks below.
     */
    fun loadInitialData() {

        presenter.setDataManager()
        presenter.clearView()
        presenter.hideProgress()
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        // The toolbar takes the header colour from the DataManager.
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    /**
     * Builds the top bar. Schedule launches get a header with previous and next buttons and then
     * return early; every other launch gets the plain toolbar.
     */
    override fun hideProgressView() {
        if (isFromSchedule) {
            // The status bar is translucent, so the header is padded by its height and grown by
            // the same amount to keep its own content below it.
            layoutTopSchedule.setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0)
            layoutTopSchedule.layoutParams.height =
                toolBar.layoutParams.height + DisplayUtil.getStatusBarHeight(this)
            layoutTopSchedule.visibility = View.VISIBLE
            toolBar.visibility = View.GONE

            // indexSlot is the 1-based position of the current slot, so the current entry is at
            // indexSlot - 1. For example, slotId 42 matching an entry with indexSlot 3 gives
            // current entry 2, next entry 3 and previous entry 1.
            val indexSlot = schedulePathList.firstOrNull { it.id == slotId }?.indexSlot ?: 0
            // The current entry's content type, the 1-based position and the list size are handed
            // to setupScheduleToolbar.
            setupScheduleToolbar(
                layoutTopSchedule,
                schedulePathList[indexSlot - 1].content_type,
                mDataManager,
                tvTitleSchedule,
                btnBackSchedule,
                btnPrevious,
                btnNext,
                tvPage,
                indexSlot,
                schedulePathList.size,
                false
            )

            // Locked coniclex content cannot be opened from the schedule navigation
            if (indexSlot < schedulePathList.size) {
                // A next entry exists only while indexSlot < size. For example, with size 5 and
                // indexSlot 5 there is nothing after it, so the lock check is skipped.
                if (schedulePathList[indexSlot].slot?.content?.content_type?.code_sub == "course.coniclex") {
                    if (schedulePathList[indexSlot].slot?.content?.has_permission == false) {
                        btnNext.setImageTintHex(mDataManager.buttonDisableColor)
                        btnNext.isClickable = false
                    }
                }
            }
            // A previous entry exists only when indexSlot > 1, and it sits at index indexSlot - 2.
            if (indexSlot > 1) {
                if (schedulePathList[indexSlot - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                    if (schedulePathList[indexSlot - 2].slot?.content?.has_permission == false) {
                        btnPrevious.setImageTintHex(mDataManager.buttonDisableColor)
                        btnPrevious.isClickable = false
                    }
                }
            }

            // setOnClickListener makes a view clickable again, so the lock is checked once more
            // inside the listener before moving on.
            btnNext.setOnClickListener {
                if (schedulePathList[indexSlot].slot?.content?.content_type?.code_sub == "course.coniclex") {
                    if (schedulePathList[indexSlot].slot?.content?.has_permission == false) {
                        Logger.debug("-")
                        return@setOnClickListener
                    }
                }
                onNextSlot(indexSlot)
            }
            // Mirrors the next button, checking the entry at indexSlot - 2 before going back.
            btnPrevious.setOnClickListener {
                if (schedulePathList[indexSlot - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                    if (schedulePathList[indexSlot - 2].slot?.content?.has_permission == false) {
                        Logger.debug("-")
                        return@setOnClickListener
                    }
                }
                onPreviousSlot(indexSlot)
            }
            // The return keeps the plain-toolbar setup below from running for schedule launches.
            return
        }

        // Same status-bar compensation as the schedule header, applied to the plain toolbar
        // instead.
        toolBar.setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0)
        toolBar.layoutParams.height = toolBar.layoutParams.height + DisplayUtil.getStatusBarHeight(this)
        layoutTopSchedule.visibility = View.GONE
        // isConiclex is only true once a show callback has stored a coniclex course. If this runs
        // earlier, the "course_detail" title is used.
        if (isConiclex) {
            setupToolbar(toolBar, mDataManager.getDict("course_coniclex_detail"), mDataManager)
        } else {
            setupToolbar(toolBar, mDataManager.getDict("course_detail"), mDataManager)
        }
    }

    fun checkPermissionAndLoad() {
        // Nothing loads while the network check fails. onActivityResult calls this again to retry.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            loadCourseData()
        }
    }

    private fun loadCourseData() {
        // Source priority: with no onboard and no learning path, the plain course is loaded.
        // Otherwise onboardId wins over learningPathId. For example, (0, 0) loads the course, (3,
        // 7) the onboard section, and (0, 7) the learning path section.
        if (onboardId == 0 && learningPathId == 0) {
            presenter.loadCourseDetail(courseId)
        } else if (onboardId != 0) {
            presenter.loadOnboardSection(onboardId, onboardSectionId, courseId)
        } else {
            presenter.loadLearningPathSection(
                learningPathId, learningPathSectionId, learningPathType, courseId
            )
        }
    }

    override fun hideLoading() {
        // emptyView is a nullable synthetic view, so these calls do nothing when it is absent.
        emptyView?.showContent()
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    /**
     * Opens the photo screen without the extra flag when consent was never submitted. It opens
     * with the flag when consent is accepted, a status exists, and the overall status is neither
     * Complete nor Verify. In every other case it does nothing.
     */
    override fun showCheckpoint(identificationManagementProgress: Checkpoint) {
        if (identificationManagementProgress.is_submit_consent == false) {
            IdentificationPhotoActivity.start(
                this@CourseDetailActivity,
                false,
                IdentificationPhotoActivity.FromPage.CourseDetail
            )
        } else if (identificationManagementProgress.is_accepted_consent == true &&
            identificationManagementProgress.statusAllType != VerifyStatus.Complete &&
            identificationManagementProgress.statusAllType != VerifyStatus.Verify &&
            identificationManagementProgress.status != null
        ) {
            IdentificationPhotoActivity.start(
                this@CourseDetailActivity,
                true,
                IdentificationPhotoActivity.FromPage.CourseDetail
            )
        }
    }

    override fun showMessage(detail: String) {
        // The detail "must_take_all_photo" triggers an identification check instead of a dialog.
        // Any other detail is shown in a WaitingDialog with code 1.
        if (detail == "must_take_all_photo") {
            presenter.callIdentificationLoginManagement()
        } else
            WaitingDialog(this, mDataManager).show(1, detail)
    }

    override fun openIdentificationPhoto() {
        IdentificationPhotoActivity.start(
            this@CourseDetailActivity,
            true,
            IdentificationPhotoActivity.FromPage.CourseDetail
        )
    }

    override fun showMessenger(mMessenger: Messenger) {
        // Room id and name are asserted non-null, so a messenger without a room throws here.
        MessageChatActivity.start(
            this@CourseDetailActivity,
            mMessenger.room?.id!!,
            mMessenger.room.name!!,
            true
        )
    }

    override fun showError(detail: String) {
        // The detail text is not shown; a generic request-error dialog with code 997 is used.
        RequestErrorDialog(this, mDataManager).show(997)
    }

    override fun showContentNotAvailable(detail: String) = showError(detail)

    /**
     * A bad enroll request is reported through ServiceResult with error code 400.
     */
    override fun onEnrollBadRequest() = showProgress(400)

    /**
     * Opening a form closes this screen and starts the form through showProgress(courseId,
     * formId).
     */
    override fun openForm(courseId: Int, formId: Int) = showProgress(courseId, formId)

    override fun onOptionCancel() {}

    /**
     * Only request code 1 enrolls, after a network check, using the course data stored by the last
     * show callback.
     */
    override fun onOption(requestCode: Int) {
        if (requestCode == 1) {
            if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
                llNoConnection.visibility = View.GONE
                presenter.enrollCourse(
                    mCourse = mCourse,
                    criteria = criteria,
                    competencyData = competencies,
                    isAllowStart = isShowSyncProgress
                )
            }
        }
    }

    /**
     * Stores the course data for later enrolling, then shows the detail fragment with all launch
     * ids so it can navigate within the schedule or path.
     */
    override fun showCourseDetail(
        mCourse: Course,
        criteria: Criteria?,
        list: ArrayList<NewCompetency>?,
        response: EquivalentResponse?
    ) {
        this.mCourse = mCourse
        this.criteria = criteria
        this.competencies = list
        this.equivalentResponse = response

        appBarLayout.setExpanded(true, true)
        // replace swaps out any fragment from an earlier load instead of stacking a new one.
        supportFragmentManager.beginTransaction().replace(
            R.id.frameLayout,
            CourseDetailFragment.newInstance(
                mCourse.id, onboardId, onboardSectionId, slotId,
                learningPathId, learningPathSectionId, learningPathType, isFromSchedule,
                schedulePathList, criteria, list
            )
        ).commit()

        // Messenger is enabled only when the transaction is open and the course allows it. The
        // rebuilt menu then shows or hides the inbox item.
        isMessengerEnabled =
            EnrollmentStatusHelper.isTransactionOpen(mCourse.transaction) && mCourse.is_messenger

        // EXTRA MESSENGER
        invalidateOptionsMenu()

        // Only the code_sub "course.coniclex" sets the flag. Other values, or none, leave it
        // unchanged.
        if (this.mCourse.content_type?.code_sub != null) {
            if (this.mCourse.content_type?.code_sub == "course.coniclex") {
                isConiclex = true
            }
        }
    }

    /**
     * Same flow as showCourseDetail, except it shows the enroll fragment and receives no
     * equivalent response.
     */
    override fun showCourseInfo(
        mCourse: Course,
        criteria: Criteria?,
        list: ArrayList<NewCompetency>?
    ) {
        this.mCourse = mCourse
        this.criteria = criteria
        this.competencies = list

        appBarLayout.setExpanded(true, true)
        supportFragmentManager.beginTransaction().replace(
            R.id.frameLayout,
            CourseEnrollFragment.FACTORY.newInstance(
                mCourse.id, onboardId, onboardSectionId, slotId,
                learningPathId, learningPathSectionId, learningPathType, isFromSchedule,
                schedulePathList, criteria, list
            )
        ).commit()

        isMessengerEnabled =
            EnrollmentStatusHelper.isTransactionOpen(mCourse.transaction) && mCourse.is_messenger

        // EXTRA MESSENGER
        invalidateOptionsMenu()

        if (this.mCourse.content_type?.code_sub != null) {
            if (this.mCourse.content_type?.code_sub == "course.coniclex") {
                isConiclex = true
            }
        }
    }

    /**
     * On API 26 and above, material activities are closed first. The screen then finishes and
     * starts the form with the learning path type and the content code "course.course".
     */
    override fun showProgress(courseId: Int, formId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DisplayHelper(this).closeMaterialActivities()
        }
        finish()
        GarlaZoActivity.start(this, courseId, formId, learningPathType, "course.course")
    }

    /**
     * Dismisses the dialog created by onRefresh.
     */
    override fun showCompleted() {
        mDialogProgressCustom.dismiss()
    }

    /**
     * The error message is logged and toasted, then passed to ServiceResult for any further
     * handling.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun onRetry() {
        mDialogProgressCustom.show()
    }

    /**
     * Hands the stored course and all path and slot context to EnrollConditionHandler, with this
     * activity as callback. A missing name becomes an empty string.
     */
    override fun onComplete() {
        EnrollConditionHandler(
            this,
            mDataManager,
            mCourse.name ?: "",
            mCourse.id,
            "course.course",
            mCourse.enroll_condition,
            learningPathId,
            learningPathSectionId,
            learningPathType,
            slotId,
            schedulePathList,
            equivalentResponse,
            callback = this
        )
    }

    override fun onRefresh() {
        mDialogProgressCustom = ProgressDialog(this)
    }

    /**
     * Shows ServiceResult's alert for the given error code.
     */
    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, mDataManager)
    }

    /**
     * slotIndex is 1-based, so the previous entry is at slotIndex - 2. For example, slotIndex 3
     * opens entry 1 with the back animation. The slot is asserted non-null.
     */
    override fun onPreviousSlot(slotIndex: Int) {
        val slot = schedulePathList[slotIndex - 2].slot!!
        SlotContentHelper.openLearningPathSlot(
            this,
            slot,
            schedulePathList[slotIndex - 2].materialId,
            learningPathId,
            learningPathType,
            schedulePathList,
            "BACK_ANIM"
        )
    }

    /**
     * The next entry is at slotIndex itself. For example, slotIndex 3 opens entry 3 with the next
     * animation.
     */
    override fun onNextSlot(slotIndex: Int) {
        val slot = schedulePathList[slotIndex].slot!!
        SlotContentHelper.openLearningPathSlot(
            this,
            slot,
            schedulePathList[slotIndex].materialId,
            learningPathId,
            learningPathType,
            schedulePathList,
            "NEXT_ANIM"
        )
    }

    /**
     * Opens the clicked content's detail and keeps this screen open. Position and permission are
     * not used.
     */
    override fun onMultiTypeItemClicked(
        position: Int,
        contentType: ContentTypeLite,
        hasPermission: Boolean,
        contentId: Int
    ) {
        ContentTypeHelper.openContentDetail(
            activity = this,
            finishAfter = false,
            contentType = contentType.code,
            id = contentId
        )
    }

    /**
     * Submitting the warning dialog shows the 401 alert through ServiceResult.
     */
    override fun onSubmitButtonClicked(dialog: Dialog, comparator: Int?) {
        ServiceResult.onAlertError(this, 401, mDataManager)
    }

    /**
     * videoType is not passed on; only the material and video ids reach the playlist picker.
     */
    override fun onAddToPlaylistClicked(materialId: Int, videoId: Int, videoType: Int) {
        SelectPlaylistActivity.start(this, materialId, videoId)
    }

    override fun onBackPressed() {
        // RESULT_OK is set on back so the caller's onActivityResult reloads its own data.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inbox, menu)

        // When messenger is disabled, every inflated item is hidden, not just the inbox.
        if (!isMessengerEnabled) {
            (0 until menu.size()).forEach {
                menu.getItem(it).isVisible = false
            }
        }

        for (i in 0 until menu.size()) {
            val icon = menu.getItem(i).icon

            // mutate gives this menu its own drawable state, so the header-colour tint does not
            // spread to other users of the same icon.
            icon?.mutate()
            icon?.setColorFilter(
                Color.parseColor(mDataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }


        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // The messenger is loaded by the courseId from the extras, not by mCourse.id.
            R.id.menu_inbox -> presenter.loadCourseMessenger(courseId)
        }
        // The superclass still receives every item after the custom handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Missing extras read as 0 or false. When EXTRAS_COURSE_ID is absent, a string extra
     * "content_id" is parsed as the course id.
     */
    fun readIntentExtras() {
        intent.extras?.let {
            courseId = it.getInt(EXTRAS_COURSE_ID)
            onboardId = it.getInt(EXTRAS_ONBOARD_ID)
            onboardSectionId = it.getInt(EXTRAS_ONBOARD_SECTION_ID)
            learningPathId = it.getInt(EXTRAS_LEARNING_PATH_ID)
            learningPathSectionId = it.getInt(EXTRAS_LEARNING_PATH_SECTION_ID)
            if (courseId == 0) {
                courseId = it.getString("content_id")?.toInt() ?: 0
            }
            isShowSyncProgress = it.getBoolean(EXTRAS_IS_SHOW_SYNC_PROGRESS)
            isFromSchedule = it.getBoolean(EXTRAS_IS_FROM_SCHEDULE)
            schedulePathList = it.getParcelableArrayList(EXTRAS_SCHEDULE_PATH_LIST)
                ?: arrayListOf()
            // The current field value, 0, is passed as the default, so a missing extra keeps it
            // unchanged.
            learningPathType = it.getInt(EXTRAS_LEARNING_PATH_TYPE, learningPathType)
            slotId = it.getInt(EXTRAS_SLOT_ID, slotId)

            playlistId = it.getInt(EXTRAS_PLAYLIST_ID)
            playlistContentId = it.getInt(EXTRAS_PLAYLIST_CONTENT_ID)
        }
    }

    /**
     * Only request code 999 is handled. An OK result whose data carries "requestCode" 101 enrolls
     * again. An OK result with any other value or no data, and any non-OK result, hides the
     * no-connection view and reloads the course.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                val integer = data?.getIntExtra("requestCode", 999)

                if (integer != null && integer == 101) {
                    if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
                        llNoConnection.visibility = View.GONE
                        presenter.enrollCourse(
                            mCourse = mCourse,
                            criteria = criteria,
                            competencyData = competencies,
                            isAllowStart = isShowSyncProgress
                        )
                    }
                } else {
                    llNoConnection.visibility = View.GONE
                    checkPermissionAndLoad()
                }
            } else {
                llNoConnection.visibility = View.GONE
                checkPermissionAndLoad()
            }
        }
    }
}
