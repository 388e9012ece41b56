/*
 * Shows the detail screen for one activity, choosing how to load it from the ids it was launched
 * with. The companion's start functions pack these ids into the intent. onCreate reads them back,
 * attaches the injected presenter and runs the identification check. That check either verifies
 * identity through IdentificationHelper or goes straight to onIdentityVerified and loadContent,
 * where a network check and the ids pick one presenter fetch. The presenter answers through view
 * callbacks: navigateToEnroll or navigateToActivity store the loaded Activity, criteria and
 * competencies and swap a fragment into the frame, and enrolment and onComplete later read those
 * stored values. For schedule launches, close builds a step toolbar whose previous and next
 * buttons open neighbouring slots of schedulePaths.
 */
package com.talsazo.hrd.ui.main.content.main.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment

import app.activity.detail.ActivityDetailPresenter
import app.activity.detail.ActivityDetailView
import app.activity.detail2.ActivityDetailFragment
import activity.ActivityListFragment

import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.helper.EnrollConditionHandler
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.minor.form.enroll.GarlaZoActivity
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.tabbar.PlaylistTabBar
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import navigation.ActivityHost
import logging.Logger
import kotlinx.android.synthetic.main.view_framelayout_toolbar_bottom_click.*

import java.util.ArrayList
import javax.inject.Inject

/**
 * One screen answers the presenter's view calls and the dialog, identification, playlist and
 * slot-navigation callbacks, so all of them share the fields below.
 */
class ActivityDetailActivity :
    BaseMvpActivity(),
    ActivityDetailView,
    SimpleCallback,
    ConfirmDialog2.ConfirmListener,
    ActivityHost,
    IdentificationHelper.IdentificationListener,
    PlaylistActionHelper.AddToPlaylistListener {

    /**
     * Injected in onCreate, so it must not be touched before activityComponent.inject runs.
     */
    @Inject lateinit var presenter: ActivityDetailPresenter

    /**
     * Set by bindDataManager. The network checks, toolbar setup and identification read it, so
     * they must run after it is bound.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Set only by navigateToEnroll or navigateToActivity. onOption, onComplete and the enrol
     * branch of onActivityResult read it and would throw UninitializedPropertyAccessException if
     * no presenter result had arrived yet.
     */
    private lateinit var mActivity: Activity
    /**
     * Every id here uses 0 for absent, which is what Bundle.getInt returns for a missing key.
     * loadContent and checkIdentification route on which ids are non-zero.
     */
    private var activityId: Int = 0
    private var courseId: Int = 0
    private var courseSectionId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0

    /**
     * Decides whether the inbox menu items stay visible, and is refreshed from each loaded
     * Activity.
     */
    private var isMessenger: Boolean = false
    /**
     * Makes close build the schedule step toolbar instead of the plain one.
     */
    private var isFromSchedule: Boolean = false
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null
    /**
     * Kept only so onComplete can pass it to EnrollConditionHandler.
     */
    private var equivalent: EquivalentResponse? = null

    /**
     * Non-zero only for startFromPlaylist launches, and then onIdentityVerified shows the playlist
     * bar.
     */
    private var playlistId: Int = 0
    private var playlistContentId: Int = 0
    /**
     * Filled only by startFromCourse and handed on to ActivityDetailFragment.
     */
    private var courseSections: ArrayList<Material>? = null

    /**
     * Besides routing fetches, this is matched against SchedulePath.id in close to find the
     * current position.
     */
    private var slotId: Int = 0
    /**
     * Holds the ordered schedule slots. The indexSlot values on the entries are 1-based positions
     * into this list, as close and the slot moves assume.
     */
    private var schedulePaths: ArrayList<SchedulePath> = ArrayList()

    /**
     * Built with this screen as listener, so identification results come back through
     * onIdentityVerified.
     */
    private val identificationHelper: IdentificationHelper = IdentificationHelper(listener = this)

    override fun getLayoutResId(): Int = R.layout.view_framelayout_toolbar_bottom_click

    /**
     * Window features must be requested before any content view is set, so the flags come ahead of
     * super.onCreate. After injection and attach, the extras are read before anything else because
     * every later step routes on the ids they fill.
     */
    override fun onCreate(bundle: Bundle?) {
        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        }
        super.onCreate(bundle)

        activityComponent.inject(this)
        presenter.attachView(this)

        readIntentExtras()

        loadActivityData()

        // Identification runs last, once the ids are known, and it is what eventually triggers
        // loadContent.
        checkIdentification()
    }

    /**
     * Detaches after the base teardown so the presenter stops calling back into a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inbox, menu)
        // The inbox items are hidden unless the loaded activity is a messenger one. Both navigate
        // methods call invalidateOptionsMenu, so this runs again with the updated flag.
        if (!isMessenger) {
            val size = menu.size()
            for (i in 0 until size) {
                menu.getItem(i).isVisible = false
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            // The toolbar's up arrow goes through onBackPressed, so it also sets RESULT_OK.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stores the manager and tints the toolbar with its header background colour.
     */
    override fun bindDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    private fun loadActivityData() {
        // These two presenter calls are made in this order on every create. What they lead to is
        // handled in the presenter.
        presenter.onDataManagerReady()
        presenter.onCloseClicked()
    }

    private fun readIntentExtras() {
        // With no extras, every id stays 0 and schedulePaths stays empty, which sends loading to
        // the standalone fetchActivityDetail branch.
        intent.extras?.let { bundle ->
            activityId = bundle.getInt(EXTRAS_ACTIVITY_ID)
            courseId = bundle.getInt(EXTRAS_COURSE_ID)
            courseSectionId = bundle.getInt(EXTRAS_COURSE_SECTION_ID)
            onboardId = bundle.getInt(EXTRAS_ONBOARD_ID)
            onboardSectionId = bundle.getInt(EXTRAS_ONBOARD_SECTION_ID)
            learningPathId = bundle.getInt(EXTRAS_LEARNINGPATH_ID)
            learningPathSectionId = bundle.getInt(EXTRAS_LEARNINGPATH_SECTION_ID)
            // When the int extra is missing (0), this falls back to a content_id string extra. An
            // absent string leaves 0, and a non-numeric one makes toInt throw
            // NumberFormatException.
            activityId = if (activityId == 0) bundle.getString("content_id")?.toInt()
                ?: 0 else activityId
            isFromSchedule = bundle.getBoolean(EXTRAS_IS_FROM_SCHEDULE)
            // A missing list becomes empty rather than null, so close and the slot moves can index
            // it without null checks.
            schedulePaths = bundle.getParcelableArrayList<SchedulePath>(EXTRAS_SCHEDULE_PATH_LIST) ?: ArrayList()
            learningPathType = bundle.getInt(EXTRAS_LEARNINGPATH_TYPE)
            slotId = bundle.getInt(EXTRAS_SLOT_ID)
            playlistId = bundle.getInt(EXTRAS_PLAYLIST_ID, 0)
            playlistContentId = bundle.getInt(EXTRAS_PLAYLIST_CONTENT_ID, 0)

            courseSections = bundle.getParcelableArrayList<Material>(EXTRAS_COURSE_SECTION) ?: ArrayList()
        }
    }

    private fun loadContent() {
        // Nothing is fetched when the network check fails.
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, mDataManager)) {
            // Branches are tried top to bottom. Onboard wins over a learning path when both ids
            // are set, and the course-only branch is reached only when onboard and path are both
            // 0. Example: with courseId 5, onboardId 0 and learningPathId 0, the first five cases
            // fail and fetchCourseSectionActivityDetail(5, courseSectionId, slotId, activityId) is
            // called.
            when {
                courseId == 0 && onboardId == 0 && learningPathId == 0 ->
                    presenter.fetchActivityDetail(
                        activityId
                    )
                (onboardId != 0 && courseId != 0) ->
                    presenter.fetchOnboardCourseSectionActivityDetail(
                        onboardId,
                        onboardSectionId,
                        courseId,
                        courseSectionId,
                        slotId,
                        activityId
                    )
                (onboardId != 0 && courseId == 0) ->
                    presenter.fetchOnboardSectionActivityDetail(
                        onboardId,
                        onboardSectionId,
                        slotId,
                        activityId
                    )
                (learningPathId != 0 && courseId != 0) -> presenter.fetchLearningPathCourseSectionActivityDetail(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId
                )
                (learningPathId != 0 && courseId == 0) -> presenter.fetchLearningPathSectionActivityDetail(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    slotId,
                    activityId
                )
                (courseId != 0) -> presenter.fetchCourseSectionActivityDetail(
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId = activityId,
                )
            }
        }
    }

    /**
     * On Android O and later, other material screens are closed first. This screen then finishes
     * before the enrol form starts, so it is gone from the back stack. The contentType argument
     * travels as transactionId, and the content type string is fixed to activity.activity.
     */
    override fun openForm(contentId: Int, contentType: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DisplayHelper(this)
                .closeMaterialActivities()
        }
        this.finish()
        GarlaZoActivity.launcher.start(
            activity = this,
            contentId = contentId,
            transactionId = contentType,
            pathwayType = learningPathType,
            contentType = "activity.activity"
        )
    }

    /**
     * Hides the loading view, then runs identification only for a plain course slot: course,
     * section and slot all set, with neither onboard nor learning path. Every other launch counts
     * as verified at once and goes straight on to loading.
     */
    private fun checkIdentification() {
        hideLoading()
        if (courseId != 0 && courseSectionId != 0 && slotId != 0 && onboardId == 0 && learningPathId == 0) {
            identificationHelper.checkIdentification(
                courseId = courseId,
                sectionId = courseSectionId,
                slotId = slotId,
                dataManager = mDataManager,
                lifecycle = lifecycle,
                listener = this
            )
        } else {
            onIdentityVerified()
        }
    }

    /**
     * Opens the playlist picker with the content id and type.
     */
    override fun onAddToPlaylistClicked(contentId: Int, contentType: Int, contentTypeDb: Int) {
        SelectPlaylistActivity.start(this, contentId, contentType)
    }

    /**
     * Option 1 is the confirm answer. It enrols the activity stored by the last navigate call,
     * with its criteria and competencies, when the network is available. Any other option does
     * nothing.
     */
    override fun onOption(option: Int) {
        if (option == 1) {
            if (NetworkHelper.instance.checkNetworkAvailable(this, true, mDataManager)) {
                presenter.enrollActivity(mActivity, criteria, competencies)
            }
        }
    }
    override fun onOptionCancel() {}

    /**
     * The presenter calls this with an activity to show in enrol mode. The values are stored for
     * later enrolment, the app bar is expanded, and ActivityDetailFragment replaces the frame
     * content, receiving every routing id.
     */
    override fun navigateToEnroll(mActivity: Activity, criteria: Criteria?, competencies: ArrayList<NewCompetency>?) {
        this.mActivity = mActivity
        this.criteria = criteria
        this.competencies = competencies

        frameLayout_appBarLayout.setExpanded(true, true)

        val transaction = supportFragmentManager.beginTransaction()

        if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
            transaction.replace(
                R.id.frameLayout, ActivityDetailFragment.Factory.newInstance(
                    activityId = mActivity.id,
                    courseId = courseId,
                    courseSectionId = courseSectionId,
                    onboardId = onboardId,
                    onboardSectionId = onboardSectionId,
                    learningPathId = learningPathId,
                    learningPathSectionId = learningPathSectionId,
                    learningPathType = learningPathType,
                    slotId = slotId,
                    isFromSchedule = isFromSchedule,
                    criteria = criteria,
                    competencies = competencies,
                    schedulePaths = schedulePaths,
                    courseSections = courseSections
                )
            )
        } else {
            transaction.replace(
                R.id.frameLayout, ActivityDetailFragment.Factory.newInstance(
                    activityId = mActivity.id,
                    courseId = courseId,
                    courseSectionId = courseSectionId,
                    onboardId = onboardId,
                    onboardSectionId = onboardSectionId,
                    learningPathId = learningPathId,
                    learningPathSectionId = learningPathSectionId,
                    learningPathType = learningPathType,
                    slotId = slotId,
                    isFromSchedule = isFromSchedule,
                    criteria = criteria,
                    competencies = competencies,
                    schedulePaths = schedulePaths,
                    courseSections = courseSections
                )
            )
        }
        // commitAllowingStateLoss lets the swap go through even if the presenter answers after the
        // state was saved. In that case the transaction is not part of the restored state.
        transaction.commitAllowingStateLoss()

        // Refreshes the menu so onCreateOptionsMenu applies the new messenger flag.
        isMessenger = mActivity.is_messenger
        invalidateOptionsMenu()
    }

    /**
     * Follows the same flow as navigateToEnroll but shows ActivityListFragment, which gets no
     * course sections. It also keeps the equivalent response for onComplete.
     */
    override fun navigateToActivity(
        mActivity: Activity,
        criteria: Criteria?,
        competencies: ArrayList<NewCompetency>?,
        equivalent: EquivalentResponse?
    ) {
        this.mActivity = mActivity
        this.criteria = criteria
        this.competencies = competencies
        this.equivalent = equivalent

        frameLayout_appBarLayout.setExpanded(true, true)

        val transaction = supportFragmentManager.beginTransaction()

        if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
            transaction.replace(
                R.id.frameLayout, ActivityListFragment.newInstance(
                    activityId = mActivity.id,
                    courseId = courseId,
                    courseSectionId = courseSectionId,
                    onboardId = onboardId,
                    onboardSectionId = onboardSectionId,
                    learningPathId = learningPathId,
                    learningPathSectionId = learningPathSectionId,
                    learningPathType = learningPathType,
                    slotId = slotId,
                    isFromSchedule = isFromSchedule,
                    schedulePaths = schedulePaths,
                    criteria = criteria,
                    competencies = competencies
                )
            )
        } else {
            transaction.replace(
                R.id.frameLayout, ActivityListFragment.newInstance(
                    activityId = mActivity.id,
                    courseId = courseId,
                    courseSectionId = courseSectionId,
                    onboardId = onboardId,
                    onboardSectionId = onboardSectionId,
                    learningPathId = learningPathId,
                    learningPathSectionId = learningPathSectionId,
                    learningPathType = learningPathType,
                    slotId = slotId,
                    isFromSchedule = isFromSchedule,
                    schedulePaths = schedulePaths,
                    criteria = criteria,
                    competencies = competencies
                )
            )
        }
        transaction.commitAllowingStateLoss()

        isMessenger = mActivity.is_messenger
        invalidateOptionsMenu()
    }

    /**
     * Both loading methods do nothing while emptyView is null.
     */
    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }
    /**
     * Logs and toasts the message, then hands the throwable to ServiceResult for its shared error
     * handling.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Builds an EnrollConditionHandler from the stored activity, its enrol condition, the routing
     * ids, the equivalent response and the schedule. The instance is not kept, so any work happens
     * during construction. mActivity must already be set.
     */
    override fun onComplete() {
        EnrollConditionHandler(
            context = this,
            mDataManager = mDataManager,
            name = mActivity.name,
            contentId = mActivity.id,
            enrollCondition = mActivity.enroll_condition,
            callback = this,
            contentType = "activity.activity",
            prerequisiteId = learningPathId,
            prerequisiteCount = learningPathSectionId,
            userId = slotId,
            ownerId = learningPathType,
            equivalentResponse = equivalent,
            schedulePathList = schedulePaths
        )
    }

    /**
     * Passes the string resource id on to ServiceResult's alert together with the data manager.
     */
    override fun showProgress(text: Int) {
        ServiceResult.onAlertError(this, text, mDataManager)
    }


    /**
     * Reached either directly from checkIdentification or through the identification listener. The
     * playlist bar is shown only for playlist launches outside a learning path, and loading then
     * starts in every case.
     */
    override fun onIdentityVerified() {
        if (playlistId != 0 && learningPathId == 0) {
            //playlist
            PlaylistTabBar(layoutBottomPlaylist = layoutBottomPlaylist, dataManager = mDataManager, activity = this, lifecycle = lifecycle)
                .start(learningPathId = playlistId, currentContentId = playlistContentId)
        }

        loadContent()
    }

    /**
     * Only REQUEST_REFLESH results are handled. With null data, isOpenQuiz is null, isVerifyStep
     * defaults to true and requestCodeEnroll is null, so an OK result re-runs identification.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_REFLESH -> {
                val isOpenQuiz = data?.getBooleanExtra("onIdenPhotoFinish", false)
                val iden = data?.getParcelableExtra<IdentifyStatus>("newIdenStatus")
                data?.getIntExtra("belongIn", 0)
                val isVerifyStep = data?.getBooleanExtra(
                    "EXTRAS_IS_VERIFY_STEP_ID",
                    true
                ) ?: true
                // Results other than OK leave the screen unchanged.
                if (resultCode == RESULT_OK) {
                    val requestCodeEnroll = data?.getIntExtra(
                        "requestCode",
                        REQUEST_REFLESH
                    )
                    // A requestCode extra of 101 asks for enrolment to be retried. A missing extra
                    // defaults to REQUEST_REFLESH and takes the other branch.
                    if (requestCodeEnroll != 101) {
                        if (isOpenQuiz == true) {
                            // The newIdenStatus extra must be present on this path, because iden!!
                            // throws otherwise.
                            if (isVerifyStep) {
                                Logger.debug("-------------------------- onActivityResult Activity REQUEST_REFLESH onIdenPhotoFinish")
                                identificationHelper.updateIdentifyStatus(
                                    status = iden!!
                                )
                            } else {
                                // When the returned step is not a verify step, this screen closes
                                // and the main screen starts instead.
                                finish()
                                MainActivity.NAVIGATOR.startMain(this, true)
                            }
                        } else {
                            // Re-runs identification, which reloads the content, and hides the
                            // main layout.
                            checkIdentification()
                            linear_mainLayout.visibility = View.GONE
                        }
                    } else {

                        if (NetworkHelper.instance.checkNetworkAvailable(
                                this,
                                true,
                                mDataManager
                            )
                        ) {
                            linear_mainLayout.visibility = View.GONE

                            // Retries enrolment with the stored activity values after hiding the
                            // main layout.
                            presenter.enrollActivity(mActivity, criteria, competencies)
                        }
                    }
                }
            }
        }
    }

    /**
     * slotId here is the 1-based position of the current slot, so slotId - 2 is the 0-based index
     * of the slot before it. Example: position 3 opens schedulePaths[1] with the back animation.
     * That entry's slot must not be null.
     */
    override fun onPreviousSlot(slotId: Int) {
        val slot = schedulePaths.get(slotId - 2).slot
        SlotContentHelper
            .openLearningPathSlot(
                this,
                slot!!,
                schedulePaths.get(slotId - 2).materialId,
                this.learningPathId,
                this.learningPathType,
                this.schedulePaths,
                "BACK_ANIM"
            )
    }

    /**
     * With the 1-based current position, slotId itself is the 0-based index of the next slot.
     * Example: position 3 opens schedulePaths[3] with the next animation. The slot must not be
     * null.
     */
    override fun onNextSlot(slotId: Int) {
        val slot = schedulePaths.get(slotId).slot
        SlotContentHelper
            .openLearningPathSlot(
                this,
                slot!!,
                schedulePaths.get(slotId).materialId,
                this.learningPathId,
                this.learningPathType,
                this.schedulePaths,
                "NEXT_ANIM"

            )
    }

    /**
     * Every back press sets RESULT_OK, so the caller, which started this screen with
     * REQUEST_REFLESH, learns that it may refresh.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * For schedule launches, the plain toolbar is replaced by the schedule bar, titled with the
     * current slot's content type and paged as position out of schedule size. Other launches get
     * an untitled plain toolbar.
     */
    override fun close() {
        if (isFromSchedule) {
            // The translucent status flag set in onCreate draws content under the status bar, so
            // the bar gets top padding and extra height equal to the status bar height.
            layoutTopSchedule.apply {
                setPadding(0, DisplayUtil.instance.getStatusBarHeight(this@ActivityDetailActivity), 0, 0)
                layoutParams.height = (toolBar.layoutParams.height) + DisplayUtil.instance.getStatusBarHeight(this@ActivityDetailActivity)
                visibility = View.VISIBLE
            }
            toolBar.visibility = View.GONE

            // The current 1-based position comes from the entry whose id equals slotId, or 0 when
            // no entry matches.
            val slotIndex = schedulePaths.firstOrNull { it.id == slotId }?.indexSlot
                ?: 0
            setupScheduleToolbar(
                toolBar = layoutTopSchedule,
                titleName = schedulePaths.get(slotIndex - 1).content_type,
                dataManager = mDataManager,
                tvTitleSchedule = tvTitleSchedule,
                btnBackSchedule = btnBackSchedule,
                btnPrevious = btnPrevious,
                btnNext = btnNext,
                tvPage = tvPage,
                page = slotIndex,
                pageCount = schedulePaths.size,
                allday = false
            )

            // A neighbouring coniclex course without permission disables its step button
            if ((slotIndex) < schedulePaths.size) {
                // 0-based index slotIndex is the next slot, and it is checked only when one
                // exists. Example: position 5 of 5 has no next slot and skips this check.
                val slot = schedulePaths.get(slotIndex).slot
                if (slot?.content?.content_type?.code_sub == "course.coniclex" && slot?.content?.has_permission == false) {
                    btnNext.setImageTintHex(mDataManager.buttonDisableColor)
                    btnNext.isClickable = false
                }
            }

            // Position 1 has no previous slot. From position 2 on, slotIndex - 2 is the entry
            // before the current one.
            if (slotIndex > 1) {
                val slot = schedulePaths.get(slotIndex - 2).slot
                if (slot?.content?.content_type?.code_sub == "course.coniclex" && slot?.content?.has_permission == false) {
                    btnPrevious.setImageTintHex(mDataManager.buttonDisableColor)
                    btnPrevious.isClickable = false
                }
            }

            // The listeners capture the position computed here, not the slotId field.
            btnNext.setOnClickListener { v -> onNextButtonClick(slotIndex, v) }

            btnPrevious.setOnClickListener { v -> onPreviousButtonClick(slotIndex, v) }
        } else {
            setupToolbar(
                toolbar = toolBar,
                title = "",
                dataManager = mDataManager
            )
            // The plain toolbar is padded and heightened by the status bar height for the same
            // translucent status bar.
            toolBar.setPadding(0, DisplayUtil.instance.getStatusBarHeight(this), 0, 0)
            toolBar.layoutParams.height = toolBar.layoutParams.height + DisplayUtil.instance.getStatusBarHeight(this)
        }
    }

    /**
     * The parameter is the 1-based current position. The permission check is repeated when the
     * button is clicked, and a blocked neighbour only logs.
     */
    private fun onNextButtonClick(slotId: Int, view: View) {
        val slot = schedulePaths[slotId].slot
        if (slot?.content?.content_type?.code_sub == "course.coniclex" && slot?.content?.has_permission == false) {
            Logger.debug("-")
        } else {
            onNextSlot(slotId)
        }
    }

    /**
     * Mirrors onNextButtonClick for the slot before the current one, at index slotId - 2.
     */
    private fun onPreviousButtonClick(slotId: Int, view: View) {
        val slot = schedulePaths[slotId - 2].slot
        if (slot?.content?.content_type?.code_sub == "course.coniclex" && slot?.content?.has_permission == false) {
            Logger.debug("-")
        } else {
            onPreviousSlot(slotId)
        }
    }

    /**
     * Every starter uses REQUEST_REFLESH as its request code. Each one writes only some extras,
     * and keys left out read back as 0, false or an empty list.
     */
    companion object launcher {

        private const val REQUEST_REFLESH = 999

        private const val EXTRAS_ACTIVITY_ID = "EXTRAS_ACTIVITY_ID"
        private const val EXTRAS_COURSE_ID = "EXTRAS_COURSE_ID"
        private const val EXTRAS_COURSE_SECTION_ID = "EXTRAS_COURSE_SECTION_ID"
        private const val EXTRAS_ONBOARD_ID = "EXTRAS_ONBOARD_ID"
        private const val EXTRAS_ONBOARD_SECTION_ID = "EXTRAS_ONBOARD_SECTION_ID"
        private const val EXTRAS_LEARNINGPATH_ID = "EXTRAS_LEARNINGPATH_ID"
        private const val EXTRAS_LEARNINGPATH_SECTION_ID = "EXTRAS_LEARNINGPATH_SECTION_ID"
        private const val EXTRAS_IS_FROM_SCHEDULE = "EXTRAS_IS_FROM_SCHEDULE"
        private const val EXTRAS_SCHEDULE_PATH_LIST = "EXTRAS_SCHEDULE_PATH_LIST"
        private const val EXTRAS_LEARNINGPATH_TYPE = "EXTRAS_LEARNINGPATH_TYPE"
        private const val EXTRAS_SLOT_ID = "EXTRAS_SLOT_ID"
        private const val EXTRAS_PLAYLIST_ID = "EXTRAS_PLAYLIST_ID"
        private const val EXTRAS_PLAYLIST_CONTENT_ID = "EXTRAS_PLAYLIST_CONTENT_ID"
        private const val EXTRAS_COURSE_SECTION = "EXTRAS_COURSE_SECTION"

        /**
         * The slot is passed as onboardSlotId but stored under EXTRAS_SLOT_ID, the same key
         * startFromCourse uses. No course sections or playlist extras are written.
         */
        fun startFromSchedule(
            activity: android.app.Activity,
            activityId: Int,
            courseId: Int = 0,
            courseSectionId: Int = 0,
            onboardId: Int = 0,
            onboardSectionId: Int = 0,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0,
            learningPathType: Int,
            isFromSchedule: Boolean = false,
            onboardSlotId:Int = 0,
            schedulePathList: ArrayList<SchedulePath> = ArrayList()
        ) {
            val intent = Intent(activity, ActivityDetailActivity::class.java).apply {
                putExtra(EXTRAS_ACTIVITY_ID, activityId)
                putExtra(EXTRAS_COURSE_ID, courseId)
                putExtra(EXTRAS_COURSE_SECTION_ID, courseSectionId)
                putExtra(EXTRAS_ONBOARD_ID, onboardId)
                putExtra(EXTRAS_ONBOARD_SECTION_ID, onboardSectionId)
                putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
                putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
                putExtra(EXTRAS_IS_FROM_SCHEDULE, isFromSchedule)
                putExtra(EXTRAS_SCHEDULE_PATH_LIST, schedulePathList)
                putExtra(EXTRAS_LEARNINGPATH_TYPE, learningPathType)
                putExtra(EXTRAS_SLOT_ID, onboardSlotId)
            }
            activity.startActivityForResult(intent, REQUEST_REFLESH)
        }

        /**
         * Only the activity id is set, so loading takes the standalone branch and no
         * identification runs. When a fragment is given, the result goes to that fragment instead
         * of the activity.
         */
        fun startById(
            activity: android.app.Activity,
            activityId: Int,
            fragment: Fragment? = null
        ) {
            val intent = Intent(activity, ActivityDetailActivity::class.java)
            intent.putExtra(EXTRAS_ACTIVITY_ID, activityId)

            if (fragment != null) fragment.startActivityForResult(intent, REQUEST_REFLESH)
            else activity.startActivityForResult(
                intent,
                REQUEST_REFLESH
            )
        }

        /**
         * Besides starting this screen, sets the calling activity's own result to RESULT_OK.
         */
        fun startFromPlaylist(activity: android.app.Activity, activityId: Int, playlistId: Int, playlistContentId: Int) {
            val intent = Intent(activity, ActivityDetailActivity::class.java)
            intent.putExtra(EXTRAS_ACTIVITY_ID, activityId)
            intent.putExtra(EXTRAS_PLAYLIST_ID, playlistId)
            intent.putExtra(EXTRAS_PLAYLIST_CONTENT_ID, playlistContentId)

            activity.startActivityForResult(
                intent,
                REQUEST_REFLESH
            )
            activity.setResult(android.app.Activity.RESULT_OK)
        }

        /**
         * Writes the full set of routing ids plus the course sections. A null schedule list or
         * null course sections read back as an empty list in readIntentExtras.
         */
        fun startFromCourse(
            activity: android.app.Activity,
            activityId: Int,
            slotId: Int,
            courseId: Int = 0,
            courseSectionId: Int = 0,
            onboardId: Int = 0,
            onboardSectionId: Int = 0,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0,
            learningPathType: Int,
            isFromSchedule: Boolean = false,
            schedulePathList: ArrayList<SchedulePath>? = ArrayList(),
            courseSections:ArrayList<Material>?
        ) {
            val intent = Intent(activity, ActivityDetailActivity::class.java).apply {
                putExtra(EXTRAS_ACTIVITY_ID, activityId)
                putExtra(EXTRAS_COURSE_ID, courseId)
                putExtra(EXTRAS_COURSE_SECTION_ID, courseSectionId)
                putExtra(EXTRAS_ONBOARD_ID, onboardId)
                putExtra(EXTRAS_ONBOARD_SECTION_ID, onboardSectionId)
                putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
                putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
                putExtra(EXTRAS_IS_FROM_SCHEDULE, isFromSchedule)
                putExtra(EXTRAS_SCHEDULE_PATH_LIST, schedulePathList)
                putExtra(EXTRAS_LEARNINGPATH_TYPE, learningPathType)
                putExtra(EXTRAS_SLOT_ID, slotId)
                putExtra(EXTRAS_COURSE_SECTION, courseSections)
            }
            activity.startActivityForResult(intent, REQUEST_REFLESH)
        }
    }
}
