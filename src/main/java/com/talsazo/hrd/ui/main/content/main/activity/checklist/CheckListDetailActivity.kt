/*
 * Shows one checklist of an activity as a list and lets the user attach files, remove or clear
 * uploads, submit a note, show and save a check-in QR code, and download attachments. Every server
 * action picks one of six presenter variants from which of courseId, onboardId and learningPathId
 * are non-zero, testing them in the same order each time. A picked file is copied locally and
 * size-checked, then MaterialViewModel requests an upload URL; the path from the observed
 * downloadUrl LiveData is registered through the presenter, and the checklist reloads. onCreate
 * must read the intent extras before loadData and refreshChecklist, since both rely on them.
 */
package com.talsazo.hrd.ui.main.content.main.activity.checklist

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attachment.AttachmentAdapter
import app.checklist.AttachmentViewHolder
import app.checklist.ChecklistViewHolder
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.currentMonth
import com.talsazo.core.utils.extension.currentYear
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ExamConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.QrCodeDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.viewmodel.MaterialViewModel
import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.FileUtils
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.storage.model.ACL
import com.talsazo.storage.model.request.UploadUrlRequest
import com.santalu.emptyview.EmptyView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

/**
 * Screen controller for one checklist. It implements CheckListView for the presenter's callbacks
 * and the listener interfaces of the attachment holders, checklist rows and dialogs, so all their
 * clicks land here. The ids read from the intent decide which endpoint family every request uses.
 */
class CheckListDetailActivity : BaseMvpActivity(), CheckListView,
    AttachmentViewHolder.AttachmentActionListener,
    ChecklistViewHolder.ChecklistActionListener,
    QrCodeDialog.ClickListener,
    ConfirmDialog2.ConfirmListener,
    AttachmentAdapter.AttachmentListener,
    ExamConfirmDialog.ClickListener {

    /**
     * Receives every load, upload, delete, clear, submit and QR request. It is attached in
     * onCreate and detached in onDestroy.
     */
    @Inject
    lateinit var presenter: ChecklistPresenter

    /**
     * Row adapter for the checklist. It is rebound with the latest CheckList and a fresh
     * attachment adapter each time showCheckList runs.
     */
    @Inject
    lateinit var adapter: CheckListAdapter

    /**
     * Handles file downloads. It is attached in onCreate with this lifecycle and receives the
     * permission results for request code 9.
     */
    @Inject
    lateinit var presenterFile: DownloadFileListener

    /**
     * Set by attachDataManager and used for the toolbar colour, network checks, dialogs and the
     * upload size limit.
     */
    private lateinit var dataManager: DataManager

    /**
     * Latest checklist from showCheckList. onSubmitNote reads its upload_list, so a checklist must
     * have loaded first.
     */
    private lateinit var checkList: CheckList

    /**
     * Read from EXTRAS_ACTIVITY in readIntentExtras. Its enroll_condition decides whether the
     * bottom bar is set up or hidden.
     */
    private lateinit var activity: Activity

    /**
     * Sent with activityId on every request as the checklist being shown.
     */
    private var checklistId: Int = 0

    private var activityId: Int = 0

    /**
     * The context ids below default to 0, and 0 means the context is absent. The routing in
     * refreshChecklist, uploadFile, onSubmit and the other request methods tests only courseId,
     * onboardId and learningPathId against 0.
     */
    private var courseId: Int = 0

    private var courseSectionId: Int = 0

    /**
     * Tested before learningPathId in every routing chain, so when both are non-zero the onboard
     * variant is used.
     */
    private var onboardId: Int = 0

    private var onboardSectionId: Int = 0

    private var learningPathId: Int = 0

    private var learningPathSectionId: Int = 0

    /**
     * Passed along only with the learning path variants.
     */
    private var learningPathType: Int = 0

    /**
     * Sent with every presenter variant except the plain activity one, and passed to
     * InspectorListActivity. In downloadFile, only the learning path without course branch passes
     * it.
     */
    private var slotId: Int = 0

    /**
     * Created in initProgressDialog; showError() and showDownloadProgress use it.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Kept by onSave so a save deferred until permission result 11 still has the bitmap.
     */
    private lateinit var qrCodeBitmap: Bitmap

    /**
     * Set by showQrCode. saveQrCodeImage parses its qr_code into the Uri handed to MediaFileUtils.
     */
    private lateinit var qrCode: BaseQrCode

    /**
     * Replaced on each initAdapter call. updateProgress and finishView act on the current one and
     * throw if no checklist has been shown yet.
     */
    private lateinit var adapterAttachment: AttachmentAdapter

    /**
     * Stored by setListener; onLimitWarningDismissed passes this activity.
     */
    private var listener: AttachmentViewHolder.AttachmentActionListener? = null

    /**
     * Size warning view handed in by onLimitWarningDismissed. The picker opens only from that
     * method or from its permission result, so this view is set before onActivityResult uses it.
     */
    private lateinit var tvLimited: TextView

    /**
     * Passed to every detail load. It becomes true in setUploadSuccess and is reset to false when
     * showCheckList receives the reloaded checklist.
     */
    private var attachmentSelected = false

    /**
     * Storage path built in onActivityResult for the picked file and read later in uploadFile.
     * Each new pick overwrites it, so it matches only the latest request.
     */
    private var uploadPath: String? = null

    /**
     * Saved by onSubmitNote and sent by onSubmit.
     */
    private var note = ""

    /**
     * Provided by Koin. Its requestUploadUrl result arrives on downloadUrl, which subscribeAll
     * observes.
     */
    private val viewModel: MaterialViewModel by viewModel()

    /**
     * The layout comes from com.talsazo.kha.R, while the view ids used in this class come from
     * com.talsazo.hrd.R.
     */
    override fun getLayoutResId(): Int = com.talsazo.kha.R.layout.view_recyclerview_toolbar_bottom_click

    /**
     * Keeps the DataManager and tints the toolbar with its header colour, so the toolbar must
     * already be inflated when this runs.
     */
    override fun attachDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        findViewById<Toolbar>(R.id.toolBar).setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
    }

    /**
     * Links the second half of the upload: each value posted to downloadUrl becomes an uploadFile
     * call.
     */
    override fun subscribeAll() {
        observeLiveData(viewModel.downloadUrl, ::handleUploadMultiple)
    }

    /**
     * Asks the presenter for data manager binding, toolbar set-up and progress dialog creation in
     * that order, then handles the bottom bar. activity must already be read from the extras.
     */
    fun loadData() {
        presenter.bindDataManager()
        presenter.initToolbar()
        presenter.initProgressDialog()

        // The !! throws if enroll_condition is null. On a waitlist condition the presenter is
        // asked to set up the bottom bar, which fills it; otherwise nothing fills it and it is hidden.
        val enrollCondition = activity.enroll_condition!!
        if (EnrollmentStatusHelper.isWaitlistCondition(enrollCondition)) {
            presenter.setupBottomBar()
        } else {
            findViewById<LinearLayout>(R.id.layoutBottom).visibility = View.GONE
        }
    }

    /**
     * Uses an empty title and a non-scrolling toolbar.
     */
    override fun initToolbar() {
        setupToolbarNoScroll(findViewById<Toolbar>(R.id.toolBar), "", dataManager)
    }

    /**
     * The safe call skips the loading state when the layout has no emptyView; hideLoading does the
     * same for the content state.
     */
    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    /**
     * Logs and toasts the message, then lets ServiceResult handle the throwable with this activity
     * as context.
     */
    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showToast(error.message.toString())

        ServiceResult.onThrowableException(this, error)
    }

    override fun setupBottomBar() {
        // The bottom action bar is set up only for a waitlist condition; otherwise this does
        // nothing here.
        val enrollCondition = activity.enroll_condition!!
        if (EnrollmentStatusHelper.isWaitlistCondition(enrollCondition)) {
            setupActivityBottom(
                findViewById<LinearLayout>(R.id.layoutBottom),
                findViewById<TextViewCustom>(R.id.tvNameBottom),
                findViewById<ButtonCustom>(R.id.btnBottom),
                activity,
                dataManager,
                this
            )
        }
    }

    /**
     * Retry repeats the same routed detail load that runs at start-up.
     */
    override fun showRetry() {
        refreshChecklist()
    }

    override fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
    }

    /**
     * Tells the current attachment adapter that its upload has finished.
     */
    override fun finishView() {
        adapterAttachment.completeUpload()
    }

    override fun showError() {
        progressDialog.show()
    }

    override fun showDownloadProgress() {
        progressDialog.dismiss()
    }

    /**
     * Entry point for each loaded checklist. It clears attachmentSelected, stores the data, builds
     * a new attachment adapter and rebinds the list, so each reload replaces the previous adapter
     * state.
     */
    override fun showCheckList(checkList: CheckList) {
        attachmentSelected = false
        this.checkList = checkList
        initAdapter()
        setupRecyclerView()
    }

    /**
     * The layout holds two lists: rv_master shows the checklist and recyclerView is hidden.
     */
    fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_master)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        recyclerView.setOnTouchListener { view, motionEvent ->
            onRootTouched(view, motionEvent)
        }
    }

    /**
     * Returns false for every action, so the list's own scrolling and child clicks still get the
     * event. On ACTION_UP it also hides the soft keyboard through rootView.
     */
    private fun onRootTouched(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                return false

            }
            MotionEvent.ACTION_UP -> {
                val rootView = findViewById<RelativeLayout>(R.id.rootView)
                KeyboardUtils.hideKeyboard(this, rootView)
                return false
            }
        }
        return false
    }

    /**
     * Forwards the upload position to the current attachment adapter.
     */
    override fun updateProgress(uploadPosition: Int) {
        adapterAttachment.updateProgress(uploadPosition)
    }

    /**
     * Follows the same branch order as refreshChecklist but makes one sixteen-argument positional
     * call. Positions six to thirteen carry courseId, courseSectionId, onboardId,
     * onboardSectionId, learningPathId, learningPathSectionId, learningPathType and slotId, with 0
     * for every unused context. For example, onboardId 4 with courseId 0 takes the second branch,
     * which sends 4 and its section id and zeros for the course and learning path slots.
     */
    override fun downloadFile(uploadPosition: Int, fileName: String) {

        if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
            presenterFile.prepareDownload(
                uploadPosition, fileName, 0,
                activityId, checklistId, 0, 0, 0,
                0, 0, 0, 0, 0,
                "", "", null
            )
        } else if (onboardId != 0 && courseId == 0) {
            presenterFile.prepareDownload(
                uploadPosition, fileName, 0,
                activityId, checklistId, 0, 0, onboardId,
                onboardSectionId, 0, 0, 0, 0,
                "", "", null
            )
        } else if (onboardId != 0 && courseId != 0) {
            presenterFile.prepareDownload(
                uploadPosition, fileName, 0,
                activityId, checklistId, courseId, courseSectionId, onboardId,
                onboardSectionId, 0, 0, 0, 0,
                "", "", null
            )
        } else if (learningPathId != 0 && courseId != 0) {
            presenterFile.prepareDownload(
                uploadPosition, fileName, 0,
                activityId, checklistId, courseId, courseSectionId, 0,
                0, learningPathId, learningPathSectionId, learningPathType, 0,
                "", "", null
            )
        } else if (learningPathId != 0 && courseId == 0) {
            // Only this branch fills the slotId position; the others send 0 there.
            presenterFile.prepareDownload(
                uploadPosition, fileName, 0,
                activityId, checklistId, 0, 0, 0,
                0, learningPathId, learningPathSectionId, learningPathType, slotId,
                "", "", null
            )
        } else {
            presenterFile.prepareDownload(
                uploadPosition, fileName, 0,
                activityId, checklistId, courseId, courseSectionId, 0,
                0, 0, 0, 0, 0,
                "", "", null
            )
        }
    }

    /**
     * Keeps the QR code for a later save, then opens QrCodeDialog with it.
     */
    override fun showQrCode(mQrcode: BaseQrCode) {
        qrCode = mQrcode
        QrCodeDialog(this, dataManager, mQrcode)
            .show(this)
    }

    /**
     * Handles two request codes. 877 is the file picker result from openFilePicker; 999 is a
     * result returned by a child screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 877 && resultCode == RESULT_OK) {
            val mediaUri = data?.data
            mediaUri?.let { mUri ->

                val file = mUri.copyUriToFile(this, true) ?: return@let
                val mimeType =
                    file?.let { FileUtils.getMimeTypeFromFile(it) }
                // Builds a unique storage key under learn/activity, the current year and month,
                // and a random UUID. The extension is the MIME subtype, so image/png gives .png.
                uploadPath =
                    "learn/activity/${currentYear()}/${currentMonth()}/${UUID.randomUUID()}." + mimeType?.split(
                        "/"
                    )?.last()
                val uploadUrlRequest = UploadUrlRequest(
                    ACL.Public.value,
                    contentType = mimeType,
                    filePath = uploadPath
                )

                // The file length is compared directly with the configured limit. Over the limit,
                // only the warning shows and nothing is requested; otherwise the warning hides and
                // the upload URL request starts.
                val fileSize = file!!.length().toDouble()
                if (fileSize > dataManager.getLimitUploadFileSize()) {
                    tvLimited.visibility = View.VISIBLE
                } else {
                    tvLimited.visibility = View.GONE
                    // The reply arrives through viewModel.downloadUrl, which subscribeAll routes
                    // to uploadFile.
                    viewModel.actions.requestUploadUrl(uploadUrlRequest, file)
                }
            }
        } else if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                val intent = Intent()
                val requestCodeReceived = data?.getIntExtra(
                    "requestCode",
                    999
                )
                requestCodeReceived?.let {
                    if (it == 101) {
                        intent.putExtra(
                            "requestCode",
                            101
                        )
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Marks that an attachment was just added and reloads, so that load request carries
     * attachmentSelected as true.
     */
    override fun setUploadSuccess(attachment: BaseAttachment?) {
        attachmentSelected = true
        refreshChecklist()
    }

    /**
     * A null path becomes an empty file name rather than cancelling the upload.
     */
    private fun handleUploadMultiple(path: String?) {
        uploadFile(path ?: "")
    }

    /**
     * Registers the uploaded file with the presenter variant for the current context. It passes
     * the name from downloadUrl and the uploadPath stored at pick time, and sends nothing when
     * checkNetworkAvailable returns false.
     */
    fun uploadFile(fileName: String) {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                presenter.uploadActivityChecklistFile(
                    activityId,
                    checklistId,
                    fileName,
                    uploadPath ?: ""
                )
            } else if (onboardId != 0 && courseId == 0) {
                presenter.uploadOnboardSectionChecklistFile(
                    onboardId,
                    onboardSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    fileName,
                    uploadPath ?: ""
                )
            } else if (onboardId != 0 && courseId != 0) {
                presenter.uploadOnboardSectionCourseChecklistFile(
                    onboardId,
                    onboardSectionId,
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    fileName,
                    uploadPath ?: ""
                )
            } else if (learningPathId != 0 && courseId != 0) {
                presenter.uploadLearningPathSectionCourseChecklistFile(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    fileName,
                    uploadPath ?: ""
                )
            } else if (learningPathId != 0 && courseId == 0) {
                presenter.uploadLearningPathSectionChecklistFile(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    slotId,
                    activityId,
                    checklistId,
                    fileName,
                    uploadPath ?: ""
                )
            } else {
                presenter.uploadCourseSectionChecklistFile(
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    fileName,
                    uploadPath ?: ""
                )
            }
        }
    }

    /**
     * Starts an attachment pick. It keeps the warning view for the later size check, then opens
     * the picker if storage access is granted, or asks with request code 10, whose grant opens the
     * picker. Below API 23 a denied check leads to nothing.
     */
    override fun onLimitWarningDismissed(tvLimited: TextView) {
        this.tvLimited = tvLimited
        setListener(this)
        if (PermissionHelper.isReadStorageDenied(this) || PermissionHelper.isWriteStorageDenied(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    PermissionHelper.getStoragePermissions(),
                    10
                )
            }
        } else {
            openFilePicker()
        }
    }

    /**
     * Row clicks need no action here.
     */
    override fun onChecklistClick(position: Int) {

    }

    /**
     * Opens the inspector list using the clicked row's id together with the screen's activityId
     * and slotId.
     */
    override fun onInspectorClick(checkList: CheckList) {
        InspectorListActivity.start(this, activityId, checkList.id, slotId)
    }

    /**
     * Only stores the note and asks for confirmation; the send happens in onSubmit. The !! throws
     * if upload_list is null.
     */
    override fun onSubmitNote(note: String) {
        this.note = note
        ExamConfirmDialog(this, dataManager).show(this, checkList.upload_list!!)
    }

    /**
     * Sends the stored note through the same six-way routing as refreshChecklist, and only when
     * the network check passes.
     */
    override fun onSubmit() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                presenter.submitActivityChecklist(
                    activityId,
                    checklistId,
                    note
                )
            } else if (onboardId != 0 && courseId == 0) {
                presenter.submitOnboardSectionChecklist(
                    onboardId,
                    onboardSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    note
                )
            } else if (onboardId != 0 && courseId != 0) {
                presenter.submitOnboardSectionCourseChecklist(
                    onboardId,
                    onboardSectionId,
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    note
                )
            } else if (learningPathId != 0 && courseId != 0) {
                presenter.submitLearningPathSectionCourseChecklist(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    note
                )
            } else if (learningPathId != 0 && courseId == 0) {
                presenter.submitLearningPathSectionChecklist(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    slotId,
                    activityId,
                    checklistId,
                    note
                )
            } else {
                presenter.submitCourseSectionChecklist(
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    note
                )
            }
        }
    }

    /**
     * Keeps the bitmap so the permission path can save it later; request code 11 resumes the save
     * in onRequestPermissionsResult.
     */
    override fun onSave(bitmap: Bitmap) {
        qrCodeBitmap = bitmap
        if (PermissionHelper.isStorageGranted(this)) {
            saveQrCodeImage()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    PermissionHelper.getStoragePermissions(),
                    11
                )
            }
        }
    }

    /**
     * Type 1 closes this screen with requestCode 101 in the result, the same signal
     * onActivityResult passes up for 999. Type 4, the number onClearAll gives ConfirmDialog2.show,
     * clears all uploads through the matching context variant. Other types do nothing.
     */
    override fun onOption(type: Int) {
        when (type) {
            1 -> {
                val intent = Intent()
                intent.putExtra("requestCode", 101)
                setResult(RESULT_OK, intent)
                finish()
            }

            4 -> {
                if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
                    if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                        presenter.clearActivityChecklistUploads(
                            activityId,
                            checklistId
                        )
                    } else if (onboardId != 0 && courseId == 0) {
                        presenter.clearOnboardSectionChecklistUploads(
                            onboardId,
                            onboardSectionId,
                            slotId,
                            activityId,
                            checklistId
                        )
                    } else if (onboardId != 0 && courseId != 0) {
                        presenter.clearOnboardSectionCourseChecklistUploads(
                            onboardId,
                            onboardSectionId,
                            courseId,
                            courseSectionId,
                            slotId,
                            activityId,
                            checklistId
                        )
                    } else if (learningPathId != 0 && courseId != 0) {
                        presenter.clearLearningPathSectionCourseChecklistUploads(
                            learningPathId,
                            learningPathSectionId,
                            learningPathType,
                            courseId,
                            courseSectionId,
                            slotId,
                            activityId,
                            checklistId
                        )
                    } else if (learningPathId != 0 && courseId == 0) {
                        presenter.clearLearningPathSectionChecklistUploads(
                            learningPathId,
                            learningPathSectionId,
                            learningPathType,
                            slotId,
                            activityId,
                            checklistId
                        )
                    } else {
                        presenter.clearCourseSectionChecklistUploads(
                            courseId,
                            courseSectionId,
                            slotId,
                            activityId,
                            checklistId
                        )
                    }
                }
            }
        }
    }

    /**
     * Holds the routing shared by every request here. Activity only is used when all three ids are
     * 0; the chain then tries onboard without course, onboard with course, learning path with
     * course and learning path without course, and falls back to course alone. For example,
     * courseId 5 with the others 0 fails every test and reaches the course section call, while
     * onboardId 3 with learningPathId 7 and no course stops at the second test. Offline, nothing
     * is sent.
     */
    fun refreshChecklist() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                presenter.loadActivityChecklistDetail(activityId, checklistId, attachmentSelected)
            } else if (onboardId != 0 && courseId == 0) {
                presenter.loadOnboardSectionChecklistDetail(
                    onboardId,
                    onboardSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    attachmentSelected
                )
            } else if (onboardId != 0 && courseId != 0) {
                presenter.loadOnboardSectionCourseChecklistDetail(
                    onboardId,
                    onboardSectionId,
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    attachmentSelected
                )
            } else if (learningPathId != 0 && courseId != 0) {
                presenter.loadLearningPathSectionCourseChecklistDetail(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    attachmentSelected
                )
            } else if (learningPathId != 0 && courseId == 0) {
                presenter.loadLearningPathSectionChecklistDetail(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    slotId,
                    activityId,
                    checklistId,
                    attachmentSelected
                )
            } else {
                presenter.loadCourseSectionChecklistDetail(
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    attachmentSelected
                )
            }
        }
    }

    override fun onDismiss() {

    }

    /**
     * Sends a delete for the upload identified by selectedChecklistId through the context's delete
     * variant, while checklistId stays the screen's checklist.
     */
    override fun submitChecklist(selectedChecklistId: Int) {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                presenter.deleteActivityChecklistUpload(
                    activityId,
                    checklistId,
                    selectedChecklistId
                )
            } else if (onboardId != 0 && courseId == 0) {
                presenter.deleteOnboardSectionChecklistUpload(
                    onboardId,
                    onboardSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    selectedChecklistId
                )
            } else if (onboardId != 0 && courseId != 0) {
                presenter.deleteOnboardSectionCourseChecklistUpload(
                    onboardId,
                    onboardSectionId,
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    selectedChecklistId
                )
            } else if (learningPathId != 0 && courseId != 0) {
                presenter.deleteLearningPathSectionCourseChecklistUpload(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    selectedChecklistId
                )
            } else if (learningPathId != 0 && courseId == 0) {
                presenter.deleteLearningPathSectionChecklistUpload(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    slotId,
                    activityId,
                    checklistId,
                    selectedChecklistId
                )
            } else {
                presenter.deleteCourseSectionChecklistUpload(
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checklistId,
                    selectedChecklistId
                )
            }
        }
    }

    /**
     * Hands the error code to ServiceResult.onAlertError with this activity and the DataManager.
     */
    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, dataManager)
    }

    /**
     * Asks for confirmation first; the clearing itself runs in onOption under type 4, the number
     * passed to show here.
     */
    override fun onClearAll() {
        ConfirmDialog2(this, dataManager, "")
            .show(4, this)
    }

    /**
     * Requests the check-in QR code for the clicked row's id through the context's QR variant,
     * with the same routing order as refreshChecklist.
     */
    override fun onCheckInClick(checkList: CheckList) {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                presenter.loadActivityChecklistQrCode(activityId, checkList.id)
            } else if (onboardId != 0 && courseId == 0) {
                presenter.loadOnboardSectionChecklistQrCode(onboardId, onboardSectionId, slotId, activityId, checkList.id)
            } else if (onboardId != 0 && courseId != 0) {
                presenter.loadOnboardSectionCourseChecklistQrCode(
                    onboardId,
                    onboardSectionId,
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checkList.id
                )
            } else if (learningPathId != 0 && courseId != 0) {
                presenter.loadLearningPathSectionCourseChecklistQrCode(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checkList.id
                )
            } else if (learningPathId != 0 && courseId == 0) {
                presenter.loadLearningPathSectionChecklistQrCode(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    slotId,
                    activityId,
                    checkList.id
                )
            } else {
                presenter.loadCourseSectionChecklistQrCode(
                    courseId,
                    courseSectionId,
                    slotId,
                    activityId,
                    checkList.id
                )
            }
        }
    }

    /**
     * The keys must match those written by Starter.start. A missing int extra reads as 0, which
     * the routing treats as an absent context. A missing EXTRAS_ACTIVITY throws at the !!, and
     * with no extras at all activity stays unset and loadData fails.
     */
    fun readIntentExtras() {
        intent.extras?.let {

            activity = it.getParcelable<Activity>("EXTRAS_ACTIVITY")!!
            checklistId = it.getInt("EXTRAS_CHECKLIST_ID")
            activityId = it.getInt("EXTRAS_ACTIVITY_ID")

            courseId = it.getInt("EXTRAS_COURSE_ID")
            courseSectionId = it.getInt("EXTRAS_COURSE_SECTION_ID")

            onboardId = it.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID")

            learningPathId = it.getInt("EXTRAS_LEARNING_PATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNING_PATH_SECTION_ID")
            learningPathType = it.getInt("EXTRAS_LEARNING_PATH_TYPE")

            slotId = it.getInt("EXTRAS_SLOT_ID")
        }
    }

    /**
     * Builds a fresh AttachmentAdapter on each call and hands it, with the lifecycle, to the
     * checklist adapter. This activity is registered for all three listener slots.
     */
    fun initAdapter() {
        adapterAttachment =
            AttachmentAdapter()

        adapter.bind(
            this,
            dataManager,
            activity,
            checkList,
            adapterAttachment,
            lifecycle
        )

        adapter.setListeners(
            this, this,
            this
        )
    }

    /**
     * Code 9 is forwarded to the download helper. Codes 10 and 11 resume the file pick or the QR
     * save, checking only the first result, so a denial just drops the action.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            9 -> {
                presenterFile.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
            10 -> {
                permissions.let {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openFilePicker()
                    }
                }
            }

            11 -> {
                permissions.let {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        saveQrCodeImage()
                    }
                }
            }
        }
    }

    /**
     * Accepts any openable content type; the result returns to onActivityResult under 877.
     */
    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(intent, 877)
    }

    fun setListener(listener: AttachmentViewHolder.AttachmentActionListener) {
        this.listener = listener
    }

    /**
     * Saves the QR code bitmap.
     */
    private fun saveQrCodeImage() {
        // Writes the bitmap to Downloads with the parsed qr_code Uri. showQrCode must have set
        // qrCode before this runs.
        MediaFileUtils.saveBitmapToDownloads(
            this,
            qrCodeBitmap,
            Uri.parse(qrCode.qr_code)
        )
    }

    /**
     * Always reports RESULT_OK with no data, so the caller sees success but no requestCode 101
     * extra.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Detaches this view from the presenter after the platform teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Order matters here. Injection fills the presenter and adapters before attachView, the extras
     * must be read before loadData reads activity, and the first detail load uses the ids just
     * read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterFile.attach(this, lifecycle, null, 0)
        readIntentExtras()
        loadData()
        refreshChecklist()
    }

    /**
     * The toolbar's home arrow follows the same path as back, so it also sets RESULT_OK; the
     * superclass still receives the item afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Keeps the extra keys beside their counterpart in readIntentExtras.
     */
    companion object Starter {

        /**
         * slotId comes before the onboard and learning path ids in this signature, unlike their
         * order in readIntentExtras, so positional calls must follow this list. The screen is
         * started for a result with request code 999.
         */
        fun start(
            activity: android.app.Activity,
            mActivity: Activity,
            checklistId: Int,
            activityId: Int,
            courseId: Int,
            courseSectionId: Int,
            slotId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int
        ) {
            val intent = Intent(activity, CheckListDetailActivity::class.java)
            intent.putExtra("EXTRAS_ACTIVITY", mActivity)
            intent.putExtra("EXTRAS_CHECKLIST_ID", checklistId)
            intent.putExtra("EXTRAS_ACTIVITY_ID", activityId)

            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)

            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)

            intent.putExtra("EXTRAS_LEARNING_PATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNING_PATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_LEARNING_PATH_TYPE", learningPathType)

            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            activity.startActivityForResult(intent, 999)
        }
    }

}
