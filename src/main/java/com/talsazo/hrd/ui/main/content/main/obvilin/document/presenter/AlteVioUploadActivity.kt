/*
 * Lets the user pick a PDF, upload it and then view it, or view a PDF downloaded from a URL. The
 * upload path starts in pickPdfFile, which asks for storage permission and opens a picker. The
 * picker result is copied to a file, and uploadFormFile asks materialViewModel for an upload URL.
 * The URL observer then sends a UGCUploadRequest, and the downloadState observer shows the
 * uploaded file. showError instead asks for a download, whose stream reaches handleDownload.
 * Screen state is shared through viewModel and uploadPath; presenter and viewModel are lateinit,
 * so both must be assigned before initListeners runs.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.currentMonth
import com.talsazo.core.utils.extension.currentYear
import com.talsazo.core.utils.extension.launchFilePicker
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.BaseActivity
import com.talsazo.hrd.custom.dialog.custom.CommonDialog
import com.talsazo.hrd.data.model.request.dashboard.UGCUploadRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.ui.UGCType
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setSwitchColors
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.viewmodel.MaterialViewModel
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.UriPathResolver
import com.talsazo.kha.R
import com.talsazo.storage.model.ACL
import com.talsazo.storage.model.request.UploadUrlRequest
import app.config2.Preferences
import app.ui.binding.DocumentBindingBase
import java.io.File
import java.io.InputStream
import java.util.UUID
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class AlteVioUploadActivity :
    BaseActivity<DocumentBindingBase>(R.layout.activity_material_document_upload),
    AlteVioView {

    /**
     * newIntent stores the document id under "EXTRA_DOCUMENT_ID", the same key readDocumentId
     * reads back; start just launches that intent.
     */
    companion object Launcher {

        fun newIntent(context: Context, documentId: Int): Intent =
            Intent(context, AlteVioUploadActivity::class.java).apply {
                putExtras(Bundle().apply { putInt("EXTRA_DOCUMENT_ID", documentId) })
            }

        fun start(context: Context, documentId: Int) {
            context.startActivity(newIntent(context, documentId))
        }
    }

    // ========================================================================
    // View cache
    // ========================================================================
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    // ========================================================================
    // Presenter / ViewModel
    // ========================================================================
    lateinit var presenter: AlteVioUploadView

    /**
     * Holds the screen state shared by the handlers: the picked and shown files, the download
     * stream, the flags and the current document.
     */
    lateinit var viewModel: DocumentUploadViewModel

    private val preferences: Preferences by inject()
    private val dictionary: Dictionary by inject()

    private val materialViewModel: MaterialViewModel by viewModel()

    // ========================================================================
    // State
    // ========================================================================
    private val commonDialog by lazy { CommonDialog(this) }
    /**
     * Written by uploadFormFile before the URL request and read later by handleUploadMultiple,
     * linking the two upload steps; while still null, orEmpty sends "" as the path.
     */
    private var uploadPath: String? = null

    // ========================================================================
    // Activity Result
    // ========================================================================
    private val pickPdfLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // A cancelled pick or a result without a Uri does nothing; only RESULT_OK with a Uri
            // goes further.
            result.data?.data?.let { uri ->
                val file = uri.copyUriToFile(this, true)
                viewModel.uploadFile = file
                viewModel.refreshState(false)
                // Only a file that was copied starts an upload; a null file shows the invalid-file
                // dialog instead.
                if (file != null) {
                    uploadFormFile(file)
                } else {
                    showInvalidFileDialog()
                }
            }
        }
    }

    // ========================================================================
    // Permission / File picker
    // ========================================================================
    private fun pickPdfFile() {
        // If permission is granted, a single-choice picker opens, limited to application/pdf. If
        // it is denied, a snackbar offers a "Setting" action.
        requestPermissions(
            PermissionHelper.getStoragePermissions().toList(),
            allow = {
                pickPdfLauncher.launchFilePicker(
                    title = "Select Pdf",
                    fileType = "application/pdf",
                    allowMultiple = false,
                    mimeTypes = listOf("application/pdf")
                )
            },
            deny = {
                showSnackbar(
                    "This app needs storage permission to use this feature.",
                    actionText = "Setting"
                ) {
                    // Sends the user to the system settings page so a permission that was refused
                    // can be granted by hand.
                    openAppSettings()
                }
            }
        )
    }

    // ========================================================================
    // Upload flow
    // ========================================================================
    private fun uploadFormFile(file: File) {
        // The MIME type sets both the content type and the file extension. For "application/pdf",
        // splitting on "/" and taking the last part gives "pdf", so the path ends in "<uuid>.pdf".
        // The random UUID gives each upload its own path under the year and month.
        val mimeType = UriPathResolver.getMimeTypeFromFile(file)
        this.uploadPath = "learn/document/${currentYear()}/${currentMonth()}/${UUID.randomUUID()}.${
            mimeType.split("/").last()
        }"
        // The upload URL is requested with a public ACL; the chosen URL comes back through the
        // downloadUrl observer.
        materialViewModel.actions.requestUploadUrl(
            UploadUrlRequest(
                acl = ACL.Public.value,
                contentType = mimeType,
                filePath = uploadPath
            ),
            file
        )
    }

    // ========================================================================
    // UI flags
    // ========================================================================
    private fun setDownloadAllowed(allow: Boolean) {
        // The toolbar is rebuilt each time because its action text depends on isAllowDownload.
        viewModel.isAllowDownload = allow
        updateToolbar()
    }

    // ========================================================================
    // Dialogs
    // ========================================================================
    private fun showReuploadConfirmDialog() {
        // Asks before a new file replaces the current one; confirming sets acknowledgeFlag(true)
        // and then opens the picker, and cancelling does nothing.
        commonDialog.showDialog(
            message = dictionary.getString("warning"),
            description = dictionary.getString("warning_confirm_reupload"),
            color = viewModel.fileName,
            positiveText = dictionary.getString("confirm"),
            negativeText = dictionary.getString("cancel"),
            positiveCallback = {
                viewModel.acknowledgeFlag(true)
                pickPdfFile()
            },
            negativeCallback = { }
        )
    }

    /**
     * A one-button dialog, shown when the picked Uri could not be copied into a file.
     */
    private fun showInvalidFileDialog() {
        commonDialog.showDialog(
            message = dictionary.getString("warning"),
            description = dictionary.getString("warning_confirm_reupload"),
            color = viewModel.fileName,
            positiveText = dictionary.getString("ok"),
            positiveCallback = { }
        )
    }

    // ========================================================================
    // PDF viewing helpers
    // ========================================================================
    fun updateContentState() {
        // Hides the custom period layout on every call, whichever view is then shown.
        binding.customPeriodLayout.visibility = View.GONE
        // The prompt is shown only when there is no PDF to render: neither an uploaded file nor a
        // downloaded stream is held. Every other combination shows the PDF area.
        val hasUpload = viewModel.pdfFile != null || viewModel.inputStream != null
        if (hasUpload) showPdfContent() else showUploadPrompt()
    }

    /**
     * Shows only the upload prompt and turns off the download flag, which also clears the toolbar
     * action.
     */
    private fun showUploadPrompt() {
        binding.topInclude.bodyLayout.visibility = View.VISIBLE
        binding.rootLayout.visibility = View.GONE
        setDownloadAllowed(false)
    }

    /**
     * The reverse of showUploadPrompt: it shows only the PDF area and turns the download flag on.
     */
    private fun showPdfContent() {
        binding.topInclude.bodyLayout.visibility = View.GONE
        binding.rootLayout.visibility = View.VISIBLE
        setDownloadAllowed(true)
    }

    fun showPdf() {
        showPdfContent()

        // A local uploaded file takes priority; the stream is used only when pdfFile is null.
        val config = if (viewModel.pdfFile != null) {
            binding.pdfView.fromFile(viewModel.pdfFile)
        } else {
            binding.pdfView.fromStream(viewModel.inputStream)
        }

        // Pages swipe horizontally and snap, starting at page 0. The counter on endDateText is
        // 1-based: with 12 pages it reads "1/12" on load, and onPageChange for page 4 shows
        // "5/12". A render error falls back to the upload prompt.
        config
            .enableSwipe(true)
            .swipeHorizontal(true)
            .defaultPage(0)
            .pageSnap(true)
            .autoSpacing(true)
            .pageFling(true)
            .onError { showUploadPrompt(); setDownloadAllowed(false) }
            .onLoad { pageCount -> binding.endDateText.text = "1/$pageCount"; setDownloadAllowed(true) }
            .onPageChange { page, count -> binding.endDateText.text = "${page + 1}/$count" }
            .load()
    }

    // ========================================================================
    // Navigation
    // ========================================================================
    fun openRequestApproval(document: UgcMainResponse) {
        // Falls back to "material.pdf" when the content type or its code is missing.
        val type = document.content_type?.code ?: "material.pdf"
        RequestApprovalActivity.start(
            this,
            document,
            type,
            false,
            document.isAllowDownload
        )
        // Closes this screen with isBack false after starting the approval screen.
        finishWithResult(false)
    }

    private fun finishWithResult(isBack: Boolean) {
        // Both exit paths return RESULT_OK; the caller tells them apart by KEY_IS_BACK, and
        // KEY_UPDATE_DATA carries the state of the download switch.
        val result = Intent().apply {
            putExtra("KEY_UPDATE_DATA", viewModel.isUploadEnabled)
            putExtra("KEY_IS_BACK", isBack)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    // ========================================================================
    // View setup
    // ========================================================================
    private fun updateToolbar() {
        // The title is empty until a current document exists. The action text is "post" only while
        // downloads are allowed. A tap on the action is ignored during an upload or when
        // presenter.document is null.
        setToolBar(
            binding.toolBarInclude.toolBar,
            viewModel.currentDocument?.name_content ?: "",
            preferences.toolbarBackground(),
            preferences.toolbarForeground(),
            if (viewModel.isAllowDownload) dictionary.getString("post") else ""
        ) {
            if (!viewModel.isUploadInProgress) {
                presenter.document?.let { openRequestApproval(it) }
            }
        }
    }

    private fun setupUploadViews() {
        // The empty prompt opens the picker directly. The filled container asks for confirmation
        // first, and only when no upload is running.
        binding.topInclude.root.setOnThrottledClickListener {
            pickPdfFile()
        }

        binding.containerLayout.setOnThrottledClickListener {
            if (!viewModel.isUploadInProgress) {
                showReuploadConfirmDialog()
            }
        }

        binding.imageView.setOnThrottledClickListener {
            // refreshState(true) runs first so that updateContentState decides the layout from the
            // refreshed state.
            viewModel.refreshState(true)
            updateContentState()
        }
    }

    private fun readDocumentId() {
        // If extras exist but the key is missing, getInt returns 0; with no extras at all,
        // documentId keeps its current value.
        intent.extras?.getInt("EXTRA_DOCUMENT_ID")?.let {
            viewModel.documentId = it
        }
    }

    // ========================================================================
    // Observers
    // ========================================================================
    private fun observeViewModel() {
        // downloadUrl drives the second upload step, downloadState marks the upload as finished,
        // inputStream feeds the viewer and isLoading toggles the progress view.
        materialViewModel.run {
            observeLiveData(downloadUrl, this@AlteVioUploadActivity::handleUploadMultiple)
            observeLiveData(downloadState, this@AlteVioUploadActivity::handleUploadSuccess)
            observeLiveData(inputStream, this@AlteVioUploadActivity::handleDownload)
            observe(isLoading, this@AlteVioUploadActivity::handleLoading)
        }
    }

    /**
     * A null stream is ignored, so the current view stays as it is.
     */
    private fun handleDownload(stream: InputStream?) {
        if (stream != null) {
            viewModel.inputStream = stream
            viewModel.isUploadInProgress = false
            showPdf()
        }
    }

    /**
     * The second upload step pairs the stored uploadPath with the URL sent back by the first step;
     * a null URL is sent as "".
     */
    private fun handleUploadMultiple(url: String?) {
        materialViewModel.actions.uploadUgc(
            UGCUploadRequest(
                viewModel.documentId,
                UGCType.PDF.value,
                uploadPath.orEmpty(),
                url.orEmpty()
            )
        )
    }

    private fun handleUploadSuccess(unit: Unit) {
        presenter.onUploadFailed()
        viewModel.isUploadInProgress = false
        // The picked file becomes the shown file, so showPdf renders from the file and not from a
        // stream.
        viewModel.pdfFile = viewModel.uploadFile
        showPdf()
    }

    /**
     * true shows the progress view and false only hides it; null leaves it unchanged.
     */
    fun handleLoading(isLoading: Boolean?) {
        when (isLoading) {
            true -> showLoading()
            false -> refreshContent()
            null -> Unit
        }
    }

    // ========================================================================
    // View callbacks
    // ========================================================================
    override fun initViews() {
        // fileName receives the primary color hex and is later used as the color for dialogs,
        // strokes, icons, text and the switch.
        viewModel.fileName = preferences.primaryColorHex()
        binding.startDateText.text = dictionary.getString("allow_for_download_this_document")
    }

    override fun initListeners() {
        // The document id is read and the toolbar built before presenter.onSubmitSuccess is
        // called. The click listeners and observers are attached only after that call.
        lifecycle.addObserver(presenter)
        binding.setPresenter(viewModel)
        readDocumentId()
        updateToolbar()
        presenter.onSubmitSuccess()
        setupUploadViews()
        observeViewModel()
    }

    override fun showLoading() {
        binding.progressInclude.root.visibility = View.VISIBLE
    }

    /**
     * Styles the upload prompt with a 2-width stroke in the primary color and a fill of that color
     * at alpha 10. It then sets the texts, for example "<accept_only> pdf".
     */
    override fun hideLoading() {
        setDownloadAllowed(false)
        binding.topInclude.apply {
            bodyLayout.setGradientStroke(
                2,
                viewModel.fileName,
                null,
                ColorShades.withAlpha(viewModel.fileName, 10)
            )
            iconImage.setBackgroundTintHex(viewModel.fileName)
            subtitleText.setTextColorHex(viewModel.fileName)
            subtitleText.text = String.format(
                dictionary.getString("upload_a_xx"),
                dictionary.getString("document")
            )
            titleText.setTextColorHex(viewModel.fileName)
            titleText.text =  String.format("%s %s", dictionary.getString("accept_only"), "pdf")
        }
        with(binding.switchView) {
            setSwitchColors(Color.parseColor(viewModel.fileName))
            // With no current document, both the switch and isUploadEnabled default to true.
            isChecked = viewModel.currentDocument?.isAllowDownload ?: true
        }

        viewModel.isUploadEnabled =
            viewModel.currentDocument?.isAllowDownload ?: true

        // Installed after the initial isChecked assignment, so that assignment does not reach this
        // listener; only later toggles update isUploadEnabled.
        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            viewModel.isUploadEnabled = isChecked
            presenter.onUploadFailed()
        }

        // The PDF is shown only when there is a current document and a stream; unlike
        // updateContentState, pdfFile is not checked here.
        when (viewModel.currentDocument) {
            null -> showUploadPrompt()
            else -> when (viewModel.inputStream) {
                null -> showUploadPrompt()
                else -> showPdf()
            }
        }
    }

    override fun refreshContent() {
        binding.progressInclude.root.visibility = View.GONE
    }

    /**
     * Looks the switch up through findViewCached, so repeated calls reuse the same view.
     */
    override fun setEditable(isEdit: Boolean) {
        (findViewCached(ViewIds.allowDownloadSwitch) as SwitchCompat).isChecked = isEdit
    }

    override fun showError(url: String) {
        // The URL is passed on for download; the resulting stream arrives in handleDownload
        // through the inputStream observer.
        materialViewModel.actions.callDownloadPdf(url)
    }

    // Looks the view up once and keeps it in the cache for later calls
    fun findViewCached(viewId: Int): View? {
        val cached = viewCache[viewId]
        if (cached != null) return cached
        // A failed lookup is not cached, so a later call for the same id searches again.
        val found = findViewById<View>(viewId) ?: return null
        viewCache[viewId] = found
        return found
    }

    // ========================================================================
    // Back handling
    // ========================================================================
    override fun onBackPressed() {
        // The result is set before super runs, so the caller receives KEY_IS_BACK true.
        finishWithResult(true)
        super.onBackPressed()

        // presenter.onUploadFailed is called on back only while downloads are allowed.
        if (viewModel.isAllowDownload) {
            presenter.onUploadFailed()
        }
    }
}
