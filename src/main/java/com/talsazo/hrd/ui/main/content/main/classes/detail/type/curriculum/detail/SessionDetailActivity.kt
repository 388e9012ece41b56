/*
 * Shows one session of a class as a list and handles the actions started from it: opening slot
 * content, opening live detail, check-in and check-out with an external link, and saving the
 * session QR code to downloads. onCreate reads the launch extras and then asks the presenter for
 * data, while the overridden view methods store what arrives, fill the adapter and show dialogs.
 * These callbacks share lateinit state, so dataManager, session, progressDialog, qrCode and
 * qrCodeBitmap must be assigned before any method reads them. Results travel under request code
 * 999, with an int extra "requestCode" of 101 or 102, to pass outcomes up through nested session
 * screens.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.classes.presenter.ClassesPresenter
import classdetail.ClassesView
import app.classes.presenter.SessionListAdapter
import com.talsazo.hrd.base.ClassSessionCallback
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.CheckInDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.QrCodeDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import download.ActivityCallbacks
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_bottom_click.*
import ui.session.LiveSessionViewHolder.JoinClickListener
import app.classes.live.LiveSessionViewHolder
import logging.Logger
import app.material2.MaterialSlotAdapter

class SessionDetailActivity : BaseMvpActivity(), ClassesView, LiveSessionViewHolder.LiveClickListener,
    ConfirmDialog2.ConfirmListener, ClassSessionCallback, QrCodeDialog.ClickListener,
    MaterialSlotAdapter.OnChildItemClickListener, JoinClickListener,
    CheckInDialog.ClickListener, ActivityCallbacks {

    @Inject
    lateinit var presenter : ClassesPresenter
    @Inject
    lateinit var adapter : SessionListAdapter
    @Inject
    lateinit var presenterFile: MaterialFileListener

    private lateinit var dataManager: DataManager
    private lateinit var classes: Classes
    private lateinit var session: Session
    private lateinit var progressDialog : ProgressDialog
    private lateinit var qrCode : BaseQrCode
    private lateinit var qrCodeBitmap : Bitmap
    /**
     * Set from the launch extras; sessionId, isFromSchedule and the learning-path ids pick which
     * presenter request loadSessionDetail and onLabelClick make.
     */
    private var sessionId = 0
    private var isFromSchedule = false
    private var learningPathType = 0
    /**
     * Set only when a check-in opens the browser, so onResume reloads once on return and not on
     * every resume.
     */
    private var isWaitingForReturn = false
    /**
     * Holds the 102 result passed up from a nested session, so that a later back press still
     * reports it.
     */
    private var pendingResult: Intent? = null

    private var learningPathId = 0
    private var learningPathSectionId = 0
    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because presenter and presenterFile are lateinit and are used
        // on the next lines.
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterFile.attach(this, lifecycle)
        // The bottom bar stays hidden until onClassesUpdated sets it up.
        layoutBottom.visibility = View.GONE
        // Extras are read before loading because loadSessionData and loadSessionDetail both read
        // classes.
        readIntentExtras()
        loadSessionData()
        loadSessionDetail()
    }

    fun readIntentExtras(){
        val args = intent.extras
        if (args != null) {
            // classes is assigned only here, so the activity needs the extras that startSession
            // puts; without them, any later read of classes throws.
            classes = args.getParcelable("ARGS_CLASSES")!!
            sessionId = args.getInt("EXTRAS_SESSION_ID")
            isFromSchedule = args.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            learningPathType = args.getInt("EXTRAS_LEARNINGPATH_TYPE")
            learningPathId = args.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = args.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
        }
    }

    override fun onResume() {
        super.onResume()
        if (isWaitingForReturn) {
            isWaitingForReturn = false
            loadSessionDetail()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * This is the only place dataManager is assigned, and loadSessionDetail and the dialogs read
     * it, so it must run before them.
     */
    override fun refresh(dataManager: DataManager) {
        this.dataManager = dataManager
        val toolbar = toolBar
        toolbar.setBackgroundColorHex(dataManager.headerBackgroundColor)
    }

    override fun onCheckInSuccess() {
        val toolbar = toolBar
        val toolbarText = dataManager.getDict("session_detail")
        setupToolbarNoScroll(toolbar, toolbarText, dataManager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 11) {
            // An interrupted permission request delivers empty result arrays
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (granted) {
                saveQrCodeImage()
            }
        } else {
            presenterFile.onPermissionResult(requestCode, permissions, grantResults)
        }
    }

    fun loadSessionData() {
        presenter.refreshWithDataManager()
        presenter.notifyCheckInSuccess()
        presenter.notifyCheckOutSuccess()
        // notifyClassesUpdated is skipped only when a transaction exists and its status is 0; with
        // a null transaction or status 1 it is called.
        if(!(classes.transaction != null && classes.transaction?.status == 0)){
            presenter.notifyClassesUpdated()
        }
    }

    fun loadSessionDetail(){
        // The presenter request is made only when NetworkHelper reports a connection; otherwise
        // nothing loads.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadSessionDetail(isFromSchedule,learningPathId,learningPathSectionId, classes.id, sessionId)
        }
    }

    //------------------------------------------------------------------------------------------//
    // Show Content

    override fun showSubmitting() {
        progressDialog.show()
    }

    override fun hideSubmitting() {
        progressDialog.dismiss()
    }

    override fun onCheckOutSuccess() {
        // progressDialog is assigned only here, so showSubmitting and hideSubmitting need this to
        // have run first.
        progressDialog = ProgressDialog(this)
    }

    override fun showLoading() {
        emptyViewConnection.showLoading()
    }

    override fun hideLoading() {
        emptyViewConnection.showContent()
    }

    override fun showError(e: Throwable) {
        Logger.error(e.message.toString())
        ServiceResult.onThrowableException(this, e)
    }
    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, dataManager)
    }

    override fun onQrCodeClicked() {

    }

    override fun onSessionRemoved(sessionId: Int) {

    }

    /**
     * A dialog dismissed after success reloads the session so the screen shows the new state.
     */
    override fun onDismissedAfterSuccess() {
        loadSessionDetail()
    }

    //------------------------------------------------------------------------------------------//
    // Session

    override fun onSessionLoaded(session: Session) {
        // Once a session arrives, its QR code is requested by class id and session id, again only
        // when a connection is available.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)){
            presenter.loadQrCode(classes.id, session.id)
        }
    }

    override fun showSessionDetail(session: Session) {
        // session is assigned only here, so onChildItemClicked, onLabelClick and onJoin need this
        // to have run first.
        this@SessionDetailActivity.session = session
        bindSession(dataManager, session)
        setupRecyclerView()
    }

    override fun openContent(totalLearn: Int, requiredLearn: Int, requiredLearnPass: Int, totalScoreLearn: Int, requiredScoreLearn: Int, requiredScoreLearnPass: Int, totalQuiz: Int, requiredQuiz: Int, materials: ArrayList<Material>?) {
        presenterFile.setParams(0, sectionId = requiredLearnPass, lessonId = totalScoreLearn, courseId = requiredScoreLearn, slotId = totalQuiz, isReadOnly = isFromSchedule, materials = null)
    }

    fun bindSession(dataManager: DataManager, session : Session){
        adapter.setup(this, dataManager, classes, session,isFromSchedule, learningPathType)
        adapter.setSlotItemClickListener(this)
        adapter.setQrCodeClickListener(this)
        adapter.setConferenceClickListeners(this, this)
    }

    override fun onChildItemClicked(classesItem: Classes?, course: Course?, onboard: Onboard?, material: Material, slot: Slot, isScored: Boolean?) {
        // Does nothing when classesItem is null; otherwise the slot content opens with the same
        // schedule and learning-path context as this screen.
        classesItem?.let { SlotContentHelper.openSlotContent(this, it, material, slot, this, isFromSchedule, learningPathId, learningPathSectionId, mSessionMaterial = session.material_data2) }
    }

    override fun onClassesUpdated() {
        val bottomLayout = layoutBottom
        val tvBottomName = tvNameBottom
        val btnBottom = btnBottom
        setupClassBottom(bottomLayout, tvBottomName, btnBottom, classes, dataManager, this)
    }

    fun setupRecyclerView(){
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    //--------------------------------------------------------------------------------------------//
    // Conference

    override fun onLabelClick(sessionType: String) {
        if (isFromSchedule){
            // A screen opened from a schedule loads live detail with the learning-path ids as
            // well; both branches need session.live to be non-null.
            presenter.loadScheduleLiveDetail(learningPathId, learningPathSectionId, classes.id, session.id, session.live!!.id)
        }else {
            presenter.loadLiveDetail(classes.id, session.id, session.live!!.id)
        }
    }

    override fun showLiveDetail(live : Live) {
        // Needs live.parent_content to be non-null.
        LiveChatActivity.startWithParent(this, classes.id, live.parent_content!!, live, isFromSchedule, learningPathId, learningPathSectionId)
    }

    override fun onJoin(type: String) {
        // Only the exact type "check_out" checks out; every other value takes the check-in path.
        val isCheckOut = type == "check_out"
        if (isCheckOut){
            presenter.checkOut(classes.id, session.id)
        }else {
            // The flag is set before the browser opens, so the onResume that follows the return
            // reloads the detail.
            isWaitingForReturn = true
            presenter.checkIn(classes.id, session.id)
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(session.url))
            startActivity(browserIntent)
        }
    }

    override fun showCheckError(message : String){
        val checkInDialog = CheckInDialog(this, dataManager)
        checkInDialog.show(CheckInDialog.getCheckOutFailedState() , message, this)
    }

    override fun showCheckInPopup(type : String, message : String?){
        // For example, "check_out_complete" and an unknown type such as "check_in" both show the
        // check-out state with the message, or "" when it is null, while "already_check_out" shows
        // its own state with no message.
        when(type){
            "check_out_complete"->{
                val checkInDialog = CheckInDialog(this, dataManager)
                checkInDialog.show(CheckInDialog.getCheckOutState(), message?:"", this)
            }
            "already_check_out"->{
                val checkInDialog = CheckInDialog(this, dataManager)
                checkInDialog.show(CheckInDialog.getAlreadyCheckOutState(), clickListener = this)
            }
            else ->{
                val checkInDialog = CheckInDialog(this, dataManager)
                checkInDialog.show(CheckInDialog.getCheckOutState(), message?:"", this)
            }
        }
    }

    override fun onDismissedAfterFailure() {

    }

    override fun onOption(option: Int) {
        // Option 1 ends this screen with requestCode 101; the 999 branch of onActivityResult
        // passes that value on and finishes each screen in turn.
        if (option == 1) {
            val intent = Intent()
            intent.putExtra("requestCode", 101)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        // Back reports RESULT_OK with the 102 data passed up from a nested session, if any.
        // Otherwise there is no data, so a caller handling 999 the way this class does reads the
        // default and takes its reload branch.
        setResult(RESULT_OK, pendingResult)
        super.onBackPressed()
    }

    override fun showQrCode(qrCode: BaseQrCode) {
        // Stored so that saveQrCodeImage can read its qr_code value after the dialog returns a
        // bitmap.
        this@SessionDetailActivity.qrCode = qrCode
        val dialog = QrCodeDialog(this, dataManager, qrCode)
        dialog.show(this)
    }

    override fun onSave(bitmap: Bitmap) {
        qrCodeBitmap = bitmap
        val granted = PermissionHelper.isStorageGranted(this)
        if (!granted) {
            // Runtime permission requests exist only from API 23, so the call is guarded; on a
            // grant, onRequestPermissionsResult with code 11 saves the image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PermissionHelper.getStoragePermissions(), 11)
            }
        } else {
            saveQrCodeImage()
        }
    }

    override fun onOptionCancel() {

    }

    private fun saveQrCodeImage() {
        // Needs both showQrCode and onSave to have run, because qrCode and qrCodeBitmap are
        // lateinit.
        val uri: Uri = Uri.parse(qrCode.qr_code)
        MediaFileUtils.saveBitmapToDownloads(this, qrCodeBitmap, uri)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            103 -> {
                if (resultCode == Activity.RESULT_OK) {
                    layoutBottom.visibility = View.GONE
                    loadSessionDetail()
                }
            }
            999 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val returnIntent = Intent()
                    // A missing extra reads as 999, which falls through to the reload branch; for
                    // example, an empty result with RESULT_OK reloads, 101 finishes, and 102 keeps
                    // this screen open.
                    val option = data?.getIntExtra("requestCode", 999)
                    if (option != null && option == 101) {
                        returnIntent.putExtra("requestCode", 101)
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    } else if (option != null && option == 102) {
                        returnIntent.putExtra("requestCode", 102)
                        pendingResult = returnIntent
                        // The 102 result is set at once and also kept in pendingResult, so the
                        // caller receives it whether this screen later finishes through back or by
                        // another path.
                        setResult(RESULT_OK, returnIntent)
                    } else {
                        layoutBottom.visibility = View.GONE
                        loadSessionDetail()
                    }
                }
            }
        }
    }

    companion object {
        fun startSession(activity: Activity, mClasses: Classes, sessionId : Int,
                         isFromSchedule: Boolean = false, learningPathType : Int = 0, learningPathId: Int = 0, learningPathSectionId: Int = 0){
            val intent = Intent(activity, SessionDetailActivity::class.java)
            intent.putExtra("ARGS_CLASSES", mClasses)
            intent.putExtra("EXTRAS_SESSION_ID", sessionId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            // Launching with 999 sends this screen's result back to the caller's onActivityResult
            // under the same code that this class handles for its own nested sessions.
            activity.startActivityForResult(intent,999)
        }
    }

}
