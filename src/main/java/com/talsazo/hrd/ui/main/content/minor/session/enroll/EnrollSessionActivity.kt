/*
 * Shows the sessions of one class so the user can pick and reserve them, with a minimum count and
 * time overlaps limiting the choice. Loaded data arrives in onSessionsLoaded, which merges
 * already-reserved sessions into the selection and marks overlapping sessions as disabled. Only
 * then does it build the adapter and RecyclerView. Each tap returns through onSessionChecked,
 * which updates three parallel selection lists and refreshes the cards, the confirm button and the
 * title. Confirming asks the presenter to check for schedule conflicts. A reported conflict opens
 * ScheduleConflictActivity, while onConfirm or a RESULT_OK for request code 999 sends
 * reserveClasses with the selected ids.
 */
package com.talsazo.hrd.ui.main.content.minor.session.enroll

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.ReserveConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.SessionWarningDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.error.EnrollSessionErrorResponse
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setButtonBackgroundColorHex
import com.talsazo.hrd.extension.setButtonBackgroundColorRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ScheduleConflictActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import enrollment.ClassReserveContract
import enrollment.ClassReservePresenter
import enrollment.SessionAdapter
import enrollment.SessionSelectionDialog
import logging.Logger
import javax.inject.Inject

class EnrollSessionActivity : BaseMvpActivity(), ClassReserveContract, SessionSelectionDialog.SessionSelectionListener, SessionWarningDialog.SessionWarningListener, ConfirmDialog2.ConfirmListener, ReserveConfirmDialog.ClickListener {

    @Inject
    lateinit var presenter: ClassReservePresenter

    /**
     * Set only in bindDataManager; because it is lateinit, any read before that call throws.
     */
    private lateinit var dataManager: DataManager

    /**
     * Set only in createProgressDialog, so showProgress and hideProgress throw if they run before
     * it.
     */
    private lateinit var progressDialog: ProgressDialog

    private var classesId = 0

    /**
     * Set only in onSessionsLoaded, so onSessionChecked, initAdapter and updateDisabledCards must
     * not run before data loads. Its Session objects are changed in place (isChecked,
     * disableCard), and the adapter is refreshed with this same list.
     */
    private lateinit var sessionList: List<Curriculum.DateList>

    /**
     * Minimum number of selected sessions needed before the confirm button is enabled; it stays 0
     * until the first load.
     */
    private var leastSessionCount = 0

    @Inject
    lateinit var adapter: SessionAdapter

    private var isFromChangeReserve: Boolean = false
    private var isFromLearningPath: Boolean = false
    private var isFromSchedule: Boolean = false
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0

    private var titleName: String = ""

    /**
     * Selected ids in tap order; they survive reloads, so syncSelectedSessions reconciles them
     * against fresh data.
     */
    private var selectedSessionIds = ArrayList<Int>()
    /**
     * Names kept alongside the ids so ReserveConfirmDialog can list them.
     */
    private var selectedSessionNames = ArrayList<String>()
    /**
     * May hold duplicates: each check adds its whole overlap list and each uncheck removes one
     * occurrence per id. If two selected sessions both overlap id 7, card 7 stays disabled until
     * both are unchecked.
     */
    private var overlapSessionIds = ArrayList<Int>()

    /**
     * start packs its arguments into the extras that readExtras reads back, and starts the
     * activity for a result.
     */
    companion object Launcher {
        fun start(
            activity: Activity,
            isFromSchedule: Boolean,
            learningPathId: Int,
            learningPathSectionId: Int,
            classesId: Int,
            titleName: String,
            isFromChangeReserve: Boolean,
            isFromLearningPath: Boolean
        ) {
            val intent = Intent(activity, EnrollSessionActivity::class.java)
            intent.putExtra(EXTRAS_CLASSES_ID, classesId)
            intent.putExtra(EXTRAS_TITLE_NAME, titleName)
            intent.putExtra(EXTRAS_IS_FROM_CHANGE_RESERVE, isFromChangeReserve)
            intent.putExtra(EXTRAS_IS_FROM_LEANING_PATH, isFromLearningPath)
            intent.putExtra(EXTRAS_IS_FROM_SCHEDULE, isFromSchedule)
            intent.putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
            intent.putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
            activity.startActivityForResult(intent, 999)
        }

        private const val EXTRAS_CLASSES_ID = "EXTRAS_CLASSES_ID"
        private const val EXTRAS_TITLE_NAME = "EXTRAS_TITLE_NAME"
        private const val EXTRAS_IS_FROM_CHANGE_RESERVE = "EXTRAS_IS_FROM_CHANGE_RESERVE"
        private const val EXTRAS_IS_FROM_LEANING_PATH = "EXTRAS_IS_FROM_LEANING_PATH"
        private const val EXTRAS_IS_FROM_SCHEDULE = "EXTRAS_IS_FROM_SCHEDULE"
        private const val EXTRAS_LEARNINGPATH_ID = "EXTRAS_LEARNINGPATH_ID"
        private const val EXTRAS_LEARNINGPATH_SECTION_ID = "EXTRAS_LEARNINGPATH_SECTION_ID"
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_enroll_session
    }

    /**
     * Switches the EmptyView to its loading state; the safe call makes this a no-op when the
     * layout has no such view.
     */
    override fun showEmpty() {
        findViewById<EmptyView>(ViewIds.emptyView)?.showLoading()
    }

    override fun hideEmpty() {
        findViewById<EmptyView>(ViewIds.emptyView)?.showContent()
    }

    /**
     * Logs the message and shows it as a toast before handing the error to ServiceResult for
     * shared handling.
     */
    override fun onError(error: Throwable) {
        Logger.log(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun onErrorAlert(alerts: Int) {
        ServiceResult.onAlertError(this, alerts, dataManager)
    }

    /**
     * Finds the date entry by dateId, then walks its time lists for the session whose id matches
     * and flips its isChecked. Example: checking session 12 with overlaps [15, 16] adds 12 to the
     * ids and 15 and 16 to the overlaps, so updateDisabledCards then disables cards 15 and 16. An
     * unknown dateId changes nothing, but the adapter, button and title are still refreshed.
     */
    override fun onSessionChecked(dateId: Int, mSessionSelected: Session) {
        sessionList.firstOrNull { it.id == dateId }?.let { dateList ->
            dateList.time_list?.forEach { time ->
                time.session_list?.forEach { session ->
                    if (session.id == mSessionSelected.id) {
                        // Toggle checked state
                        session.isChecked = !session.isChecked
                        if (session.isChecked) {
                            selectedSessionIds.add(session.id)
                            selectedSessionNames.add(session.name ?: "")
                            session.overlap_session_id_list?.let { overlapSessionIds.addAll(it) }
                        } else {
                            selectedSessionIds.remove(session.id)
                            selectedSessionNames.remove(session.name ?: "")
                            session.overlap_session_id_list?.let { ids ->
                                ids.forEach { id -> overlapSessionIds.remove(id) }
                            }
                        }

                        // Update disabled state for all sessions
                        updateDisabledCards()
                    }
                }
            }
        }
        // Refresh adapter
        adapter.updateSessions(sessionList)
        updateConfirmButton()
        updateTitleText()
    }

    /**
     * Initialize RecyclerView
     */
    fun setupRecyclerView() {
        // Must run after initAdapter, because it attaches the adapter field that initAdapter
        // prepares.
        findViewById<RecyclerView>(ViewIds.rvSession).apply {
            layoutManager = LinearLayoutManager(this@EnrollSessionActivity)
            adapter = this@EnrollSessionActivity.adapter
        }
    }


    /**
     * Any option chosen in the dialog opened by the cancel button leaves the screen; the passed
     * value is ignored.
     */
    override fun onOption(int: Int) {
        onBackPressed()
    }

    /**
     * From a learning path the caller just gets RESULT_OK. Otherwise the class detail screen is
     * opened; either way this screen then closes.
     */
    override fun onEnrollSuccess() {
        hideProgress()
        if (isFromLearningPath) {
            setResult(Activity.RESULT_OK)
        } else {
            ClassesDetailActivity.launcher.startWithFragment(this, classesId)
        }
        finish()
    }

    /**
     * Closing this warning lands in onWarningClosed.
     */
    override fun showEnrollError(mSessionErrorResponse: EnrollSessionErrorResponse) {
        SessionWarningDialog(this, dataManager).showWarning(mSessionErrorResponse, this)
    }

    /**
     * Reloads with forceRefresh set, so the selection is reconciled against the server's current
     * reservation counts.
     */
    override fun onWarningClosed() {
        requestSessions(true)
    }

    /**
     * Sends the reservation with whatever selectedSessionIds holds at that moment.
     */
    override fun onConfirm() {
        presenter.reserveClasses(
            isFromSchedule,
            learningPathId,
            learningPathSectionId,
            classesId,
            selectedSessionIds
        )
    }

    /**
     * Injection must precede attachView because the presenter is an injected lateinit field.
     * readExtras must precede requestSessions because the load request is built from the extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readExtras()
        bindListeners()
        requestSessions(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Stores the manager for all later dictionary and color lookups, then themes the toolbar and
     * confirm button.
     */
    override fun bindDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        findViewById<Toolbar>(ViewIds.toolBar).setBackgroundColorHex(mDataManager.headerBackgroundColor)
        findViewById<ButtonCustom>(ViewIds.btnConfirm).setButtonBackgroundColorHex(mDataManager.primaryColor)
        findViewById<ButtonCustom>(ViewIds.btnConfirm).setTextColorRes(R.color.white)
    }

    /**
     * Registers the presenter's loading, empty-state and data-manager hooks before wiring the two
     * buttons.
     */
    override fun bindListeners() {
        presenter.onLoadingStart()
        presenter.onLoadingStop()
        presenter.onEmptyState()
        presenter.onDataManagerReady()
        findViewById<ButtonCustom>(ViewIds.btnCancel).setOnClickListener { onCancelClicked(it) }
        findViewById<ButtonCustom>(ViewIds.btnConfirm).setOnClickListener { onConfirmClicked(it) }
    }

    /**
     * Uses titleName, which is only filled once readExtras has run.
     */
    override fun setupToolbar() {
        initToolbar(findViewById<Toolbar>(ViewIds.toolBar), titleName, dataManager)
    }

    /**
     * Keys that are absent leave 0, false or "" through the Bundle getters' defaults; with no
     * extras at all, every field keeps its initial value.
     */
    fun readExtras() {
        intent.extras?.let {
            classesId = it.getInt(EXTRAS_CLASSES_ID)
            titleName = it.getString(EXTRAS_TITLE_NAME, "")
            isFromChangeReserve = it.getBoolean(EXTRAS_IS_FROM_CHANGE_RESERVE)
            isFromLearningPath = it.getBoolean(EXTRAS_IS_FROM_LEANING_PATH)
            isFromSchedule = it.getBoolean(EXTRAS_IS_FROM_SCHEDULE)
            learningPathId = it.getInt(EXTRAS_LEARNINGPATH_ID)
            learningPathSectionId = it.getInt(EXTRAS_LEARNINGPATH_SECTION_ID)

        }
    }

    /**
     * The confirm label depends on whether this is a change of an existing reservation or a new
     * one.
     */
    override fun updateButtonTexts() {
        findViewById<ButtonCustom>(ViewIds.btnCancel).text = dataManager.getDict("cancel")
        if (isFromChangeReserve) {
            findViewById<ButtonCustom>(ViewIds.btnConfirm).text = dataManager.getDict("change")
        } else {
            findViewById<ButtonCustom>(ViewIds.btnConfirm).text = dataManager.getDict("reserve")
        }
    }

    override fun createProgressDialog() {
        progressDialog = ProgressDialog(this)
    }

    override fun showProgress() {
        progressDialog.show()
    }

    override fun hideProgress() {
        progressDialog.dismiss()
    }

    /**
     * Home is routed through onBackPressed so it reports the same result, and the item is still
     * passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Always sets RESULT_OK before going back.
     */
    override fun onBackPressed() {
        Intent().also {
            it.putExtra("requestCode", 100)
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    /**
     * Cancel does not leave directly; it asks for confirmation first, and the chosen option
     * arrives in onOption.
     */
    private fun onCancelClicked(view: View) {
        ConfirmDialog2(this, dataManager).show(7, this)
    }

    /**
     * Handler for confirm button click
     */
    private fun onConfirmClicked(view: View) {
        // An empty selection does nothing; in that state updateConfirmButton has already disabled
        // the button.
        if (selectedSessionIds.isNotEmpty()) {
            presenter.checkScheduleConflict(
                classesId,
                selectedSessionIds,
                isFromSchedule,
                learningPathId,
                learningPathSectionId
            )
        }
    }

    /**
     * Hands the conflict data and the origin flags to the conflict screen.
     */
    override fun onScheduleConflict(contentConflictResponse: ContentConflictResponse) {
        ScheduleConflictActivity.start(
            this,
            contentConflictResponse,
            true,
            isFromSchedule,
            learningPathId,
            learningPathSectionId
        )
    }

    /**
     * Loads only when NetworkHelper reports a connection.
     */
    private fun requestSessions(forceRefresh: Boolean) {
        if (NetworkHelper
                .checkNetworkAvailable(this, true, dataManager)
        ) {
            presenter.loadReserveList(
                isFromSchedule,
                learningPathId,
                learningPathSectionId,
                classesId,
                forceRefresh
            )
        }
    }

    /**
     * The adapter and RecyclerView are built inside syncSelectedSessions, so each load sets them
     * up again.
     */
    override fun onSessionsLoaded(mSessionList: List<Curriculum.DateList>, leastCount: Int) {
        sessionList = mSessionList
        leastSessionCount = leastCount

        // Sync selected sessions immediately after loading data
        syncSelectedSessions()
    }

    fun initAdapter() {
        // The listener is set after setupAdapter, so taps reach onSessionChecked only once the
        // adapter holds the list.
        adapter.setupAdapter(this, dataManager, sessionList)
        // Set selection listener after initializing adapter
        adapter.setSelectionListener(this)
    }

    /**
     * With nothing selected it shows the dictionary "select_xx" pattern in gray. Otherwise, for
     * example with 3 selected, it shows "Select 3" followed by the session word in black. The
     * second line always shows leastSessionCount through PluralFormatter.
     */
    private fun updateTitleText() {
        findViewById<TextViewCustom>(ViewIds.tvTitleSession).apply {
            if (selectedSessionIds.isEmpty()) {
                text = String.format(dataManager.getDict("select_xx"), dataManager.getDict("session"))
                setTextColorRes(R.color.gray_medium)
            } else {
                text = String.format("%s %d %s", "Select", selectedSessionIds.size, dataManager.getDict("session"))
                setTextColorRes(R.color.black)
            }
        }

        findViewById<TextView>(ViewIds.tvLeastSession).apply {
            text = "(Least ${
                PluralFormatter.formatChoice(
                    dataManager.getDict("sessions"),
                    leastSessionCount
                )
            })"
        }
    }

    /**
     * Has three states. Example with leastSessionCount 3: with 0 selected the label is plain, gray
     * and disabled; with 2 it is "Reserve(2)", gray and disabled; with 3 it is "Reserve(3)" in the
     * primary color and enabled. When leastSessionCount is 0 or 1, the middle state can never
     * occur.
     */
    private fun updateConfirmButton() {
        val buttonText = if (isFromChangeReserve) dataManager.getDict("change")
        else dataManager.getDict("reserve")

        when {
            selectedSessionIds.size == 0 -> {
                findViewById<ButtonCustom>(ViewIds.btnConfirm).text = buttonText
                findViewById<ButtonCustom>(ViewIds.btnConfirm).setButtonBackgroundColorRes(R.color.gray_medium)
                findViewById<ButtonCustom>(ViewIds.btnConfirm).isEnabled = false
            }

            selectedSessionIds.size < leastSessionCount -> {
                findViewById<ButtonCustom>(ViewIds.btnConfirm).text =
                    String.format("%s(%d)", buttonText, selectedSessionIds.size)
                findViewById<ButtonCustom>(ViewIds.btnConfirm).setButtonBackgroundColorRes(R.color.gray_medium)
                findViewById<ButtonCustom>(ViewIds.btnConfirm).isEnabled = false
            }

            else -> {
                findViewById<ButtonCustom>(ViewIds.btnConfirm).text =
                    String.format("%s(%d)", buttonText, selectedSessionIds.size)
                findViewById<ButtonCustom>(ViewIds.btnConfirm).setTextColorRes(R.color.white)
                findViewById<ButtonCustom>(ViewIds.btnConfirm).setButtonBackgroundColorHex(dataManager.primaryColor)
                findViewById<ButtonCustom>(ViewIds.btnConfirm).isEnabled = true
            }
        }
    }

    /**
     * A reserved session missing from the selection is added along with its overlaps. A selected
     * session that is full and not reserved by this user is dropped. Because reserved sessions are
     * excluded from the drop check, a session added in the first step is never removed in the
     * second. isChecked is then rewritten from membership so the cards match the lists.
     */
    private fun syncSelectedSessions() {
        sessionList.forEach { dateList ->
            dateList.time_list?.forEach { time ->
                time.session_list?.forEach { session ->
                    // If session is reserved and not in our selected list, add it
                    if (session.is_reserved && !selectedSessionIds.contains(session.id)) {
                        selectedSessionIds.add(session.id)
                        selectedSessionNames.add(session.name ?: "")
                        session.overlap_session_id_list?.let { ids ->
                            overlapSessionIds.addAll(ids)
                        }
                    }

                    // If session is full and in our selected list but not reserved, remove it
                    if (selectedSessionIds.contains(session.id) &&
                        isSessionFull(session) &&
                        !session.is_reserved
                    ) {
                        selectedSessionIds.remove(session.id)
                        selectedSessionNames.remove(session.name ?: "")
                        session.overlap_session_id_list?.let { ids ->
                            ids.forEach { overlapSessionIds.remove(it) }
                        }
                    }

                    // Update isChecked for all sessions
                    session.isChecked = selectedSessionIds.contains(session.id)
                }
            }
        }

        // Update all disabled states and UI
        updateDisabledCards()
        initAdapter()
        // Setup RecyclerView
        setupRecyclerView()
        updateConfirmButton()
        updateTitleText()
    }

    /**
     * Recomputes every card from scratch, so a card is enabled again as soon as its id is gone
     * from overlapSessionIds.
     */
    private fun updateDisabledCards() {
        // Set disableCard property for all sessions based on overlapSessionIds
        sessionList.forEach { dateList ->
            dateList.time_list?.forEach { time ->
                time.session_list?.forEach { session ->
                    session.disableCard = overlapSessionIds.contains(session.id)
                }
            }
        }
    }

    // Helper method to check if a session is full
    private fun isSessionFull(session: Session): Boolean {
        // A session is full when its reserved count reaches its capacity and that capacity is
        // positive. Example: 20 of 20 is full, while 5 with capacity 0 is never full. Either value
        // being null throws.
        return session.count_reserved!! >= session.capacity!! && session.capacity!! > 0
    }

    /**
     * Opens the dialog only when a connection is available; it lists the class title and the
     * selected names, and confirming lands in onConfirm.
     */
    override fun showConfirmDialog() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            ReserveConfirmDialog(this, dataManager).show(titleName, selectedSessionNames, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Re-sends the reservation with the current selection without opening ReserveConfirmDialog
        // again.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            // Call the same reserve action
            presenter.reserveClasses(
                isFromSchedule,
                learningPathId,
                learningPathSectionId,
                classesId,
                selectedSessionIds
            )
        }
    }

}
