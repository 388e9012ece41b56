/*
 * Shows one survey's detail screen and routes the user onward: to the survey form, a prerequisite
 * screen, a results viewer or the next course or class slot. onCreate reads the ids that one of
 * the companion launchers packed into the intent. The presenter then prepares the data manager and
 * toolbar, and loadContent either runs an identification check or calls loadSurveyDetailByType
 * directly, which picks a presenter request from contentType and from which ids are nonzero. When
 * the presenter answers through showSurvey, the survey is stored and the list is bound. For a
 * submitted course or event survey, the next slot is located and a completion dialog is offered.
 * showSurvey and showCompletionDialog set countCondition, currentMaterial and currentSlot, and
 * onConfirm reads them afterwards.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.RequestErrorDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.SessionMaterial
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.toggleBottomOnScroll
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.ui.main.content.minor.aldezo.AldeZoActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.tabbar.PlaylistTabBar
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.viewholder.header.SurveyViewHolder
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.hrd.util.SurveyAccessChecker
import com.talsazo.kha.R
import download.ActivityCallbacks
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_bottom_click.*
import timber.log.Timber
import javax.inject.Inject

/**
 * Implements each listener interface itself, so it passes `this` to the helpers, dialogs and
 * adapter. mSurveyDetail is lateinit, so any method that reads it (onViewResult, onStartSurvey,
 * bindAdapter, setupRecyclerView) must run after showSurvey or the launcher callback has assigned
 * it.
 */
class SurveyDetailActivity : BaseMvpActivity(), SurveyDetailView, SurveyViewHolder.SurveyActionListener,
    IdentificationHelper.IdentificationListener,
    PlaylistActionHelper.AddToPlaylistListener,
    ConfirmDialog.ConfirmListener, ActivityCallbacks {

    /**
     * Every launcher starts this screen with request code 999, so the caller gets the result under
     * that code. Any extra a launcher does not set is read back by readIntentExtras as 0, false,
     * null or an empty list.
     */
    companion object launcher {
        /**
         * Fills the course, onboard and learning path ids but no schedule list or class section,
         * so isFromSchedule stays false and the event next-slot search finds nothing.
         */
        fun startSurvey(
            mActivity: Activity,
            surveyId: Int,
            contentId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            courseSectionId: Int,
            contentType: String,
            slotId: Int,
            isFormAdditional: Boolean
        ) {
            val intent = Intent(mActivity, SurveyDetailActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_IS_FORM_ADDITIONAL", isFormAdditional)
            mActivity.startActivityForResult(intent, 999)
        }

        /**
         * Only this launcher passes a schedule path list and a SessionMaterial. The toolbar's
         * schedule mode and the event-branch next-slot search in showSurvey depend on those two
         * values.
         */
        fun startSurveyFromList(
            mActivity: Activity,
            surveyId: Int,
            contentId: Int,
            contentSectionId: Int = 0,
            sessionId: Int = 0,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0,
            learningPathType: Int = 0,
            contentType: String,
            isFromSchedule: Boolean = false,
            schedulePathList: ArrayList<SchedulePath> = arrayListOf(),
            slotId: Int = 0,
            sessionMaterial: SessionMaterial? = null,
            isFormAdditional: Boolean = false,
        ) {
            val intent = Intent(mActivity, SurveyDetailActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_CONTENT_SECTION_ID", contentSectionId)
            intent.putExtra("EXTRAS_SESSION_ID", sessionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", schedulePathList)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_IS_FORM_ADDITIONAL", isFormAdditional)
            // sessionMaterial defaults to null, which leaves classSection null after
            // readIntentExtras; the event search loops then run zero times.
            intent.putExtra("EXTRAS_CLASS_SECTION", sessionMaterial)
            mActivity.startActivityForResult(intent, 999)
        }

        /**
         * When a fragment is given, the fragment starts the screen, so the result arrives in that
         * fragment's onActivityResult and not in the activity's.
         */
        fun startSurveyWithFragment(
            mActivity: Activity,
            surveyId: Int,
            contentId: Int?,
            contentType: String,
            isFormAdditional: Boolean = false,
            fragment: Fragment? = null
        ) {
            val intent = Intent(mActivity, SurveyDetailActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_IS_FORM_ADDITIONAL", isFormAdditional)
            if (fragment != null)
                fragment.startActivityForResult(intent, 999)
            else
                mActivity.startActivityForResult(intent, 999)
        }

        /**
         * Passes only the survey id and type; with contentType "survey.survey" this resolves to
         * presenter.loadSurveyDetail and enables the adapter's playlist option.
         */
        fun startSurveyContent(mActivity: Activity, surveyId: Int, contentType: String, fragment: Fragment? = null) {
            val intent = Intent(mActivity, SurveyDetailActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            if (fragment != null)
                fragment.startActivityForResult(intent, 999)
            else
                mActivity.startActivityForResult(intent, 999)
        }

        /**
         * Sets RESULT_OK on the calling activity right after launching. The playlist ids make
         * onIdentityVerified show the playlist tab bar, because no learning path id is passed and
         * it reads as 0.
         */
        fun startSurveyFromPlaylist(
            mActivity: Activity,
            surveyId: Int,
            contentType: String,
            playlistId: Int,
            playlistContentId: Int
        ) {
            val intent = Intent(mActivity, SurveyDetailActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_PLAYLIST_ID", playlistId)
            intent.putExtra("EXTRAS_PLAYLIST_CONTENT_ID", playlistContentId)
            mActivity.startActivityForResult(intent, 999)
            mActivity.setResult(Activity.RESULT_OK)
        }

        /**
         * The course section id comes from mMaterial.id. courseSectionList is what showSurvey
         * walks to find the slot after this one; a null list is read back as empty, and no dialog
         * follows.
         */
        fun startSurveyFromMaterial(
            mActivity: Activity,
            surveyId: Int,
            slotId: Int,
            mMaterial: Material,
            contentId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            contentType: String,
            courseSectionList: ArrayList<Material>?
        ) {
            val intent = Intent(mActivity, SurveyDetailActivity::class.java).apply {
                putExtra("EXTRAS_SURVEY_ID", surveyId)
                putExtra("EXTRAS_COURSE_SECTION_ID", mMaterial.id)
                putExtra("EXTRAS_SLOT_ID", slotId)
                putExtra("EXTRAS_CONTENT_ID", contentId)
                putExtra("EXTRAS_CONTENT_TYPE", contentType)
                putExtra("EXTRAS_ONBOARD_ID", onboardId)
                putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
                putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
                putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
                putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
                putExtra("EXTRAS_COURSE_SECTION", courseSectionList)
            }
            mActivity.startActivityForResult(intent, 999)
        }
    }

    /**
     * Injected by activityComponent.inject in onCreate, which runs before attachView and every
     * other use.
     */
    @Inject
    lateinit var presenter: SurveyDetailPresenter

    @Inject
    lateinit var adapter: SurveyDetailAdapter

    /**
     * Assigned only in attachDataManager; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Set by showSurvey from the presenter and replaced by a submitted copy in
     * surveyResultLauncher.
     */
    private lateinit var mSurveyDetail: Survey
    private var criteria: Criteria? = null
    /**
     * Materials in course order, each with a slot_list; showSurvey searches it by courseSectionId
     * and slotId.
     */
    private var courseSection: ArrayList<Material>? = null
    /**
     * Holds session_all and session_list, searched in that order for slotId when contentType is
     * "event.event".
     */
    private var classSection: SessionMaterial? = null
    /**
     * Compared against fixed codes such as "course.course" and "event.event" to choose loaders,
     * launchers and dialog behaviour; an empty value matches none of them.
     */
    private var contentType: String = ""
    private var contentId: Int = 0
    private var contentSectionId: Int = 0
    private var sessionId: Int = 0
    private var surveyId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var courseSectionId: Int = 0
    private var isFromSchedule: Boolean = false
    /**
     * Set to true in bindAdapter only for "survey.survey" and never reset; it becomes the
     * adapter's playlistEnabled flag.
     */
    private var isSurveyContent: Boolean = false
    private var schedulePathList: ArrayList<SchedulePath> = arrayListOf()
    private var learningPathType: Int = 0
    private var playlistId: Int = 0
    private var playlistContentId: Int = 0
    private var isFormAdditional: Boolean = false
    private var slotId: Int = 0
    private val identificationHelper = IdentificationHelper(this)
    /**
     * 1 means a next slot was found and currentMaterial and currentSlot point to it; 2 means the
     * finished slot was the last one. showCompletionDialog stores it because ConfirmDialog calls
     * back only with the header text.
     */
    private var countCondition: Int = 1
    /**
     * Written only inside this class (the setters are private) and read with !! in onConfirm. Each
     * path that shows the condition-1 dialog assigns both fields first.
     */
    var currentMaterial: Material? = null
        private set
    var currentSlot: Slot? = null
        private set

    /**
     * Registered as a field initializer, so registration happens while the activity is
     * constructed, which the Activity Result API requires. On RESULT_OK the local survey is marked
     * submitted without a refetch and the list is rebuilt. The next-slot search in showSurvey is
     * not rerun on this path.
     */
    private val surveyResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                mSurveyDetail = mSurveyDetail.copy(is_submit = true)
                bindAdapter()
                setupRecyclerView()
            }
        }

    /**
     * Opens the answers viewer for the loaded survey's id; the survey must already be loaded.
     */
    override fun onViewResult() {
        AldeZoActivity.viewSurveyIntent(this, mSurveyDetail.id)
    }

    /**
     * Handles the bottom button. A course reached with neither an onboard nor a learning path id
     * goes to the no-slot form with zeros for the section and path arguments. Other course
     * contexts pass every id plus courseSectionId. Any other content type passes the path ids and
     * isFromSchedule.
     */
    private fun onTakeSurveyClick(mView: View) {
        if (contentType == "course.course") {
            if (onboardId == 0 && learningPathId == 0) {
                SurveyFormActivity.startSurveyFromScheduleNoSlot(
                    this,
                    surveyId,
                    contentId,
                    0,
                    sessionId,
                    0,
                    0,
                    0,
                    contentType
                )
            } else {
                SurveyFormActivity.startSurvey(
                    this,
                    surveyId,
                    contentId,
                    sessionId,
                    onboardId,
                    onboardSectionId,
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    courseSectionId,
                    contentType
                )
            }
        } else {
            SurveyFormActivity.startSurveyFromScheduleNoSlot(
                this,
                surveyId,
                contentId,
                0,
                sessionId,
                learningPathId,
                learningPathSectionId,
                learningPathType,
                contentType,
                isFromSchedule
            )
        }
    }

    /**
     * mIndex is the 1-based page from initToolbar, so schedulePathList[mIndex] is the entry after
     * the current one. For example, page 3 opens list entry 3, the fourth item. A
     * "course.coniclex" slot without permission is only logged, which stops taps even though
     * btnNext keeps its listener. The target slot must be non-null because of the !!.
     */
    private fun onNextScheduleClick(mIndex: Int, mView: View) {
        val contentTypeCodeSub = schedulePathList[mIndex].slot?.content?.content_type?.code_sub
        if (contentTypeCodeSub == "course.coniclex" && schedulePathList[mIndex].slot?.content?.has_permission == false) {
            Timber.d("-")
        } else {
            SlotContentHelper.openLearningPathSlot(
                this,
                schedulePathList[mIndex].slot!!,
                schedulePathList[mIndex].materialId,
                contentId,
                learningPathType,
                schedulePathList,
                "NEXT_ANIM"
            )
        }
    }

    /**
     * With a 1-based page, the previous entry sits at mIndex - 2. For example, page 3 opens list
     * entry 1, the second item. The same permission check as for next applies, and the same
     * non-null slot is required.
     */
    private fun onBackScheduleClick(mIndex: Int, mView: View) {
        val contentTypeCodeSub = schedulePathList[mIndex - 2].slot?.content?.content_type?.code_sub
        if (contentTypeCodeSub == "course.coniclex" && schedulePathList[mIndex - 2].slot?.content?.has_permission == false) {
            Timber.d("-")
        } else {
            SlotContentHelper.openLearningPathSlot(
                this,
                schedulePathList[mIndex - 2].slot!!,
                schedulePathList[mIndex - 2].materialId,
                contentId,
                learningPathType,
                schedulePathList,
                "BACK_ANIM"
            )
        }
    }

    /**
     * Forwards only the material id and content type to the playlist picker.
     */
    override fun onAddToPlaylistClicked(materialId: Int, contentType: Int, contentSubType: Int) {
        SelectPlaylistActivity.start(this, materialId, contentType)
    }

    /**
     * Condition 1 offers to continue to the next material; condition 2 congratulates and offers a
     * return to the curriculum. Any other value is stored but shows no dialog. All texts come from
     * the data manager's dictionary.
     */
    private fun showCompletionDialog(mCountCondition: Int) {
        countCondition = mCountCondition
        if (mCountCondition == 1) {
            ConfirmDialog(this@SurveyDetailActivity, mDataManager).show(
                textHeader = mDataManager.getDict("continue"),
                textDetail = mDataManager.getDict("you_have_finished_this_material"),
                textConfirm = mDataManager.getDict("next"),
                textCancel = mDataManager.getDict("cancel"),
                clickListener = this
            )
        } else if (mCountCondition == 2) {
            ConfirmDialog(this@SurveyDetailActivity, mDataManager).show(
                textHeader = mDataManager.getDict("congratulations"),
                textDetail = mDataManager.getDict("you_have_finished_last_material"),
                textConfirm = mDataManager.getDict("back_to_curriculum"),
                textCancel = mDataManager.getDict("cancel"),
                clickListener = this
            )
        }
    }

    /**
     * Uses the countCondition saved when the dialog was shown.
     */
    override fun onConfirm(textHeader: String) {
        when (countCondition) {
            // Reloads the parent course or class, then, inside the callback, finishes this screen
            // and opens currentSlot within currentMaterial. The !! holds because every condition-1
            // path sets both fields. Content types other than course and event do nothing here.
            1 -> {
                if (contentType == "course.course") {
                    presenter.loadCourseDetail(
                        contentId,
                        onboardId,
                        onboardSectionId,
                        learningPathId,
                        learningPathSectionId,
                        learningPathType
                    ) { course ->
                        finish()
                        SlotContentHelper.openCourseSlot(
                            this,
                            course,
                            currentMaterial!!,
                            currentSlot!!,
                            onboardId,
                            onboardSectionId,
                            learningPathId,
                            learningPathSectionId,
                            learningPathType,
                            contentType,
                            this,
                            false
                        )
                    }
                } else if (contentType == "event.event") {
                    presenter.loadClassesDetail(contentId) { classes ->
                        finish()
                        SlotContentHelper.openSlotContent(
                            this,
                            classes,
                            currentMaterial!!,
                            currentSlot!!,
                            this,
                            isFromSchedule,
                            learningPathId,
                            learningPathSectionId,
                            mSessionMaterial = classSection
                        )
                    }
                }
            }
            // After the last material, an event screen simply finishes, while a course goes
            // through onBackPressed, which also returns RESULT_OK to the caller.
            2 -> {
                if (contentType == "event.event") {
                    finish()
                } else if (contentType == "course.course") {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Cancelling only closes the dialog; the user stays on this screen.
     */
    override fun onDialogCancel() {}

    /**
     * Stores the data manager and applies its header and primary colours to the toolbar and the
     * bottom button.
     */
    override fun attachDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        btnBottom.setBackgroundTintHex(mDataManager.primaryColor)
        tvNameBottom.setTextColorHex(mDataManager.primaryColor)
    }

    /**
     * Logs and toasts the message, then hands the throwable to ServiceResult for app-wide
     * handling.
     */
    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this@SurveyDetailActivity, error)
    }

    /**
     * Shows the shared request error dialog with code 997; the detail text is not displayed.
     */
    override fun showError(detail: String) {
        RequestErrorDialog(this, mDataManager).show(997)
    }

    /**
     * Passes the code to ServiceResult.onAlertError, which decides what the user sees.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, mDataManager)
    }

    /**
     * emptyView is nullable here, so these calls do nothing when the view is absent.
     */
    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    /**
     * Schedule mode hides the normal toolbar and shows paging controls. The index is the indexSlot
     * of the schedule entry whose id equals slotId, treated as a 1-based page. For example, page 2
     * of 5 takes its title from entry 1, Next targets entry 2 and Back targets entry 0.
     */
    override fun initToolbar() {
        if (isFromSchedule) {
            // The window is translucent under the status bar (see onCreate), so the bar is pushed
            // down by the status bar height and grown by the same amount to keep its content
            // height.
            layoutTopSchedule.setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0)
            layoutTopSchedule.layoutParams.height = toolBar.layoutParams.height + DisplayUtil.getStatusBarHeight(this)
            layoutTopSchedule.visibility = View.VISIBLE
            toolBar.visibility = View.GONE

            val index = schedulePathList.firstOrNull { it.id == slotId }?.indexSlot ?: 0
            setupScheduleToolbar(
                toolBar = layoutTopSchedule,
                titleName = schedulePathList[index - 1].content_type,
                dataManager = mDataManager,
                tvTitleSchedule = tvTitleSchedule,
                btnBackSchedule = btnBackSchedule,
                btnPrevious = btnPrevious,
                btnNext = btnNext,
                tvPage = tvPage,
                page = index,
                pageCount = schedulePathList.size,
                allday = false
            )

            // The Next icon is greyed out and made unclickable only when a next entry exists and
            // it is a "course.coniclex" slot without permission.
            if (index < schedulePathList.size) {
                if (schedulePathList[index].slot?.content?.content_type?.code_sub == "course.coniclex" && schedulePathList[index].slot?.content?.has_permission == false) {
                    iconNextSchedule.setBackgroundColorHex(mDataManager.buttonDisableColor)
                    iconNextSchedule.isClickable = false
                }
            }
            // A page above 1 means a previous entry exists at index - 2; it is greyed out under
            // the same permission rule.
            if (index > 1) {
                if (schedulePathList[index - 2].slot?.content?.content_type?.code_sub == "course.coniclex" && schedulePathList[index - 2].slot?.content?.has_permission == false) {
                    iconBackSchedule.setBackgroundColorHex(mDataManager.buttonDisableColor)
                    iconBackSchedule.isClickable = false
                }
            }
            btnNext.setOnClickListener { onNextScheduleClick(index, it) }
            btnPrevious.setOnClickListener { onBackScheduleClick(index, it) }
        } else {
            // Outside schedule mode, the plain toolbar gets the same status-bar padding and extra
            // height.
            setupToolbar(toolBar, mDataManager.getDict("survey_detail"), mDataManager)
            toolBar.setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0)
            toolBar.layoutParams.height = toolBar.layoutParams.height + DisplayUtil.getStatusBarHeight(this)
        }
    }

    /**
     * Reached through presenter.initBottomButton from showSurvey; it labels the button and wires
     * it to onTakeSurveyClick.
     */
    override fun initBottomButton() {
        btnBottom.text = mDataManager.getDict("take_this_survey")
        btnBottom.setOnClickListener { onTakeSurveyClick(it) }
    }

    /**
     * Called by the presenter with the loaded survey. It stores the survey and criteria, and for a
     * submitted survey finds the next slot and shows a completion dialog. It always ends by
     * rebinding the adapter and rebuilding the list.
     */
    override fun showSurvey(mSurveyDetail: Survey, criteria: Criteria?) {
        this.mSurveyDetail = mSurveyDetail
        this.criteria = criteria
        presenter.initBottomButton()
        Timber.d("-----contenttype" + contentType)
        Timber.d("-----mSurveyDetail" + mSurveyDetail)
        Timber.d("-----mSlot" + currentSlot)

        // After a submitted survey, find the slot that follows the current one and offer to continue
        if (contentType == "course.course") {
            if (mSurveyDetail.is_submit == true && courseSectionId != 0 && slotId != 0) {
                // For a submitted course survey with both a section id and a slot id, the next
                // slot is looked up only when courseSection contains a material whose id is
                // courseSectionId.
                val indexMaterial = courseSection?.indices?.firstOrNull { courseSection!![it].id == courseSectionId }
                val indexSlot = if (indexMaterial == null) null else courseSection!![indexMaterial].slot_list.indices
                    .firstOrNull { courseSection!![indexMaterial].slot_list[it].id == slotId }
                // Worked case: materials A (slots 11, 12) and B (slot 21), with courseSectionId A
                // and slotId 12, give indexMaterial 0 and indexSlot 1. Since 1 + 1 equals A's slot
                // count, the next material B and its slot 21 are chosen, with dialog 1. A finished
                // slot 21 in B would give dialog 2.
                if (indexSlot != null && indexMaterial != null) {
                    if (indexSlot + 1 < courseSection!![indexMaterial].slot_list.size) {
                        currentMaterial = courseSection!![indexMaterial]
                        currentSlot = courseSection!![indexMaterial].slot_list[indexSlot + 1]
                        showCompletionDialog(1)
                    } else if (indexSlot + 1 == courseSection!![indexMaterial].slot_list.size) {
                        if (indexMaterial + 1 < courseSection!!.size) {
                            currentMaterial = courseSection!![indexMaterial + 1]
                            // The following material must have at least one slot, or indexing slot
                            // 0 throws.
                            currentSlot = courseSection!![indexMaterial + 1].slot_list[0]
                            showCompletionDialog(1)
                        } else if (indexMaterial + 1 == courseSection!!.size) {
                            showCompletionDialog(2)
                        }
                    }
                }
            }
        } else if (contentType == "event.event") {
            var isFrom: String = ""
            var index: Int = 0
            var slotIndex: Int = 0
            classSection?.session_all?.forEachIndexed { index_session_all, material ->
                material.slot_list.forEachIndexed { index_slot_list, slot ->
                    if (slot.id == slotId) {
                        currentSlot = slot
                        isFrom = "session_all"
                        index = index_session_all
                        slotIndex = index_slot_list
                    }
                }
            }
            classSection?.session_list?.forEachIndexed { index_session_list, material ->
                material.slot_list.forEachIndexed { index_slot_list, slot ->
                    if (slot.id == slotId) {
                        currentSlot = slot
                        isFrom = "session_list"
                        index = index_session_list
                        slotIndex = index_slot_list
                    }
                }
            }
            Timber.d("-----index" + index)
            Timber.d("-----slotIndex" + slotIndex)
            Timber.d("-----isFrom" + isFrom)
            // Only a submitted survey leads to a dialog; an unsubmitted one just shows its
            // details.
            if (mSurveyDetail.is_submit == true) {
                if (isFrom == "session_all") {
                    Timber.d("-----slotIndex" + slotIndex)
                    Timber.d("-----classSection?.session_all?.get(index)?.slot_list?.size!!" + classSection?.session_all?.get(index)?.slot_list?.size!!)
                    Timber.d("-----isFrom" + isFrom)
                    if (slotIndex + 1 < classSection?.session_all?.get(index)?.slot_list?.size!!) {
                        currentMaterial = classSection!!.session_all!![index]
                        currentSlot = classSection!!.session_all!![index].slot_list[slotIndex + 1]
                        showCompletionDialog(1)
                    } else if (slotIndex + 1 == classSection?.session_all?.get(index)?.slot_list?.size!!) {
                        // Worked case: with 2 sessions in session_all and the finished slot last
                        // in session 1, index + 1 equals 2, so the next step moves into
                        // session_list.
                        if (index + 1 < classSection?.session_all?.size!!) {
                            currentMaterial = classSection!!.session_all!![index + 1]
                            currentSlot = classSection!!.session_all!![index + 1].slot_list[0]
                            showCompletionDialog(1)
                        } else if (index + 1 == classSection?.session_all?.size!!) {
                            // After the last session_all slot, the next material is the first
                            // session_list entry, and it needs a first slot. An empty session_list
                            // means everything is finished, so dialog 2 is shown. session_list
                            // must be non-null here.
                            classSection?.session_list!!.let {
                                if (it.isNotEmpty()) {
                                    currentMaterial = it[0]
                                    currentSlot = it[0].slot_list[0]
                                    showCompletionDialog(1)
                                } else {
                                    showCompletionDialog(2)
                                }
                            }
                        }
                    }
                } else if (isFrom == "session_list") {
                    Timber.d("-----slotIndex" + slotIndex)
                    Timber.d("-----classSection?.session_list?.get(index)?.slot_list?.size!!" + classSection?.session_list?.get(index)?.slot_list?.size!!)
                    Timber.d("-----isFrom" + isFrom)
                    if (slotIndex + 1 < classSection?.session_list?.get(index)?.slot_list?.size!!) {
                        currentMaterial = classSection!!.session_list!![index]
                        currentSlot = classSection!!.session_list!![index].slot_list[slotIndex + 1]
                        showCompletionDialog(1)
                    } else if (slotIndex + 1 == classSection?.session_list?.get(index)?.slot_list?.size!!) {
                        if (index + 1 < classSection?.session_list?.size!!) {
                            currentMaterial = classSection!!.session_list!![index + 1]
                            currentSlot = classSection!!.session_list!![index + 1].slot_list[0]
                            showCompletionDialog(1)
                        } else if (index + 1 == classSection?.session_list?.size!!) {
                            showCompletionDialog(2)
                        }
                    }
                }
            }
        }

        // Runs on every call, whether or not a dialog was shown, so the list reflects the newest
        // survey state.
        bindAdapter()
        setupRecyclerView()
    }

    /**
     * This SurveyDetailView callback has no effect on this screen.
     */
    override fun openContent(
        materialId: Int,
        slotId: Int,
        startTimestamp: Int,
        endTimestamp: Int,
        courseId: Int,
        learningPathId: Int,
        learningPathSectionId: Int,
        slotIdAfterKey: Int,
        mMaterials: ArrayList<Material>?
    ) {
    }

    /**
     * Reinitialises the adapter with the current survey each time it is called. takeEnabled
     * follows isFromSchedule, and playlistEnabled follows isSurveyContent.
     */
    fun bindAdapter() {
        if (contentType == "survey.survey") {
            isSurveyContent = true
        }
        adapter.initialize(
            context = this,
            mDataManager = mDataManager,
            mSurveyDetail = mSurveyDetail,
            contentType = contentType,
            takeEnabled = isFromSchedule,
            criteria = criteria,
            playlistEnabled = isSurveyContent
        )
        adapter.setListeners(this, this)
    }

    /**
     * Runs from onCreate after readIntentExtras, so isFromSchedule and schedulePathList, which
     * initToolbar reads, are already set.
     */
    override fun loadInitialData() {
        presenter.notifyDataManagerReady()
        presenter.initToolbar()
    }

    /**
     * Called either by IdentificationHelper after a successful check or directly by loadContent.
     * The playlist tab bar appears only for a playlist launch outside a learning path, and the
     * survey is loaded afterwards in both cases.
     */
    override fun onIdentityVerified() {
        if (playlistId != 0 && learningPathId == 0) {
            PlaylistTabBar(layoutBottomPlaylist, mDataManager, this, lifecycle).start(playlistId, playlistContentId)
        }
        loadSurveyDetailByType()
    }

    /**
     * The identification extras are read before the request code is checked. isVerifyStepId
     * defaults to true when data is null or lacks the extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val isIdenPhotoFinish = data?.getBooleanExtra("onIdenPhotoFinish", false)
        val newIdenStatus = data?.getParcelableExtra<IdentifyStatus>("newIdenStatus")
        val belongIn = data?.getIntExtra("belongIn", 0)
        val isVerifyStepId = data?.getBooleanExtra("EXTRAS_IS_VERIFY_STEP_ID", true) ?: true
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            // A finished identification photo either updates the identification status or, when no
            // step verification applies, leaves for the main screen. newIdenStatus must be present
            // here because of the !!.
            if (isIdenPhotoFinish == true) {
                if (isVerifyStepId) {
                    Timber.d("-------------------------- onActivityResult surveyh REQUEST_REFLESH isIdenBackPressed")
                    identificationHelper.updateIdentifyStatus(newIdenStatus!!)
                } else {
                    finish()
                    MainActivity.startMain(this, true)
                }
            } else {
                // A RESULT_OK on code 999 with no identification flag means a child screen changed
                // progress, so the content reloads with the bottom bar hidden.
                layoutBottom.visibility = View.GONE
                loadContent()
            }
        } else if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                // When the form was launched as an additional form, its success is passed straight
                // back to the caller and this screen closes.
                if (isFormAdditional) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    layoutBottom.visibility = View.GONE
                    // Courses reload through loadContent, so the identification check can run
                    // again; other types refetch the survey directly.
                    if (contentType == "course.course") {
                        loadContent()
                    } else {
                        loadSurveyDetailByType()
                    }
                }
            }
        }
    }

    /**
     * Every back navigation, including toolbar home and condition 2 in onConfirm, returns
     * RESULT_OK, so the caller always treats this screen as possibly changed.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Both window calls come before super.onCreate because a window feature must be requested
     * before content is added. The steps after that depend on each other in order: inject, attach
     * the view, read extras, prepare toolbar and data manager, then load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        loadInitialData()
        loadContent()
    }

    /**
     * Detaches the view from the presenter so late callbacks do not reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Home goes through onBackPressed so it also sets RESULT_OK.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called after every bind, so the spacing decoration is added only the first time; without the
     * count check, each rebind would stack more spacing. The bottom bar's scroll toggling is
     * enabled only when SurveyAccessChecker allows the survey to be taken.
     */
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        if (rvItem.itemDecorationCount == 0) rvItem.addItemDecoration(SpacingItemDecoration(16))
        rvItem.adapter = adapter
        rvItem.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        layoutBottomSecondary.visibility = View.GONE
        rvItem.toggleBottomOnScroll(layoutManager, layoutBottom, SurveyAccessChecker.canTakeContent(mSurveyDetail, contentType))
    }

    /**
     * Missing keys read as 0, false or null. If intent.extras is null, no fields change and
     * courseSection stays null.
     */
    fun readIntentExtras() {
        intent.extras?.let { bundle ->
            surveyId = bundle.getInt("EXTRAS_SURVEY_ID")
            contentId = bundle.getInt("EXTRAS_CONTENT_ID")
            sessionId = bundle.getInt("EXTRAS_SESSION_ID")
            contentType = bundle.getString("EXTRAS_CONTENT_TYPE") ?: ""
            onboardId = bundle.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = bundle.getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = bundle.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = bundle.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            courseSectionId = bundle.getInt("EXTRAS_COURSE_SECTION_ID")
            contentSectionId = bundle.getInt("EXTRAS_CONTENT_SECTION_ID")
            learningPathType = bundle.getInt("EXTRAS_LEARNINGPATH_TYPE")

            // When no numeric survey id was passed, a string "content_id" extra is parsed. For
            // example, "42" gives surveyId 42, and a non-numeric string throws
            // NumberFormatException.
            if (surveyId == 0) surveyId = if (bundle.getString("content_id") == null) 0 else bundle.getString("content_id")!!.toInt()
            isFromSchedule = bundle.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            schedulePathList = bundle.getParcelableArrayList<SchedulePath>("EXTRAS_SCHEDULE_PATH_LIST") ?: arrayListOf()
            courseSection = bundle.getParcelableArrayList<Material>("EXTRAS_COURSE_SECTION") ?: arrayListOf()
            slotId = bundle.getInt("EXTRAS_SLOT_ID")
            playlistId = bundle.getInt("EXTRAS_PLAYLIST_ID", 0)
            playlistContentId = bundle.getInt("EXTRAS_PLAYLIST_CONTENT_ID", 0)
            isFormAdditional = bundle.getBoolean("EXTRAS_IS_FORM_ADDITIONAL")
            classSection = bundle.getParcelable("EXTRAS_CLASS_SECTION")
        }
    }

    /**
     * Nothing is requested when the network check fails or contentType matches no branch, and in
     * that case the loading view set by loadContent stays.
     */
    override fun loadSurveyDetailByType() {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            when (contentType) {
                "course.course" -> {
                    // For courses, a learning path id takes precedence over an onboard id. For
                    // example, learningPathId 5, onboardId 3 and courseSectionId 0 call the
                    // learning-path course loader and ignore the onboard id.
                    if (onboardId == 0 && learningPathId == 0 && courseSectionId == 0) {
                        presenter.loadCourseSurveyDetail(contentId, slotId, surveyId)
                    } else {
                        if (learningPathId != 0) {
                            if (courseSectionId != 0) {
                                presenter.loadLearningPathSectionCourseSectionSurveyDetail(
                                    learningPathId,
                                    learningPathSectionId,
                                    learningPathType,
                                    contentId,
                                    courseSectionId,
                                    slotId,
                                    surveyId
                                )
                            } else {
                                presenter.loadLearningPathSectionCourseSurveyDetail(
                                    learningPathId,
                                    learningPathSectionId,
                                    learningPathType,
                                    contentId,
                                    slotId,
                                    surveyId
                                )
                            }
                        } else {
                            if (onboardId != 0) {
                                if (courseSectionId != 0) {
                                    presenter.loadOnboardSectionCourseSectionSurveyDetail(
                                        onboardId,
                                        onboardSectionId,
                                        contentId,
                                        courseSectionId,
                                        slotId,
                                        surveyId
                                    )
                                } else {
                                    presenter.loadOnboardSectionCourseSurveyDetail(
                                        onboardId,
                                        onboardSectionId,
                                        contentId,
                                        slotId,
                                        surveyId
                                    )
                                }
                            } else {
                                // Reached only when courseSectionId is the sole nonzero id among
                                // the three.
                                presenter.loadCourseSectionSurveyDetail(
                                    contentId,
                                    courseSectionId,
                                    slotId,
                                    surveyId
                                )
                            }
                        }
                    }
                }
                "onboard.onboard" -> {
                    presenter.loadSurveyOnboardDetail(surveyId, contentId, slotId)
                }
                "public_learning.publicrequest" -> {
                    presenter.loadPublicRequestSurveyDetail(surveyId, contentId)
                }
                "event.event" -> {
                    presenter.loadSlotSurveyDetail(
                        contentId,
                        slotId,
                        surveyId,
                        isFromSchedule,
                        learningPathId,
                        learningPathSectionId
                    )
                }
                "learning_path.learningpath" -> {
                    // A nonzero contentSectionId selects the section-scoped learning path request;
                    // otherwise the whole path is used.
                    if (contentSectionId != 0) {
                        presenter.loadLearningPathSectionSurveyDetail(
                            surveyId,
                            contentId,
                            contentSectionId,
                            learningPathType,
                            slotId
                        )
                    } else {
                        presenter.loadLearningPathSurveyDetail(
                            surveyId,
                            contentId,
                            learningPathType,
                            slotId
                        )
                    }
                }
                "survey.survey" -> {
                    presenter.loadSurveyDetail(surveyId)
                }
            }
        }
    }

    /**
     * Type 2 surveys open in AldeZoActivity through surveyResultLauncher, so a successful return
     * marks the survey submitted. A survey with a dependency opens the prerequisite screen only
     * for a learning path or exam with a section id; in every other dependent case nothing
     * happens.
     */
    override fun onStartSurvey() {
        when {
            mSurveyDetail.type == 2 ->
                AldeZoActivity.takeSurveyIntent(this, surveyResultLauncher, mSurveyDetail.id, mSurveyDetail.name.orEmpty())
            else -> {
                when {
                    mSurveyDetail.is_dependency != null && mSurveyDetail.is_dependency == true -> {
                        if (contentType == "learning_path.learningpath" && contentSectionId != 0) {
                            PrerequisiteActivity.launch(
                                activity = this,
                                learningPathId = contentId,
                                learningPathSectionId = contentSectionId,
                                dependencyId = surveyId,
                                learningPathType = learningPathType,
                                contentType = "survey.survey",
                                slotId = slotId,
                                schedulePathList = schedulePathList
                            )
                        } else if (contentType == "exam.exam" && contentSectionId != 0) {
                            PrerequisiteActivity.launch(
                                activity = this,
                                learningPathId = contentId,
                                learningPathSectionId = contentSectionId,
                                dependencyId = surveyId,
                                learningPathType = learningPathType,
                                contentType = "exam.exam",
                                slotId = slotId,
                                schedulePathList = schedulePathList
                            )
                        }
                    }
                    else -> {
                        when {
                            // A standalone course (no onboard, learning path or course section id)
                            // uses the schedule form with zeros for the path arguments. Any other
                            // course uses the in-slot form with the full context.
                            contentType == "course.course" -> {
                                when {
                                    onboardId == 0 && learningPathId == 0 && courseSectionId == 0 ->
                                        SurveyFormActivity.startSurveyWithSchedule(
                                            this,
                                            surveyId,
                                            contentId,
                                            0,
                                            sessionId,
                                            0,
                                            0,
                                            0,
                                            contentType,
                                            slotId
                                        )
                                    else ->
                                        SurveyFormActivity.startSurveyInSlot(
                                            this,
                                            surveyId,
                                            contentId,
                                            sessionId,
                                            onboardId,
                                            onboardSectionId,
                                            learningPathId,
                                            learningPathSectionId,
                                            learningPathType,
                                            courseSectionId,
                                            contentType,
                                            slotId,
                                            isFromSchedule
                                        )
                                }
                            }
                            else ->
                                SurveyFormActivity.startSurveyWithSchedule(
                                    this,
                                    surveyId,
                                    contentId,
                                    contentSectionId,
                                    sessionId,
                                    learningPathId,
                                    learningPathSectionId,
                                    learningPathType,
                                    contentType,
                                    slotId,
                                    isFromSchedule
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the loading view, then runs the identification check only for a standalone course
     * slot: both courseSectionId and slotId set, with no onboard or learning path id. All other
     * launches go straight to onIdentityVerified.
     */
    override fun loadContent() {
        showLoading()
        if (contentType == "course.course" && courseSectionId != 0 && slotId != 0 && onboardId == 0 && learningPathId == 0) {
            identificationHelper.checkIdentification(
                contentId,
                courseSectionId,
                slotId,
                mDataManager,
                lifecycle,
                this,
            )
        } else {
            onIdentityVerified()
        }
    }

    /**
     * This layout supplies the synthetic views used throughout, such as toolBar, rvItem,
     * layoutBottom and the schedule controls.
     */
    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar_bottom_click
}
