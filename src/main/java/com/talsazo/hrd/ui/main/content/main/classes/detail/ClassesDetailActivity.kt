/*
 * Runs a class's detail screen as an MVP loop. onCreate injects and attaches the presenter, copies
 * the launch extras into fields, has the DataManager handed over and then asks for the class. The
 * presenter answers through the ClassesDetailView callbacks, which store the last class, criteria,
 * competencies and equivalent and swap in one fragment at a time. Actions from the fragments come
 * back through the implemented callbacks and go to the presenter again. Every launcher uses
 * request code 999, and both finishView and back return RESULT_OK to the caller.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.classdetail.ClassDetailFragment
import com.talsazo.hrd.base.ClassSessionCallback
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.QrCodeDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.ClassEnrollFragment
import com.talsazo.hrd.ui.main.content.minor.form.enroll.GarlaZoActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ScheduleConflictActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.util.ActionCallback
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_framelayout_toolbar_bottom_click.*
import navigation.ActivityHost

/**
 * A class (event) detail. The presenter loads the class and decides what it shows: the class
 * detail with its enrol button ([showEquivalent]) or, once enrolled, the class's sessions and
 * content ([startClassesEnrollFragment], [showClasses]). The fragments report back through the
 * callback interfaces this activity implements.
 */
class ClassesDetailActivity : BaseMvpActivity(), ClassesDetailView, SimpleCallback, ActionCallback,
    ClassSessionCallback, ActivityHost, MultiTypeItemClickListener, PlaylistActionHelper.AddToPlaylistListener,
    QrCodeDialog.ClickListener {

    companion object launcher {
        private const val EXTRAS_CLASSES_ID = "EXTRAS_CLASSES_ID"
        private const val EXTRAS_CONTENT_ID = "EXTRAS_CONTENT_ID"
        private const val EXTRAS_CONTENT_SECTION_ID = "EXTRAS_CONTENT_SECTION_ID"
        private const val EXTRAS_EVENT_PROGRAM_ID = "EXTRAS_EVENT_PROGRAM_ID"
        private const val EXTRAS_LEARNINGPATH_TYPE = "EXTRAS_LEARNINGPATH_TYPE"
        private const val EXTRAS_CONTENT_TYPE = "EXTRAS_CONTENT_TYPE"
        private const val EXTRAS_IS_FROM_SCHEDULE = "EXTRAS_IS_FROM_SCHEDULE"
        private const val EXTRAS_SCHEDULE_PATH_LIST = "EXTRAS_SCHEDULE_PATH_LIST"
        private const val EXTRAS_PARENT_ID = "EXTRAS_PARENT_ID"
        private const val EXTRAS_SESSION_ID = "EXTRAS_SESSION_ID"
        private const val EXTRAS_SHOW_CHAT = "EXTRAS_SHOW_CHAT"

        /**
         * Only the class id is passed, so every other field keeps its default: no learning path,
         * content type event.event and chat shown.
         */
        fun startWithFragment(activity: Activity, classesId: Int) {
            activity.startActivityForResult(
                Intent(activity, ClassesDetailActivity::class.java).putExtra(EXTRAS_CLASSES_ID, classesId), 999
            )
        }

        /**
         * A class opened from a learning path schedule: [pathwayId] and [sectionId] are the path and
         * its section, [eventProgramId] the class program the class belongs to (0 if none), and
         * [calledFrom] the learning path type.
         */
        fun startFromSchedule(
            context: Activity,
            scheduleId: Int,
            pathwayId: Int,
            sectionId: Int,
            eventProgramId: Int = 0,
            calledFrom: Int,
            contentCode: String,
            hideHeaderInList: Boolean = false,
            schedulePaths: ArrayList<SchedulePath> = arrayListOf()
        ) {
            // hideHeaderInList is stored under the schedule flag, and the path list travels as a
            // serializable ArrayList.
            val intent = Intent(context, ClassesDetailActivity::class.java)
                .putExtra(EXTRAS_CLASSES_ID, scheduleId)
                .putExtra(EXTRAS_CONTENT_ID, pathwayId)
                .putExtra(EXTRAS_CONTENT_SECTION_ID, sectionId)
                .putExtra(EXTRAS_EVENT_PROGRAM_ID, eventProgramId)
                .putExtra(EXTRAS_LEARNINGPATH_TYPE, calledFrom)
                .putExtra(EXTRAS_CONTENT_TYPE, contentCode)
                .putExtra(EXTRAS_IS_FROM_SCHEDULE, hideHeaderInList)
                .putExtra(EXTRAS_SCHEDULE_PATH_LIST, schedulePaths)
            // Started for a result so that the caller can reload after RESULT_OK.
            context.startActivityForResult(intent, 999)
        }

        /** A class opened from a playlist ([parentId]) entry ([sessionId]); [showChat] shows the class chat. */
        fun launch(activity: Activity, classesId: Int, contentType: String, parentId: Int, sessionId: Int, showChat: Boolean) {
            val intent = Intent(activity, ClassesDetailActivity::class.java)
                .putExtra(EXTRAS_CLASSES_ID, classesId)
                .putExtra(EXTRAS_CONTENT_TYPE, contentType)
                .putExtra(EXTRAS_PARENT_ID, parentId)
                .putExtra(EXTRAS_SESSION_ID, sessionId)
                .putExtra(EXTRAS_SHOW_CHAT, showChat)
            activity.startActivityForResult(intent, 999)
        }
    }

    @Inject
    lateinit var presenter: ClassDetailPresenter

    /**
     * Set only in attachDataManager. loadClasses, the alerts and the QR dialog read it, so it must
     * be attached before the first loadClasses call.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Built on first use; showError and updateProgress show it, and only showEmptyState dismisses
     * it.
     */
    private val progressDialog by lazy { ProgressDialog(this) }

    /**
     * These defaults apply when an extra is missing: ids read as 0, the content type becomes
     * event.event in readIntentExtras, and chat is shown.
     */
    private var classesId = 0
    private var contentId = 0
    private var contentSectionId = 0
    private var eventProgramId = 0
    private var learningPathType = 0
    private var contentType = ""
    private var isFromSchedule = false
    private var schedulePathList: ArrayList<SchedulePath> = arrayListOf()
    private var showChat = true

    /**
     * The last data the presenter delivered, kept by keep for later enrol, cancel and menu
     * decisions; null until the first delivery.
     */
    private var classes: Classes? = null
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null
    private var equivalent: EquivalentResponse? = null

    override fun getLayoutResId(): Int = R.layout.view_framelayout_toolbar_bottom_click

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because the next line uses the injected presenter.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        // loadClasses reads mDataManager, so the DataManager has to be attached through
        // attachDataManager before the next line runs.
        presenter.openWithDataManager()
        loadClasses(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun readIntentExtras() {
        intent.extras?.let {
            classesId = it.getInt(EXTRAS_CLASSES_ID)
            contentId = it.getInt(EXTRAS_CONTENT_ID)
            contentSectionId = it.getInt(EXTRAS_CONTENT_SECTION_ID)
            eventProgramId = it.getInt(EXTRAS_EVENT_PROGRAM_ID)
            learningPathType = it.getInt(EXTRAS_LEARNINGPATH_TYPE)
            // A missing content type becomes event.event; missing ints read as 0 and a missing
            // schedule flag as false.
            contentType = it.getString(EXTRAS_CONTENT_TYPE) ?: "event.event"
            isFromSchedule = it.getBoolean(EXTRAS_IS_FROM_SCHEDULE)
            // The path list is accepted as either a serializable or a parcelable ArrayList, and
            // falls back to an empty list when neither is present.
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            schedulePathList = (it.getSerializable(EXTRAS_SCHEDULE_PATH_LIST) as? ArrayList<SchedulePath>)
                ?: it.getParcelableArrayList(EXTRAS_SCHEDULE_PATH_LIST) ?: arrayListOf()
            // Defaults to true, so only the playlist launcher can hide the chat.
            showChat = it.getBoolean(EXTRAS_SHOW_CHAT, true)
        }
    }

    private fun loadClasses(isReload: Boolean) {
        // No request is made when the network check fails.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.loadClassDetail(classesId, isReload)
        }
    }

    override fun attachDataManager(dataManager: DataManager) {
        mDataManager = dataManager
        // The toolbar title comes from the dictionary, so it is set once the DataManager arrives.
        setToolBarHome(toolBar, dataManager.getDict("class_detail"), dataManager)
    }

    // ---- loading states --------------------------------------------------------------------

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showError() {
        progressDialog.show()
    }

    override fun showEmptyState() {
        progressDialog.dismiss()
    }

    /** The load failed; the error alert already told the user, the screen stops loading. */
    override fun showRetry() {
        emptyView?.showContent()
    }

    override fun hideContent() {
        // hideContent and showDefaultView toggle the whole fragment container; showFragment calls
        // showDefaultView, so a new fragment is never left hidden.
        frameLayout.visibility = View.GONE
    }

    override fun showDefaultView() {
        frameLayout.visibility = View.VISIBLE
    }

    override fun showError(throwable: Throwable) {
        ServiceResult.onThrowableException(this, throwable)
    }

    override fun showProgress(progress: Int) {
        ServiceResult.onAlertError(this, progress, mDataManager)
    }

    override fun updateProgress(progress: Int, max: Int) {
        progressDialog.show()
    }

    override fun finishView() {
        // RESULT_OK lets the launching screen, which used request 999, reload the class.
        setResult(Activity.RESULT_OK)
        finish()
    }

    // ---- content -----------------------------------------------------------------------------

    /** Not enrolled (or enrolment is a choice): the class detail with its enrol button. */
    override fun showEquivalent(
        classes: Classes,
        criteria: Criteria?,
        competencyList: ArrayList<NewCompetency>?,
        equivalent: EquivalentResponse?
    ) {
        keep(classes, criteria, competencyList, equivalent)
        // The last flag is true only when a class program id was given: eventProgramId 12 gives
        // true, and 0 gives false.
        showFragment(
            ClassDetailFragment.newInstance(
                classes.id, contentId, contentSectionId, eventProgramId, learningPathType, contentType,
                isFromSchedule, schedulePathList, eventProgramId != 0, criteria, competencyList
            )
        )
    }

    /** Enrolled: the class's sessions, content and progress. */
    override fun startClassesEnrollFragment(
        classes: Classes,
        criteria: Criteria?,
        competencyList: ArrayList<NewCompetency>?,
        isEnrolled: Boolean
    ) {
        // The stored equivalent is passed back unchanged, so the one delivered by showEquivalent
        // survives the switch to the enrolled view.
        keep(classes, criteria, competencyList, equivalent)
        showFragment(
            ClassEnrollFragment.newInstance(
                classes.id, contentId, contentSectionId, eventProgramId, learningPathType, contentType,
                isFromSchedule, 0, schedulePathList, eventProgramId != 0, criteria, competencyList, showChat
            )
        )
    }

    /** Enrolled by session: the enrolled view, with the data loaded so far. */
    override fun showClasses(classes: Classes) {
        // Reuses the criteria and competencies from the last delivery; both are null if none has
        // arrived yet.
        startClassesEnrollFragment(classes, criteria, competencies, true)
    }

    override fun showPageIndex(classesId: Int, formId: Int) {
        // The form always opens with the event.event content type, whatever contentType holds.
        GarlaZoActivity.launcher.start(this, classesId, formId, learningPathType, "event.event")
    }

    override fun showScheduleConflict(conflict: ContentConflictResponse) {
        ScheduleConflictActivity.start(this, conflict, false, isFromSchedule, contentId, contentSectionId)
    }

    override fun refreshClasses() {
        // Enrols with the stored data; nothing happens before a class has been delivered.
        classes?.let { presenter.enrollClass(it, criteria, competencies) }
    }

    override fun showMessenger(messenger: Messenger) {
        MessageChatActivity.start(this, messenger.room?.id!!, messenger.room.name!!, true)
    }

    override fun showQrCode(data: BaseQrCode) {
        QrCodeDialog(this, mDataManager, data).show(this)
    }

    /** Saves the class's QR code to the gallery. */
    override fun onSave(bitmap: Bitmap) {
        @Suppress("DEPRECATION")
        MediaStore.Images.Media.insertImage(contentResolver, bitmap, "qrcode_$classesId", null)
    }

    private fun keep(classes: Classes, criteria: Criteria?, competencyList: ArrayList<NewCompetency>?, equivalent: EquivalentResponse?) {
        this.classes = classes
        this.criteria = criteria
        this.competencies = competencyList
        this.equivalent = equivalent
        // The message room's menu, as on a course: shown while the class's transaction is open.
        invalidateOptionsMenu()
    }

    private fun showFragment(fragment: androidx.fragment.app.Fragment) {
        showDefaultView()
        // replace keeps one fragment in the container, so switching between the detail and
        // enrolled views drops the previous fragment.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commit()
    }

    // ---- callbacks from the fragments ----------------------------------------------------------

    /** Enrol: the schedule is checked first; no conflict leads to [refreshClasses]. */
    override fun onComplete() {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            // The second argument is true only when the class was opened inside a learning path,
            // that is, when contentId is not 0.
            presenter.checkScheduleConflict(classesId, contentId != 0, contentId, contentSectionId)
        }
    }

    /** Cancel the enrolment. */
    override fun onCancelEnroll() {
        // Does nothing until a class has been delivered.
        classes?.let { presenter.cancelClassEnroll(it, criteria, competencies, equivalent) }
    }

    override fun onSessionLoaded(session: Session) {
        // Fetches the QR code for this class and the session just loaded.
        presenter.loadQrCodeSession(classesId, session.id)
    }

    override fun onSessionRemoved(id: Int) {
        // A removed session changes the class, so the class is loaded again as a reload.
        loadClasses(true)
    }

    override fun onQrCodeClicked() {
        presenter.loadQrCode(classesId)
    }

    override fun onMultiTypeItemClicked(actionId: Int, data: ContentTypeLite, isApply: Boolean, tabId: Int) {
        // Opens the clicked item's detail by its content code.
        ContentTypeHelper.openContentDetail(this, false, data.code, actionId)
    }

    override fun onAddToPlaylistClicked(contentId: Int, contentTypeId: Int, position: Int) {
        SelectPlaylistActivity.start(this, contentId, contentTypeId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from a form, a session or a conflict screen: the class may have changed.
        if (resultCode == Activity.RESULT_OK) loadClasses(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inbox, menu)
        // Recomputed each time keep calls invalidateOptionsMenu; before the first delivery,
        // classes is null and that null is passed to isTransactionOpen.
        menu.findItem(R.id.menu_inbox).isVisible = EnrollmentStatusHelper.isTransactionOpen(classes?.transaction)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through onBackPressed, so it also sets RESULT_OK; the event still reaches
        // super afterwards.
        if (item.itemId == android.R.id.home) onBackPressed()
        // Asks the presenter for the room; showMessenger opens the chat when the room arrives.
        if (item.itemId == R.id.menu_inbox) presenter.loadMessengerRoom(classesId)
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Set before super so the caller reloads the class even when the user only backs out.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
