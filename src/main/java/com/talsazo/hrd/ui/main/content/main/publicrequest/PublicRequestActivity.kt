/*
 * Shows one public request together with its learning result as a list form, and lets the user
 * attach, download, delete and submit files and answers for it. onCreate injects the presenters,
 * reads the two ids from the intent and asks the presenter for the content. The presenter answers
 * through the view callbacks, and showPublicRequest stores the request and result and then runs
 * refreshForm. refreshForm recomputes which required answers are filled and either updates the
 * list adapter or builds it the first time. Picked files pass a permission check, the file picker,
 * a size check and a multipart upload, and a successful upload triggers a reload.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest

import app.learning.LearningResultHolder as SolvoFenForm
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ExamConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.minor.attachment.AttachmentAdapter
import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.UriPathResolver
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import util.FileHashUtil
import java.io.File
import java.util.HashMap
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import logging.Logger
import app.solvofen.upload.PublicRequestAdapter
import app.solvofen.upload.PublicRequestView
import app.solvofen.upload.UploadPresenter

/**
 * The activity is itself the presenter view and the listener for the form, the attachment list and
 * both dialogs, so setupAttachmentAdapter can hand `this` to the adapter for all three listener
 * slots.
 */
class PublicRequestActivity : BaseMvpActivity(), PublicRequestView, SolvoFenForm.UploadListener,
    AttachmentAdapter.AttachmentClickListener, ConfirmDialog2.ConfirmListener, ExamConfirmDialog.ClickListener,
    SolvoFenForm.TextChangeListener {

    @Inject
    lateinit var presenter: UploadPresenter

    @Inject
    lateinit var adapter: PublicRequestAdapter

    /**
     * Handles attachment downloads and also receives the permission result for request code 9.
     */
    @Inject
    lateinit var presenterFile: DownloadFileListener

    /**
     * Private and assigned only in setDataManager, so the network checks, dialogs and toolbar
     * setup need that callback to have run first.
     */
    private lateinit var mDataManager: DataManager

    private lateinit var attachmentAdapter: AttachmentAdapter
    private var pickerListener: SolvoFenForm.UploadListener? = null

    /**
     * Both ids are read from the intent extras and stay 0 if the extras are missing; learningId
     * keys every upload, delete, download and submit call.
     */
    private var requestId: Int = 0
    private var learningId: Int = 0

    /**
     * These hold the values captured by onUploadFile and are later sent by onSubmit, keeping these
     * defaults until that callback runs.
     */
    private var note: String = ""
    private var rating = 1
    private var instructor: String = ""


    /**
     * Both are assigned in showPublicRequest before refreshForm reads them, so refreshForm must
     * not run earlier.
     */
    private lateinit var mPublicRequest: PublicRequest
    private var surveyList: SurveyList? = null
    private lateinit var mLearningResult: LearningResult
    /**
     * Becomes true once setupAttachmentAdapter has run, and decides whether refreshForm updates
     * the adapter or builds it.
     */
    private var adapterReady = false

    /**
     * Maps answer keys to their answers; callbacks replace the whole map, and refreshForm adds or
     * removes the attachment key itself.
     */
    private var formInfo = HashMap<String, Any>()
    private var canSubmit = false

    /**
     * Passed to loadContentDetail on the next reload and cleared after an update pass in
     * showPublicRequest.
     */
    private var fileUploaded = false

    /**
     * Assigned only in onUploadCancel, so onRefresh and showEmpty need that callback to have run
     * first.
     */
    private lateinit var mDialogProgressCustom: ProgressDialog

    /**
     * Comes from the last onAttachmentClick and is shown or hidden by onActivityResult depending
     * on the picked file's size.
     */
    private lateinit var tvLimited: TextView

    companion object {
        private const val EXTRAS_PUBLIC_REQUEST_ID = "EXTRAS_PUBLIC_REQUEST_ID"
        private const val EXTRAS_PUBLIC_LEARNING_ID = "EXTRAS_PUBLIC_LEARNING_ID"

        /**
         * These keys are matched against the learning result's require_answer_list and used as
         * keys in formInfo.
         */
        private const val LEARNING_RESULT_ATTACHMENT = "learning_result_attachment"
        private const val LEARNING_RESULT_INSTRUCTOR = "learning_result_instructor"
        private const val LEARNING_RESULT_COMMENT = "learning_result_comment"

        /**
         * Codes 9 and 10 both request storage permissions, but 9 is routed to the download
         * presenter and 10 reopens the file picker.
         */
        private const val FILE_PICKER_REQUEST_CODE = 877
        private const val EXAM_REQUEST_CODE = 999
        private const val WRITE_STORAGE_PERMISSION_REQUEST_CODE = 9
        private const val WRITE_STORAGE_PERMISSION_ATTACHMENT_REQUEST = 10

        fun createIntent(activity: Activity, requestId: Int,
                         learningId: Int): Intent {
            val intent = Intent(activity, PublicRequestActivity::class.java)
            intent.putExtra(EXTRAS_PUBLIC_REQUEST_ID, requestId)
            intent.putExtra(EXTRAS_PUBLIC_LEARNING_ID, learningId)
            return intent
        }

        fun start(activity: Activity, requestId: Int, learningId: Int) {
            val intent = createIntent(activity, requestId, learningId)
            activity.startActivity(intent)
        }
    }

    override fun onOptionCancel() {}
    /**
     * Besides storing the manager, this tints the toolbar with the header colour it carries.
     */
    override fun setDataManager(dataManager: DataManager) {
        this.mDataManager = dataManager
        val appBar = findViewById<Toolbar>(ViewIds.toolBar)
        setBackgroundColorHex(appBar, dataManager.headerBackgroundColor)
    }

    override fun onRefresh() {
        mDialogProgressCustom.show()
    }

    override fun onUploadCancel() {
        mDialogProgressCustom = ProgressDialog(this)
    }

    /**
     * Resets the toolbar with a single space as its title.
     */
    override fun onUploadReset() {
        val appBar = findViewById<Toolbar>(ViewIds.toolBar)
        setupToolbar(appBar, " ", mDataManager)
    }

    /**
     * If the layout has no EmptyView, the safe call makes this and hideLoading do nothing.
     */
    override fun showLoading() {
        findViewById<EmptyView>(ViewIds.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(ViewIds.emptyView)?.showContent()
    }

    override fun showEmpty() {
        mDialogProgressCustom.dismiss()
    }

    override fun showContent() {
        attachmentAdapter.filterBySource()
    }

    /**
     * Logs the error message, shows it as a toast, then passes the throwable on for the shared
     * error handling.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    public override fun onRetry() {
        loadPublicRequest()
    }

    public override fun showProgress(id: Int) {
        ServiceResult.onAlertError(this, id, mDataManager)
    }

    /**
     * The delete request goes out only when the network check passes; otherwise nothing is sent.
     */
    override fun onRemoveAttachment(index: Int) {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.deleteUpload(learningId, index)
        }
    }

    /**
     * Stores the answers for onSubmit, then opens the exam confirm dialog with the current upload
     * list, which must not be null here.
     */
    override fun onUploadFile(rating: Int, instructor: String, note: String) {
        this.note = note
        this.instructor = instructor
        this.rating = rating
        val dialog = ExamConfirmDialog(this, mDataManager)
        dialog.show(this, mLearningResult.upload_list!!)
    }

    override fun showStatus(position: Int) {
        attachmentAdapter.removeById(position)
    }

    override fun onOption(position: Int) {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.clearAllUploads(learningId)
        }
    }

    /**
     * The uploaded attachment itself is ignored; only the flag is set so the reload tells the
     * presenter a file was just uploaded.
     */
    override fun showUploadedFile(fileUploaded: BaseAttachment) {
        this.fileUploaded = true
        loadPublicRequest()
    }

    override fun onFormUpdated(formInfo: HashMap<String, Any>) {
        this.formInfo = formInfo
        refreshForm()
    }

    override fun onFormSubmitted(formInfo: HashMap<String, Any>) {
        this.formInfo = formInfo
        refreshForm()
    }

    /**
     * The dialog's result arrives through the ConfirmListener callbacks implemented here.
     */
    override fun onUploadClick() {
        ConfirmDialog2(this, mDataManager).show(4, this)
    }

    /**
     * Recomputes canSubmit from the required answers. For example, with require_answer_list
     * [instructor, attachment], one upload and formInfo {instructor: "A"}, the attachment key is
     * set true, both checks pass and canSubmit is true. If instructor is "" instead, the loop
     * stops there and canSubmit is false.
     */
    private fun refreshForm() {
        val requireAnswers = mLearningResult.require_answer_list
        val attachmentInfoValid = requireAnswers.filter { it ==  LEARNING_RESULT_ATTACHMENT }.isNotEmpty()
        val surveyRequireIds = listOf(
            LEARNING_RESULT_INSTRUCTOR,
            LEARNING_RESULT_COMMENT,
            LEARNING_RESULT_ATTACHMENT
        )
        // Only these three keys take part in the check; any other required entries are ignored.
        val requireSurveyList = requireAnswers.filter { it in surveyRequireIds }
        // The attachment key is present only when an attachment is required and at least one
        // upload exists, so a missing upload counts as an unanswered question.
        if (attachmentInfoValid) {
            if (mLearningResult.upload_list!!.size > 0) {
                formInfo[LEARNING_RESULT_ATTACHMENT] = true
            } else {
                formInfo.remove(LEARNING_RESULT_ATTACHMENT)
            }
        } else {
            formInfo.remove(LEARNING_RESULT_ATTACHMENT)
        }
        // Submitting needs every required answer to hold a non-empty value
        var isEnableQuestionList = requireSurveyList.isEmpty()
        // With an empty formInfo the loop is skipped, so canSubmit stays false whenever any
        // required key exists.
        if (formInfo.isNotEmpty()) {
            for (id in requireSurveyList) {
                // The flag is overwritten on each pass, and the break keeps the first failing
                // result.
                isEnableQuestionList = formInfo[id] != null && formInfo[id] != ""
                if (!isEnableQuestionList) {
                    break
                }
            }
        }
        canSubmit = isEnableQuestionList
        if (adapterReady) {
            adapter.updateData(
                attachmentAdapter,
                mLearningResult,
                mPublicRequest,
                surveyList,
                formInfo,
                canSubmit
            )
        } else {
            setupAttachmentAdapter()
            setupRecyclerView()
        }
    }

    /**
     * refreshForm has already updated or built the adapter. With isNotUpdate true the adapter is
     * updated again with these objects and the upload flag is cleared; otherwise a fresh
     * AttachmentAdapter and list setup replace the current ones.
     */
    override fun showPublicRequest(
        publicRequest: PublicRequest,
        learningResult: LearningResult,
        isNotUpdate: Boolean
    ) {
        this.mPublicRequest = publicRequest
        this.mLearningResult = learningResult
        refreshForm()
        if (isNotUpdate) {
            adapter.updateData(
                attachmentAdapter,
                learningResult,
                publicRequest,
                surveyList,
                formInfo,
                canSubmit
            )
            fileUploaded = false
        } else {
            setupAttachmentAdapter()
            setupRecyclerView()
        }
    }

    /**
     * Asks the system for any openable file of any MIME type; the choice comes back in
     * onActivityResult under FILE_PICKER_REQUEST_CODE.
     */
    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(intent, FILE_PICKER_REQUEST_CODE)
    }

    /**
     * Keeps the label and form map for later use by onActivityResult. Permissions are requested
     * only on API 23 and above, so on older versions a denied check opens neither the request nor
     * the picker.
     */
    override fun onAttachmentClick(tvLimited: TextView, formInfo: HashMap<String, Any>) {
        this.tvLimited = tvLimited
        this.formInfo = formInfo
        setPickerListener(this)
        if (PermissionHelper.isReadStorageDenied(this) || PermissionHelper.isWriteStorageDenied(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PermissionHelper.getStoragePermissions(),
                    WRITE_STORAGE_PERMISSION_ATTACHMENT_REQUEST)
            }
        } else {
            openFilePicker()
        }
    }

    override fun onDownloadAttachment(position: Int, attachmentName: String) {
        presenterFile.prepareDownload(position, attachmentName, learningId)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            WRITE_STORAGE_PERMISSION_REQUEST_CODE -> {
                presenterFile.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }

            WRITE_STORAGE_PERMISSION_ATTACHMENT_REQUEST -> {
                // Only the first result is checked; an empty result array or a denial leaves the
                // picker closed.
                grantResults.firstOrNull()?.let { result ->
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        openFilePicker()
                    }
                }
            }
        }
    }

    /**
     * Calls the three presenter steps in this order before the first content load.
     */
    fun loadAllData() {
        presenter.onDataReady()
        presenter.onUploadCancelled()
        presenter.resetUploadState()
    }

    fun loadPublicRequest() {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.loadContentDetail(requestId, learningId, fileUploaded)
        }
    }

    /**
     * Must run before loadPublicRequest, which sends both ids.
     */
    fun readExtras() {
        intent.extras?.apply {
            requestId = getInt(EXTRAS_PUBLIC_REQUEST_ID)
            learningId = getInt(EXTRAS_PUBLIC_LEARNING_ID)
        }
    }

    // Sends the whole file as a single resumable chunk
    fun uploadFile(filePath: String, uri: Uri) {
        val file = File(filePath)
        val fileType = UriPathResolver.getMimeType(this, uri)
        val requestFile: RequestBody = file.asRequestBody("*/*".toMediaTypeOrNull())
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val data = HashMap<String, RequestBody>()
        val chunkNumber = "1"
        data["resumableChunkNumber"] = createTextPart(chunkNumber)
        val chunkSize = (1024 * 1024).toString()
        data["resumableChunkSize"] = createTextPart(chunkSize)
        val chunkCurrentSize = file.length().toString()
        data["resumableCurrentChunkSize"] = createTextPart(chunkCurrentSize)
        val totalSize = file.length().toString()
        data["resumableTotalSize"] = createTextPart(totalSize)
        data["resumableType"] = createTextPart(fileType)
        // The identifier joins the byte length and the file hash with a dash, e.g.
        // "3145728-<hash>".
        val identifier = java.lang.String.format("%s-%s", file.length().toString(), FileHashUtil.getHash(file))
        data["resumableIdentifier"] = createTextPart(identifier)
        val filename = file.name
        data["resumableFilename"] = createTextPart(filename)
        val path = file.name
        data["resumableRelativePath"] = createTextPart(path)
        data["resumableTotalChunks"] = createTextPart("1")
        // All parts are built first, and the upload is sent only if the network check passes.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.uploadFile(learningId, file.name, body, data)
        }
    }

    /**
     * Wraps a plain string as a form field body for the multipart request.
     */
    fun createTextPart(string: String): RequestBody {
        return string.toRequestBody("multipart/form-data".toMediaTypeOrNull())
    }

    /**
     * Sends the note, rating and instructor from the last onUploadFile, or the initial "", 1 and
     * "" if that never ran.
     */
    override fun onSubmit() {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.submitLearning(learningId, note, rating, instructor)
        }
    }

    /**
     * Every back navigation reports RESULT_OK to the caller.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * A picked file whose path cannot be resolved is silently dropped. Otherwise its byte length
     * is compared with the data manager's limit, and only files within the limit are uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_PICKER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.data?.let { uri ->
                    val path: String = UriPathResolver.getPath(this, uri) ?: return@let
                    val file = File(path)
                    val size = file.length().toDouble()
                    if (size > mDataManager.limitUploadFileSize) {
                        tvLimited.visibility = View.VISIBLE
                    } else {
                        tvLimited.visibility = View.GONE
                        val filePath = "$path"
                        uploadFile(filePath, uri)
                    }
                }
            }
        } else if (requestCode == EXAM_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                loadPublicRequest()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view so presenter callbacks stop reaching this activity.
        presenter.detachView()
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    /**
     * Builds a new attachment adapter, hands it the current request, result, form and submit
     * state, and registers this activity for all three listener slots.
     */
    fun setupAttachmentAdapter() {
        attachmentAdapter = AttachmentAdapter()
        adapter.initialize(this, mDataManager, attachmentAdapter, mLearningResult, mPublicRequest, surveyList, formInfo, canSubmit)
        adapter.setListeners(this, this, this)
        adapterReady = true
    }

    /**
     * Shows the main list with a vertical layout and hides the secondary rvItem list in the same
     * layout.
     */
    fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
        recyclerView?.visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.rvItem)?.visibility = View.GONE
    }

    fun setPickerListener(listener: SolvoFenForm.UploadListener) {
        this.pickerListener = listener
    }

    /**
     * Injection must come before attachView and attach, and the extras must be read before the
     * load calls that use the ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterFile.attach(this, lifecycle, downloadType = 1)
        readExtras()
        loadAllData()
        loadPublicRequest()
    }

    /**
     * The home button goes through onBackPressed, so it also sets RESULT_OK, and the superclass
     * result is still returned.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
