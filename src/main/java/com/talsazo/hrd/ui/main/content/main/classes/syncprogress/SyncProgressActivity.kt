/*
 * Shows either sync-progress entries fetched from the network or a list of class events handed in
 * by the caller, chosen by the integer type extra: 0 means progress mode, any other value means
 * event mode. The companion start method packs its arguments into intent extras and launches with
 * request code 999. onCreate injects the presenter and adapter, reads those extras back, then
 * initData binds the description, builds the toolbar and either fetches progress or fills the list
 * at once. Fetched results reach the adapter through showSyncProgress, and item clicks open course
 * or class detail screens.
 */
package com.talsazo.hrd.ui.main.content.main.classes.syncprogress

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_sync_progress.*
import logging.Logger
import navigation.ActivityHost
import app.syncprogress.SyncProgressAdapter
import app.syncprogress.SyncProgressPresenter
import app.syncprogress.SyncProgressView
import app.viewholder.EventViewHolder
import app.viewholder.ProgressViewHolder

class SyncProgressActivity : BaseMvpActivity(), SyncProgressView,
    ProgressViewHolder.ProgressClickListener, EventViewHolder.EventClickListener, ActivityHost {

    companion object {
        /**
         * Every argument becomes an extra under a fixed key that readExtras reads back. type
         * defaults to 1, so callers that omit it open event mode. Request code 999 is the same
         * code that onActivityResult checks.
         */
        fun start(
            activity: Activity,
            mEventList: ArrayList<Content.Event>,
            contentId: Int,
            contentSectionId: Int,
            eventProgramId: Int,
            learningPathType: Int,
            titleName: String,
            schedulePathList: ArrayList<SchedulePath> = ArrayList(),
            isFromSchedule: Boolean = true,
            slotId: Int? = null,
            type: Int = 1

        ) {
            val intent = Intent(activity, SyncProgressActivity::class.java)
            intent.putExtra("EXTRAS_EVENT_LIST", mEventList)
            intent.putExtra("EXTRAS_TYPE", type)
            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_CONTENT_SECTION_ID", contentSectionId)
            intent.putExtra("EXTRAS_EVENT_PROGRAM_ID", eventProgramId)
            intent.putExtra("EXTRAS_TITLE_NAME", titleName)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", schedulePathList)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE",learningPathType)
            // A null slotId is stored as a null extra, which getInt in readExtras reads back as 0.
            intent.putExtra("EXTRAS_SLOT_ID",slotId)

            activity.startActivityForResult(intent, 999)
        }
    }

    @Inject
    lateinit var presenter: SyncProgressPresenter
    @Inject
    lateinit var adapter: SyncProgressAdapter
    /**
     * lateinit and assigned only in showSyncContent. bindDescription, fetchContent, showErrorState
     * and showProgress all read it, so touching it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager
    private var syncProgress: SyncProgress? = null
    /**
     * 0 selects progress mode, with a network fetch and progress rows; any other value selects
     * event mode, with eventList rows. The same test steers refreshAdapter, initData,
     * fetchContent, bindDescription and onActivityResult.
     */
    private var type = 0
    private var contentId = 0
    private var contentSectionId = 0
    private var eventProgramId = 0
    private var courseId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var isFromSchedule = false
    /**
     * Matched against SchedulePath.id to find the current slot's indexSlot in showErrorState; it
     * is 0 when the extra is absent or null.
     */
    private var slotId = 0
    private var eventList = ArrayList<Content.Event>()
    private var schedulePathList = ArrayList<SchedulePath>()
    private var titleName = ""

    override fun getLayoutResId() = R.layout.activity_sync_progress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        // The presenter is attached before initData runs because initData calls it straight away;
        // it is detached again in onDestroy.
        presenter!!.attachView(this)

        // readExtras must come first, because initData branches on type and on the lists filled
        // from the extras.
        readExtras()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter!!.detachView()
    }

    override fun showLoading() {
        // Both calls use a null-safe access, so they do nothing when the empty view is absent.
        empty_view_synch_progress?.showLoading()
    }

    override fun hideLoading() {
        empty_view_synch_progress?.showContent()
    }

    override fun showSyncContent(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        // After logging and showing a toast, the throwable is passed to ServiceResult for its
        // shared handling.
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress(errorRes: Int) {
        ServiceResult.onAlertError(this, errorRes, mDataManager)
    }

    /**
     * Progress mode passes the fetched list, or an empty list while syncProgress is still null,
     * together with the whole SyncProgress; event mode passes eventList. In both modes click
     * listeners are attached after the data, and this activity serves as both the progress
     * listener and the event listener.
     */
    fun refreshAdapter() {
        if (type == 0) {
            val progressList = syncProgress?.progress_list ?: ArrayList()

            adapter.setProgressData(this, mDataManager, progressList, syncProgress)
        } else {
            adapter.setEventData(this, mDataManager, eventList)
        }
        adapter.setClickListeners(this, this)
    }

    override fun showSyncProgress(mSyncProgress: SyncProgress) {
        syncProgress = mSyncProgress

        refreshAdapter()
        // setupRecyclerView is repeated on every result, so a refetch after a child screen returns
        // OK rebinds the same adapter instance.
        setupRecyclerView()
    }

    override fun showEmptyState() {
        ProgressDialog(this)
    }

    /**
     * Acts only when the loaded content is a course. The parent content's type code then picks the
     * launch variant, and any other parent code makes the click do nothing.
     */
    override fun onProgressSelected(mProgress: SyncProgress.Progress) {
        if (syncProgress?.content_type?.code == "course.course") {
            when (mProgress.parent_content?.content_type?.code) {
                //open course detail without a parent content
                null -> {

                    CourseDetailActivity
                        .launchSchedule(
                            this,
                            syncProgress!!.id,
                            isShowSyncProgress = true,
                            isFromSchedule = isFromSchedule,
                            schedulePathList = schedulePathList,
                            learningPathType = learningPathType
                        )
                }
                //open course detail inside a learning path
                "learning_path.learningpath" -> {

                    // A learning-path parent must carry a section_id here, because it is unwrapped
                    // with !!; the onboard branch below has the same requirement.
                    CourseDetailActivity
                        .launchSchedule(
                            this,
                            syncProgress!!.id,
                            learningPathId = mProgress.parent_content.id,
                            learningPathSectionId = mProgress.parent_content.section_id!!,
                            isShowSyncProgress = true,
                            isFromSchedule = isFromSchedule,
                            schedulePathList = schedulePathList,
                            learningPathType = learningPathType
                        )
                }
                "onboard.onboard" -> {
                    CourseDetailActivity.launchSchedule(
                        this,
                        syncProgress!!.id,
                        onboardId = mProgress.parent_content.id,
                        onboardSectionId = mProgress.parent_content.section_id!!,
                        learningPathType = learningPathType,
                        isShowSyncProgress = true,
                        schedulePathList = schedulePathList,
                        isFromSchedule = isFromSchedule
                    )
                }
            }
        }

    }

    /**
     * Opens the class detail for the tapped event with this screen's content ids, a fixed
     * learning-path type code and the schedule list.
     */
    override fun onEventSelected(eventId: Int) {
        ClassesDetailActivity.startFromSchedule(
            this,
            eventId,
            contentId,
            contentSectionId,
            eventProgramId,
            learningPathType,
            "learning_path.learningpath",
            true,
            schedulePathList
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 999 is handled. RESULT_OK reloads progress, but only in progress mode.
        // The custom code 101 closes this screen as well and reports RESULT_OK to its own caller.
        if (requestCode == 999) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (type == 0)
                        fetchContent()
                }
                101 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back always reports RESULT_OK, so the launching screen also receives OK on a plain back
        // press.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through onBackPressed, so it too sets RESULT_OK before the
        // screen closes.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    //LIFECYCLE
    fun initData() {
        // These presenter calls come before bindDescription, which reads mDataManager; that field
        // is assigned only in this view's showSyncContent.
        presenter!!.showSyncContent()
        presenter!!.showEmptyState()
        presenter!!.showErrorState()

        bindDescription()

        // Progress mode loads its rows over the network. Event mode already has eventList from the
        // extras, so the list is filled at once.
        if (type == 0) {
            fetchContent()
        } else {
            refreshAdapter()
            setupRecyclerView()
        }
    }

    fun readExtras() {
        // Bundle.getInt returns 0 for absent keys. Every id that start does not write (course,
        // learning path, onboard and their sections) therefore stays 0 unless the launching intent
        // adds it, and those zeros decide the branch taken in fetchContent.
        intent.extras?.let {
            eventList = it.getParcelableArrayList("EXTRAS_EVENT_LIST") ?: ArrayList()
            type = it.getInt("EXTRAS_TYPE")
            if (type != 0) {
                // A SyncProgress is read from the extras only in event mode; in progress mode it
                // arrives from the presenter through showSyncProgress.
                syncProgress = it.getParcelable("EXTRAS_SYNC_PROGRESS")
            }

            contentId = it.getInt("EXTRAS_CONTENT_ID")
            contentSectionId = it.getInt("EXTRAS_CONTENT_SECTION_ID")
            eventProgramId = it.getInt("EXTRAS_EVENT_PROGRAM_ID")
            titleName = it.getString("EXTRAS_TITLE_NAME") ?: ""
            it.getInt("EXTRAS_CLASSES_ID")
            courseId = it.getInt("EXTRAS_COURSE_ID")
            learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            onboardId = it.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID")
            schedulePathList =
                it.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: ArrayList()

            isFromSchedule =
                it.getBoolean("EXTRAS_IS_FROM_SCHEDULE")

            learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE")
            slotId = it.getInt("EXTRAS_SLOT_ID")
        }
    }

    fun fetchContent() {
        if (type == 0) {
            // The network check runs with isShow = true, and nothing is requested while the device
            // is offline.
            if (NetworkHelper.checkNetworkAvailable(
                    this,
                    isShow = true,
                    dataManager = mDataManager
                )
            ) {
                // With learningPathId and onboardId both 0, the course load is used. A nonzero
                // learningPathId wins even when onboardId is also set, and onboard is used only
                // otherwise. Example: learningPathId 0 and onboardId 7 reach the third branch.
                // courseId is also passed as the sectionId or eventId in the other two calls.
                if (learningPathId == 0 && onboardId == 0) {
                    presenter!!.loadCourseSyncProgress(
                        courseId = courseId
                    )
                } else if (learningPathId != 0) {
                    presenter!!.loadLearningPathSyncProgress(
                        learningPathId = learningPathId,
                        groupId = learningPathSectionId,
                        sectionId = courseId,
                        pathType = learningPathType
                    )
                } else if (onboardId != 0) {
                    presenter!!.loadOnboardSyncProgress(
                        onboardId = onboardId,
                        onboardSectionId = onboardSectionId, eventId = courseId
                    )
                }
            }
        }
    }

    private fun bindDescription() {
        val descriptionTitle = if (type == 0) {
            // In progress mode the dictionary text is a format string that receives titleName; in
            // event mode titleName is shown as it is.
            String.format(mDataManager.getDict("sync_progress_dialog_desc_1"), titleName)
        } else {
            titleName
        }
        val descriptionDetail = if (type == 0) {
            mDataManager.getDict("sync_progress_dialog_desc_2")
        } else {
            ""
        }
        // getColor returns an ARGB int. %X prints it in uppercase hex, and substring(2) drops the
        // first two digits, which are the alpha byte of an opaque color. Example: 0xFF112233
        // prints as FF112233, and 112233 goes into the font tag.
        val hexColor = String.format("%X", ContextCompat.getColor(this, R.color.gray)).substring(2)
        // The gray note has three cases: a progress hint in progress mode, an expired-class
        // warning when eventList is empty, or a suggestion to pick a class.
        val noteFormat = if (type == 0) {
            "<font color=\"#%s\">(" +
                    mDataManager.getDict("sync_progress_dialog_desc_3") +
                    ")</font>"
        } else if (eventList.isEmpty()) {
            "<font color=\"#%s\">(" +
                    mDataManager.getDict("warning_class_expired") +
                    ")</font>"
        } else {
            "<font color=\"#%s\">(" +
                    mDataManager.getDict("select_class_in_class_program_suggest") +
                    ")</font>"
        }


        // Both branches build the same markup and differ only in the parser: HtmlCompat in legacy
        // mode on Android N and above, and the single-argument Html.fromHtml below that.
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // noteFormat carries one %s placeholder that receives the gray hex. The dictionary text
            // it wraps is passed through the same String.format call.
            var markup = String.format(noteFormat, hexColor)

            markup =
                if (type == 0) {
                    // Progress mode joins title, detail and note with spaces. Event mode has no
                    // detail part, so only the title and note are joined.
                    String.format("%s %s %s", descriptionTitle, descriptionDetail, markup)
                } else {
                    String.format("%s %s", descriptionTitle, markup)
                }

            HtmlCompat.fromHtml(
                markup,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            var markup = String.format(noteFormat, hexColor)

            markup =
                if (type == 0) String.format(
                    "%s %s %s",
                    descriptionTitle,
                    descriptionDetail,
                    markup
                ) else String.format("%s %s", descriptionTitle, markup)

            Html.fromHtml(markup)
        }
        tv_sync_progress_desc.text = message
    }

    fun setupRecyclerView() {
        // A new vertical LinearLayoutManager is set each time this runs.
        rv_sync_status_detail.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_sync_status_detail.adapter = adapter
    }

    override fun showErrorState() {
        // Despite its name, this builds the toolbar. indexSlot is 1-based: the current slot is at
        // indexSlot - 1, the next at indexSlot and the previous at indexSlot - 2. When no slot
        // matches, indexSlot is 0, which fails the >= 1 test and falls back to the plain toolbar.
        if (isFromSchedule && (schedulePathList.firstOrNull { it.id == slotId }?.indexSlot ?: 0) >= 1) {
            layoutTopSchedule.visibility = View.VISIBLE
            toolBar.visibility = View.GONE
            val indexSlot =
                schedulePathList.firstOrNull { it.id == slotId }?.indexSlot ?: 0
            val contentType = schedulePathList[indexSlot - 1].content_type
            setupScheduleToolbar(
                layoutTopSchedule,
                contentType,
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

            // These guards keep the lookups inside the list. Example: with 5 slots and indexSlot
            // 3, the next check reads index 3 and the previous check reads index 1. indexSlot 5
            // skips the next check, and indexSlot 1 skips the previous check.
            if (indexSlot < schedulePathList.size) {
                if (schedulePathList[indexSlot].slot?.content?.content_type?.code_sub == "course.coniclex" &&
                    schedulePathList[indexSlot].slot?.content?.has_permission == false
                ) {
                    // A course.coniclex slot without permission greys the button out and marks it
                    // unclickable.
                    btnNext.setImageTintHex(mDataManager.buttonDisableColor)
                    btnNext.isClickable = false
                }
            }

            if (indexSlot > 1) {
                if (schedulePathList[indexSlot - 2].slot?.content?.content_type?.code_sub == "course.coniclex" &&
                    schedulePathList[indexSlot - 2].slot?.content?.has_permission == false
                ) {
                    btnPrevious.setImageTintHex(mDataManager.buttonDisableColor)
                    btnPrevious.isClickable = false
                }
            }
            // setOnClickListener makes the view clickable again, so this early return is what
            // actually blocks a move to a course.coniclex slot without permission.
            btnNext.setOnClickListener {

                if (schedulePathList[indexSlot].slot?.content?.content_type?.code_sub == "course.coniclex") {
                    if (schedulePathList[indexSlot].slot?.content?.has_permission == false) {
                        Logger.debug("-")
                        return@setOnClickListener
                    }
                }

                openNextMaterial(indexSlot)
            }

            btnPrevious.setOnClickListener {

                if (schedulePathList[indexSlot - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                    if (schedulePathList[indexSlot - 2].slot?.content?.has_permission == false) {
                        Logger.debug("-")
                        return@setOnClickListener
                    }
                }

                openPreviousMaterial(indexSlot)
            }
        } else {
            // The plain toolbar's title depends on the mode: select_content for progress and
            // select_class for events.
            if (type == 0) {
                setupToolbar(
                    toolBar,
                    mDataManager.getDict("select_content"),
                    mDataManager
                )
            } else {
                setupToolbar(
                    toolBar,
                    mDataManager.getDict("select_class"),
                    mDataManager
                )
            }
        }
    }

    /**
     * Opens the slot before the current one, at index indexSlot - 2 because indexSlot is 1-based,
     * with the back animation tag.
     */
    fun openPreviousMaterial(indexSlot: Int) {
        SlotContentHelper.openLearningPathSlot(
            this,
            schedulePathList[indexSlot - 2].slot!!,
            schedulePathList[indexSlot - 2].materialId,
            contentId,
            learningPathType,
            schedulePathList,
            "BACK_ANIM"
        )
    }

    /**
     * Opens the slot after the current one, at index indexSlot, with the next animation tag.
     */
    fun openNextMaterial(indexSlot: Int) {
        SlotContentHelper.openLearningPathSlot(
            this,
            schedulePathList[indexSlot].slot!!,
            schedulePathList[indexSlot].materialId,
            contentId,
            learningPathType,
            schedulePathList,
            "NEXT_ANIM"
        )
    }
}
