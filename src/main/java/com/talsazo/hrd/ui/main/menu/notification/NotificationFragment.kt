/*
 * Shows a paged list of notifications and opens the screen that matches a tapped notification.
 * Loading starts on page 1. onViewCreated attaches the presenter and requests that page. showList
 * then parses each page into the shared notifications list, and it builds the adapter and
 * RecyclerView only for page 1. Later pages start from observeVisibleRange, which adds a null
 * placeholder row, records its position in pendingIndex and requests the next page;
 * removePendingLoader drops that row once the page arrives or fails. A tap marks the notification
 * read, then routes on substrings of its code, and learning-path items first load their section
 * through the presenter.
 */
package com.talsazo.hrd.ui.main.menu.notification

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.notification.Notification
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity
import com.talsazo.hrd.ui.main.content.main.classprogram.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.TorvaNixActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.config2.Preferences
import app.dialog2.ProgressDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_notification5.*
import logging.Logger
import org.json.JSONArray
import org.koin.android.ext.android.inject
import app.dictionary.Dictionary

/**
 * Serves both as the NotificationView the presenter calls and as the adapter's click listener, so
 * the view callbacks below and onNotificationClick all run on this fragment.
 */
class NotificationFragment : BaseMvpFragment(),
    NotificationView, NotificationAdapter.OnNotificationClickListener {

    companion object

    /**
     * Injected in onCreate, attached to this view in onViewCreated and detached in onDestroyView.
     */
    @Inject
    lateinit var presenter: NotificationPresenter

    /**
     * Injected together with the presenter. setupAdapter binds it to the same notifications list
     * this class changes, and setNotifications refreshes it after the placeholder row is removed.
     */
    @Inject
    lateinit var adapter: NotificationAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_notification5
    }

    /**
     * Set only by setDataManager. requestData, loadPage, setupAdapter and showProgress all read
     * it, so setDataManager must have run before any of them, or the lateinit access throws.
     */
    private lateinit var mDataManager: DataManager
    private val toolbarStyle: Preferences by inject()
    private val localizer: Dictionary by inject()

    /**
     * Backing list shared with the adapter: parsed notifications in arrival order, plus at most
     * one null entry at the end while a further page is loading.
     */
    private val notifications = arrayListOf<Notification?>()
    /**
     * Latest page response. Its next field decides whether scrolling requests another page.
     * updateList assigns it before setupRecyclerView registers the observer that reads it.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Page currently requested. Page 1 clears the list, uses the full-screen empty view for
     * loading and builds the adapter and RecyclerView. loadPage sets it from the response's next
     * value.
     */
    private var page = 1
    /**
     * Stops the same next page from being requested twice while one load is running. It is set
     * before loadPage and cleared by removePendingLoader, showError or a failed network check.
     */
    private var isLoadingMore: Boolean = false
    /**
     * One past the index of the null placeholder row, or -1 when there is none. Example: with 20
     * rows, adding the placeholder makes the size 21, so pendingIndex is 21 and the null sits at
     * index 20.
     */
    private var pendingIndex: Int = -1

    /**
     * Created on first use, so a context must be attached then. Tap handling shows it before
     * loading class details; it is hidden in those callbacks and in showProgress and showError.
     */
    private val loadingDialog by lazy {
        ProgressDialog(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills presenter and adapter before onViewCreated uses them.
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached first so the presenter has this view before fetchData and requestData call into
        // it.
        presenter.attachView(this)
        fetchData()

        // page is still 1 on first creation. If the view is recreated after a later page was
        // requested, page keeps that value and no request is made here.
        if (page == 1) {
            requestData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached here because the view callbacks touch rvItem, toolBar and the not-found views,
        // which are gone after onDestroyView.
        presenter.detachView()
    }

    /**
     * Registered while the fragment is constructed, since the Activity Result API requires
     * registration before the fragment is created. The result code it reads is not acted on.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { it.resultCode }

    /**
     * Binds the adapter to the shared notifications list, so the appends and removals made here
     * are what the adapter shows.
     */
    fun setupAdapter() {
        adapter.setData(hostActivity, mDataManager, notifications)
        adapter.setClickListener(this)
    }

    /**
     * Runs for every page-1 response.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        // With no item animator, the placeholder insert and removal change rows without animation.
        rvItem.setItemAnimator(null)
        rvItem.addItemDecoration(
            DividerItemDecoration(
                hostActivity, DividerItemDecoration.VERTICAL
            )
        )
        rvItem.adapter = adapter
        // A next page is requested only when no load is running, min is not 0, max is not -1 and
        // min <= max + 1. For example, min 8 and max 19 pass, since 8 <= 20. A null next means
        // there is no further page, so nothing happens.
        rvItem.observeVisibleRange(layoutManager) { min, max ->
            if (!isLoadingMore && (min <= (max + 1)) && (min != 0) && (max != -1)) {
                // load more
                mBaseResponseList.next?.let {
                    isLoadingMore = true
                    // isLoadingMore is set before loadPage, so further range callbacks are ignored
                    // until removePendingLoader or a failure clears it. next is converted with
                    // toInt before use.
                    loadPage(it.toInt())
                }
            }
        }
    }

    /**
     * Makes these three presenter calls in this order, before the first requestData in
     * onViewCreated.
     */
    fun fetchData() {
        presenter.showDataError()
        presenter.showRetry()
        presenter.showEmptyState()
    }

    /**
     * Receives a page response. The data is merged first. Page 1 then builds the list UI, while
     * later pages only remove the placeholder row.
     */
    override fun showList(mBaseResponseList: BaseResponseList) {
        updateList(mBaseResponseList)

        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removePendingLoader()
        }
    }

    /**
     * Stores the data manager used by the network checks and alerts, and colors the toolbar from
     * its header color.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        rvItem.setBackgroundColorRes(R.color.white)
    }

    /**
     * Page 1 replaces the list and later pages append. results is turned into a JSON array string
     * and parsed by Gson into Notification objects, with NotificationListType supplying the
     * element type.
     */
    fun updateList(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList

        if (page == 1)
            notifications.clear()

        notifications.addAll(
            Gson().fromJson<Collection<Notification>>(
                JSONArray(mBaseResponseList.results).toString(),
                NotificationListType().type
            )
        )

        // On later pages the null placeholder is still in the list at this point, so the not-found
        // block can only appear for an empty first page.
        if (notifications.isNullOrEmpty()) {
            ll_not_found.visibility = View.VISIBLE

            tv_not_found_desc.text = localizer.translate("your_notification_is_empty")
            tv_not_found_info.text = localizer.translate("your_notification_is_empty_desc")
        } else {
            ll_not_found.visibility = View.GONE
        }
    }

    /**
     * Builds the toolbar with the translated menu title and the injected toolbar style.
     */
    override fun hideNotificationLoading() {
        setupToolbarWithPref(
            toolBar,
            localizer.translate("menu_notifications"),
            toolbarStyle,
            tvTitle
        )
    }

    /**
     * Removes the placeholder at pendingIndex - 1. That index stays valid after a page is appended
     * because new rows go after it. Example: pendingIndex 21 removes index 20 even when new rows
     * now occupy 21 to 40. With -1 there is no placeholder, and only the flags are reset.
     */
    fun removePendingLoader() {
        if (pendingIndex == -1) {
            isLoadingMore = false
            pendingIndex = -1
        } else {
            notifications.removeAt(pendingIndex - 1)
            adapter.setNotifications(notifications)
            isLoadingMore = false
            pendingIndex = -1
        }
    }

    /**
     * Requests the given page and shows a placeholder row at the end. If the network check fails,
     * isLoadingMore is reset so a later range callback can try again, and page stays unchanged.
     */
    fun loadPage(page: Int) {
        if (!NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            isLoadingMore = false
            return
        }
        this.page = page

        notifications.add(null)
        // The insert notification is posted to rvItem, so it runs after the current call returns
        // rather than inside the observeVisibleRange callback that started this load.
        rvItem.post {
            adapter.notifyItemInserted(notifications.size - 1)
        }

        // Recorded after the null is added, so it is one past the placeholder's index, as
        // removePendingLoader expects.
        pendingIndex = notifications.size

        requestData()
    }

    /**
     * Only page 1 uses the full-screen loading state. Later pages show the placeholder row
     * instead.
     */
    override fun showLoading() {
        if (page == 1) {
            emptyView?.showLoading()
        }
    }

    override fun hideLoading() {
        if (page == 1) {
            emptyView?.showContent()
        }
    }

    /**
     * Passes the id and data manager to ServiceResult.onAlertError, then hides the dialog a tap
     * may have shown.
     */
    override fun showProgress(id: Int) {
        ServiceResult.onAlertError(hostActivity, id, mDataManager)
        loadingDialog.hide()
    }

    /**
     * Reports the error to the log, a toast and ServiceResult. It then hides the dialog and
     * removes any placeholder so paging can resume. page keeps the number of the failed page, so
     * the next request reuses the response's next value.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
        loadingDialog.hide()
        removePendingLoader()
    }

    /**
     * The only place where the current page is handed to the presenter, through
     * markNotificationRead. Nothing is sent when the network check fails.
     */
    fun requestData() {
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            presenter.markNotificationRead(page)
        }
    }

    override fun showNotifications() {

    }

    /**
     * Marks the tapped item read, then opens a screen chosen by substring tests on code. The tests
     * run in a fixed order and the first match wins, so a code containing both "survey" and
     * "course" opens the survey screen. A missing payload id becomes 0, and a code matching no
     * test opens nothing.
     */
    override fun onNotificationClick(mNotification: Notification) {
        val list = ArrayList<Int>()
        // The id is wrapped in a one-element list for the batch call, and a null id is sent as 0.
        list.add(mNotification.id ?: 0)

        presenter.markNotificationsRead(list)

        // Entries that bundle several training matrix contents are not opened from here
        if ((mNotification.payload?.trainingMatrixContentList?.size ?: 0) > 1) {
            return
        } else {
            // "session" is tested before "class", so a code containing both opens the session
            // screen.
            if (mNotification.code.contains("session")) {
                // The dialog shown here is hidden in the success callback, or by showError or
                // showProgress.
                loadingDialog.show()
                presenter.loadClassDetail(mNotification.payload?.id ?: 0) { mClasses ->
                    loadingDialog.hide()
                    SessionDetailActivity.startSession(hostActivity, mClasses, mNotification.payload?.id ?: 0)
                }
            } else if (mNotification.code.contains("class")) {
                // typeBody 201 opens the class program of the loaded class, with program id 0 when
                // it has none.
                if (mNotification.typeBody == 201) {
                    loadingDialog.show()
                    presenter.loadClassDetail(mNotification.payload?.id ?: 0) { mClasses ->
                        loadingDialog.hide()
                        ClassesProgramDetailActivity.start(hostActivity, mClasses.event_program?.id ?: 0)
                    }
                } else {
                    // With a parent, the learning path section is loaded first and its result, it,
                    // is passed to the detail screen. is_schedule selects 1, otherwise 2, and the
                    // same number goes to both loadLearningPathSection and the launcher. The
                    // survey, course, test, activity, article and learning material branches below
                    // follow the same pattern.
                    if (mNotification.payload?.parent != null) {
                        if (mNotification.payload!!.parent!!.is_schedule) {
                            presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 1) {
                                ClassesDetailActivity.startFromSchedule(
                                    hostActivity,
                                    mNotification.payload!!.id ?: 0,
                                    mNotification.payload!!.parent!!.learning_path_id,
                                    mNotification.payload!!.parent!!.learning_path_section_id,
                                    0,
                                    1,
                                    "learning_path.learningpath",
                                    true,
                                    it
                                )
                            }
                        } else {
                            presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 2) {
                                ClassesDetailActivity.startFromSchedule(
                                    hostActivity,
                                    mNotification.payload!!.id ?: 0,
                                    mNotification.payload!!.parent!!.learning_path_id,
                                    mNotification.payload!!.parent!!.learning_path_section_id,
                                    0,
                                    2,
                                    "learning_path.learningpath",
                                    true,
                                    it
                                )
                            }
                        }
                    } else {
                        // Without a parent, the class is opened directly by payload id.
                        ClassesDetailActivity.startWithFragment(hostActivity, mNotification.payload?.id ?: 0)
                    }
                }
            } else if (mNotification.code.contains("survey")) {
                if (mNotification.payload?.parent != null) {
                    if (mNotification.payload!!.parent!!.is_schedule) {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 1) {
                            SurveyDetailActivity.startSurveyFromList(
                                hostActivity,
                                mNotification.payload!!.id ?: 0,
                                mNotification.payload?.parent!!.learning_path_id,
                                mNotification.payload?.parent!!.learning_path_section_id,
                                0,
                                0,
                                0,
                                1,
                                "learning_path.learningpath",
                                true,
                                it
                            )
                        }
                    } else {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 2) {
                            SurveyDetailActivity.startSurveyFromList(
                                hostActivity,
                                mNotification.payload!!.id ?: 0,
                                mNotification.payload?.parent!!.learning_path_id,
                                mNotification.payload?.parent!!.learning_path_section_id,
                                0,
                                0,
                                0,
                                2,
                                "learning_path.learningpath",
                                true,
                                it
                            )
                        }
                    }
                } else {
                    SurveyDetailActivity.startSurveyContent(
                        hostActivity, mNotification.payload?.id ?: 0, "survey.survey"
                    )
                }
            } else if (mNotification.code.contains("newsupdate")) {
                TorvaNixActivity.navigator.start(
                    hostActivity,
                    mNotification.payload?.id ?: 0
                )
            } else if (mNotification.code.contains("course")) {
                if (mNotification.payload?.parent != null) {
                    if (mNotification.payload!!.parent!!.is_schedule) {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 1) {
                            CourseDetailActivity.launcher.launchSchedule(
                                hostActivity,
                                mNotification.payload!!.id ?: 0,
                                0,
                                0,
                                mNotification.payload!!.parent!!.learning_path_id,
                                mNotification.payload!!.parent!!.learning_path_section_id,
                                0,
                                1,
                                false,
                                true,
                                it
                            )
                        }
                    } else {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 2) {
                            CourseDetailActivity.launcher.launchSchedule(
                                hostActivity,
                                mNotification.payload!!.id ?: 0,
                                0,
                                0,
                                mNotification.payload!!.parent!!.learning_path_id,
                                mNotification.payload!!.parent!!.learning_path_section_id,
                                0,
                                2,
                                false,
                                true,
                                it
                            )
                        }
                    }
                } else {
                    CourseDetailActivity.launcher.launch(hostActivity, mNotification.payload?.id ?: 0)
                }
            } else if (mNotification.code.contains("onboard")) {
                OnboardActivity.start(hostActivity, mNotification.payload?.id ?: 0)
            } else if (mNotification.code.contains("test")) {
                if (mNotification.payload?.parent != null) {
                    if (mNotification.payload!!.parent!!.is_schedule) {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 1) {
                            ExamDetailActivity.startForSchedule(
                                hostActivity,
                                0,
                                0,
                                mNotification.payload?.parent!!.learning_path_id,
                                mNotification.payload?.parent!!.learning_path_section_id,
                                1,
                                0,
                                0,
                                mNotification.payload!!.id ?: 0,
                                0,
                                "learning_path.learningpath",
                                true,
                                it
                            )
                        }
                    } else {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 2) {
                            ExamDetailActivity.startForSchedule(
                                hostActivity,
                                0,
                                0,
                                mNotification.payload?.parent!!.learning_path_id,
                                mNotification.payload?.parent!!.learning_path_section_id,
                                2,
                                0,
                                0,
                                mNotification.payload!!.id ?: 0,
                                0,
                                "learning_path.learningpath",
                                true,
                                it
                            )
                        }
                    }
                } else {
                    ExamDetailActivity.startForExam(
                        hostActivity, mNotification.payload?.id ?: 0, "exam.exam"
                    )
                }
            } else if (mNotification.code.contains("learning_path")) {
                // Uses requireActivity, which throws when the fragment is not attached.
                PathwayDetailActivity.navigateToPathwayDetailActivity(requireActivity(), mNotification.payload?.id ?: 0)
            } else if (mNotification.code.contains("content_request") ||
                mNotification.code.contains("internal.contentrequest") ||
                mNotification.code.contains("external.contentrequest")
            ) {
                // Three code forms share this screen, and it is the only one started through
                // activityResultLauncher.
                activityResultLauncher.launch(
                    NewApprovalResultActivity.createIntent(
                        requireActivity(),
                        mNotification.payload?.id ?: 0,
                        true,
                        false
                    )
                )
            } else if (mNotification.code.contains("public_learning")) {
                SolvoFenActivity.start(hostActivity, mNotification.payload?.id ?: 0)
            } else if (mNotification.code.contains("activity")) {
                if (mNotification.payload?.parent != null) {
                    if (mNotification.payload!!.parent!!.is_schedule) {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 1) {
                            ActivityDetailActivity.startFromSchedule(
                                hostActivity,
                                mNotification.payload!!.id ?: 0,
                                0,
                                0,
                                0,
                                0,
                                mNotification.payload?.parent!!.learning_path_id,
                                mNotification.payload?.parent!!.learning_path_section_id,
                                1,
                                true,
                                0,
                                it
                            )
                        }
                    } else {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 2) {
                            ActivityDetailActivity.startFromSchedule(
                                hostActivity,
                                mNotification.payload!!.id ?: 0,
                                0,
                                0,
                                0,
                                0,
                                mNotification.payload?.parent!!.learning_path_id,
                                mNotification.payload?.parent!!.learning_path_section_id,
                                2,
                                true,
                                0,
                                it
                            )
                        }
                    }
                } else {
                    ActivityDetailActivity.startById(hostActivity, mNotification.payload?.id ?: 0)
                }
            } else if (mNotification.code.contains("live")) {
                LiveDetailActivity.startLive(hostActivity, mNotification.payload?.id ?: 0)
            } else if (mNotification.code.contains("article")) {
                if (mNotification.payload?.parent != null) {
                    if (mNotification.payload!!.parent!!.is_schedule) {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 1) {
                            ObviLinArticleDetailActivity.launchFromSchedule(
                                hostActivity,
                                mNotification.payload!!.id ?: 0,
                                mNotification.payload!!.parent!!.learning_path_id,
                                mNotification.payload!!.parent!!.learning_path_section_id,
                                1,
                                true,
                                it
                            )
                        }
                    } else {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 2) {
                            ObviLinArticleDetailActivity.launchFromSchedule(
                                hostActivity,
                                mNotification.payload!!.id ?: 0,
                                mNotification.payload!!.parent!!.learning_path_id,
                                mNotification.payload!!.parent!!.learning_path_section_id,
                                2,
                                true,
                                it
                            )
                        }
                    }
                } else {
                    ObviLinArticleDetailActivity.launchFrom(
                        hostActivity, mNotification.payload?.id ?: 0
                    )
                }
            } else if (mNotification.code.contains("learning_material")) {
                if (mNotification.payload?.parent != null) {
                    if (mNotification.payload!!.parent!!.is_schedule) {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 1) {
                            // For learning materials the code string is forwarded, with an empty
                            // string if it is null, and the fourth argument is 1 in every call.
                            ObviLinDetailActivity.newInstanceSchedule(
                                hostActivity,
                                mNotification.payload?.id ?: 0,
                                mNotification.code ?: "",
                                1,
                                mNotification.payload!!.parent!!.learning_path_id,
                                mNotification.payload!!.parent!!.learning_path_section_id,
                                1,
                                true,
                                it
                            )
                        }
                    } else {
                        presenter.loadLearningPathSection(mNotification.payload!!.parent!!.learning_path_id, 2) {
                            ObviLinDetailActivity.newInstanceSchedule(
                                hostActivity,
                                mNotification.payload?.id ?: 0,
                                mNotification.code ?: "",
                                1,
                                mNotification.payload!!.parent!!.learning_path_id,
                                mNotification.payload!!.parent!!.learning_path_section_id,
                                2,
                                true,
                                it
                            )
                        }
                    }
                } else {
                    ObviLinDetailActivity.newInstance(
                        hostActivity, mNotification.payload?.id ?: 0, mNotification.code ?: "", 1
                    )
                }
            } else if (mNotification.code.contains("playlist")) {
                // typeBody 194 opens the playlist with account id 0, and 193 uses the payload's
                // playlist account id (0 if missing). Other types use the shorter launcher with
                // false.
                if (mNotification.typeBody == 194) {
                    LearningPlaylistActivity.Launcher.start(
                        hostActivity, mNotification.payload?.id ?: 0, true, false, 0, true
                    )
                } else if (mNotification.typeBody == 193) {
                    LearningPlaylistActivity.Launcher.start(
                        hostActivity, mNotification.payload?.id ?: 0, true, false, mNotification.payload?.playlistAccount?.id ?: 0, true
                    )
                } else {
                    LearningPlaylistActivity.Launcher.start(
                        hostActivity, mNotification.payload?.id ?: 0, false
                    )
                }
            } else if (mNotification.code.contains("external.externaltraining") ||
                mNotification.code.contains("internal.externaltraining")
            ) {
                // Unlike the other branches, a missing payload id is passed as -1 here.
                ExternalTrainingDetailActivity.start(hostActivity, mNotification.payload?.id ?: -1)
            }
        }
    }

    /**
     * Subclassing TypeToken keeps the generic Collection<Notification> type at runtime, so Gson
     * builds Notification elements instead of untyped maps.
     */
    class NotificationListType : TypeToken<Collection<Notification>>()

}
