/*
 * Shows a PDF in vPdfView, either a content item or a content-request evaluation report, and
 * offers a download entry in the toolbar menu. onCreate attaches the presenter, reads the launch
 * extras, sets up the toolbar, runs the identification check and sets up presenterFile in a mode
 * chosen by the type. Once identity is verified, checkPermissionAndLoad asks the presenter to load
 * the document according to type. showContent and showDocument feed the stream to the viewer, set
 * downloadAllowed and rebuild the menu so the download item shows or hides. A result with request
 * code 999 either updates the identity status, leaves for the main screen, or repeats the check.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.showAlert
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import java.io.InputStream
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_material_doc.*
import logging.Logger
import org.koin.android.ext.android.inject
import util.download.DownloadHelper
import app.dictionary.Dictionary

class MaterialDocActivity : BaseMvpActivity(), MaterialDocView, IdentificationHelper.IdentificationListener {

    companion object {
        private val EXTRAS_CLASS                        = "EXTRAS_CLASS"
        private val EXTRAS_COURSE                       = "EXTRAS_COURSE"
        private val EXTRAS_SLOT                         = "EXTRAS_SLOT"

        private val EXTRAS_SECTION_ID                   = "EXTRAS_SECTION_ID"

        private val EXTRAS_ONBOARD_ID                   = "EXTRAS_ONBOARD_ID"
        private val EXTRAS_ONBOARD_SECTION_ID           = "EXTRAS_ONBOARD_SECTION_ID"

        private val EXTRAS_LEARNINGPATH_ID              = "EXTRAS_LEARNINGPATH_ID"
        private val EXTRAS_LEARNINGPATH_SECTION_ID      = "EXTRAS_LEARNINGPATH_SECTION_ID"

        private val EXTRAS_CONTENT                      = "EXTRAS_CONTENT"
        private val EXTRAS_CONTENT_REQUEST_ID           = "EXTRAS_CONTENT_REQUEST_ID"
        private val EXTRAS_FILENAME                     = "EXTRAS_FILENAME"
        private val EXTRAS_TYPE                         = "EXTRAS_TYPE"

        /**
         * Launches in report mode: only the request id, file name and type are put, so content
         * stays null. The type passed should be 4 for the report to load.
         */
        fun startWithFilename(activity: Activity, mContentRequestId: Int, filename: String, type: Int) {
            val starter = Intent(activity, MaterialDocActivity::class.java).apply {
                putExtra(EXTRAS_CONTENT_REQUEST_ID, mContentRequestId)
                putExtra(EXTRAS_FILENAME, filename)
                putExtra(EXTRAS_TYPE, type)
            }
            activity.startActivity(starter)
        }

        /**
         * Launches with a parcelled Content, which the 3 and 5 branches of checkPermissionAndLoad
         * need. No request id is put, so contentRequestId reads as 0.
         */
        fun startWithContent(activity: Activity, mContent: Content, type: Int) {
            val starter = Intent(activity, MaterialDocActivity::class.java).apply {
                putExtra(EXTRAS_CONTENT, mContent)
                putExtra(EXTRAS_TYPE, type)
            }
            activity.startActivity(starter)
        }
    }

    @Inject
    lateinit var presenter: ContentPresenter

    @Inject
    lateinit var presenterFile: DownloadFileListener

    /**
     * Any read before setDataManager runs throws UninitializedPropertyAccessException;
     * initToolbar, showProgress, checkIdentification and onCreateOptionsMenu all read it.
     */
    private lateinit var mDataManager: DataManager

    // Course
    private var course: Course? = null

    // Slot / Content
    private var content: Content? = null
    private var slot: Slot? = null
    private var sectionId     = 0
    private var onboardId               = 0
    private var learningPathId          = 0
    private var contentRequestId        = 0
    /**
     * Starts false so the download item stays hidden until a document has loaded.
     */
    private var downloadAllowed   = false
    /**
     * The default of 1 is replaced in readExtras, where a missing extra reads as 0. Type 4 means
     * the request report, 3 and 5 mean downloaded content, and any other value loads nothing.
     */
    private var type                    = 1
    private var fileName                = ""

    /**
     * Built with this activity as both context and listener, so its result arrives through
     * onIdentityVerified.
     */
    private val identificationHelper    = IdentificationHelper(this)

    private val themeProvider: Dictionary by inject()

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    override fun showProgress(stringId: Int) {
        ServiceResult.onAlertError(this, stringId, mDataManager)
    }

    override fun initToolbar() {
        // Prefers the slot name, then the content name, then an empty title.
        val title = slot?.name ?: (content?.name ?: "")
        setupToolbar(toolBar, title, mDataManager)
    }

    override fun showLoading() {
        vStatus.showLoading()
    }

    override fun hideLoading() {
        vStatus.showContent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)

        presenter.attachView(this)

        readExtras()

        loadData()

        // Doc can download
        if (type == 4) {
            presenterFile.initialize(this, lifecycle, mode = 4)
        }
        else {
            presenterFile.initialize(this, lifecycle, mode = 2)
        }
    }

    /**
     * checkIdentification runs last because it shows the loading state and reads mDataManager
     * before starting the load.
     */
    fun loadData() {
        presenter.notifyDataManagerReady()
        presenter.initToolbar()

        checkIdentification()
    }

    /**
     * Bundle.getInt returns 0 and getParcelable returns null for absent keys. That means the unset
     * ids and objects keep values that checkIdentification treats as "no identification needed".
     */
    fun readExtras() {
        intent.extras?.let {
            // Class and Course
            val classes: Classes? = it.getParcelable(EXTRAS_CLASS)
            course = it.getParcelable(EXTRAS_COURSE)

            // Section and Slot / Content to load content
            slot = it.getParcelable(EXTRAS_SLOT)
            sectionId = it.getInt(EXTRAS_SECTION_ID)

            onboardId = it.getInt(EXTRAS_ONBOARD_ID)
            it.getInt(EXTRAS_ONBOARD_SECTION_ID)
            learningPathId = it.getInt(EXTRAS_LEARNINGPATH_ID)
            it.getInt(EXTRAS_LEARNINGPATH_SECTION_ID)

            content = it.getParcelable(EXTRAS_CONTENT)
            contentRequestId = it.getInt(EXTRAS_CONTENT_REQUEST_ID)
            fileName = it.getString(EXTRAS_FILENAME) ?: ""

            type = it.getInt(EXTRAS_TYPE)
        }
    }

    fun checkIdentification() {
        showLoading()
        // The helper runs only for a course slot with a section id and a slot id, reached outside
        // onboarding and learning paths. For example, onboardId 5 skips the helper and calls
        // onIdentityVerified directly.
        if (course != null && sectionId != 0 && slot?.id != null && onboardId == 0 && learningPathId == 0) {
            identificationHelper
                .checkIdentification(course!!.id, sectionId, slot!!.id!!, mDataManager, lifecycle, this)
        }
        else {
            onIdentityVerified()
        }
    }

    /**
     * Called by the helper once identity is confirmed, and directly when no check is needed.
     */
    override fun onIdentityVerified() {
        checkPermissionAndLoad()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_material_doc
    }

    fun checkPermissionAndLoad() {
        // Nothing is requested when the network check fails, so the loading state set in
        // checkIdentification remains.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            when(type) {
                // View Request Evaluation Document
                4 -> {
                    presenter.loadContentRequestReport(contentRequestId)
                }

                // Download / View Document
                3, 5 -> {
                    // content!! throws if the activity was started for type 3 or 5 without a
                    // Content extra.
                    presenter.downloadContent(content!!)
                }

                else -> {

                }
            }
        }
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())

        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Keeps the content so the download item can read its url and name later. A null
     * is_allow_download counts as not allowed.
     */
    override fun showContent(mContent: Content, inputStream: InputStream) {
        content = mContent

        downloadAllowed = mContent.is_allow_download ?: false
        vPdfView.fromStream(inputStream)
            .enableSwipe(true)
            .load()

        // Forces onCreateOptionsMenu to run again with the new downloadAllowed value.
        invalidateOptionsMenu()
    }

    override fun showDocument(inputStream: InputStream) {
        // The report is always downloadable, unlike content, which depends on its own flag.
        downloadAllowed = true
        vPdfView.fromStream(inputStream)
            .enableSwipe(true)
            .load()

        invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // If data is null, all three values are null and no branch below acts on them. The step
        // flag defaults to true when the extra is absent.
        val onIdenPhotoFinish = data?.getBooleanExtra("onIdenPhotoFinish", false)
        val newIdenStatus = data?.getParcelableExtra<IdentifyStatus>("newIdenStatus")
        val isVerifiedStepId = data?.getBooleanExtra(
            "EXTRAS_IS_VERIFY_STEP_ID", true)

        if (requestCode == 999) {
            Logger.debug("-------------------------- onActivityResult MaterialDoc REQUEST_REFLESH")
            if (onIdenPhotoFinish == true) {
                if (isVerifiedStepId == true) {
                    Logger.debug("-------------------------- onActivityResult MaterialDoc REQUEST_REFLESH onIdenPhotoFinish")

                    // newIdenStatus!! throws if the result reports a finished photo but carries no
                    // status.
                    identificationHelper.updateIdentifyStatus(newIdenStatus!!)
                }
                else {
                    // When the finished photo was not for the verify step, this screen closes and
                    // the main screen is started.
                    finish()

                    MainActivity.NAVIGATOR.startMain(this@MaterialDocActivity, true)
                }
            }
            else {
                // Without a finished photo, the check runs again and shows the loading state
                // again.
                checkIdentification()
            }
        }
    }

    override fun onBackPressed() {
        // Reports RESULT_OK to the caller whenever the user leaves through back or the home
        // button.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)

        // Hides every inflated item, not only the download one, when downloading is not allowed.
        if (!downloadAllowed) {
            for (i in 0 until menu.size()) {
                menu.getItem(i).isVisible = false
            }
        }

        for (i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            // mutate gives this icon its own state, so the tint does not reach other users of the
            // same drawable. Color.parseColor throws IllegalArgumentException if headerTextColor
            // is not a valid colour string.
            drawable?.mutate()
            drawable?.setColorFilter(Color.parseColor(mDataManager.headerTextColor),
            PorterDuff.Mode.SRC_ATOP)
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.menu_download -> {
                // Request Evaluation Document Downlaod
                if (type == 4) {
                    // File Name
                    val filename = String.format("%s.pdf", fileName)
                    presenterFile.requestDownload(fileName = filename, contentId = contentRequestId)
                }
                else {
                    // A content item with a null url does nothing on tap.
                    content?.url?.let { urlText ->
                        val filename = String.format("%s.pdf", content?.name ?: "download")

                        // The first lambda runs once storage permission is granted, and the second
                        // runs if it is denied. Any failure while parsing the url or queuing the
                        // download is caught and shown as an alert.
                        requestPermissions(PermissionHelper.getStoragePermissionList().toList(), {
                            try {
                                val uri = Uri.parse(urlText)
                                DownloadHelper.enqueueDownload(this, uri, filename)
                            } catch (throwable: Throwable) {
                                showAlert(this, "Download failed.", -1)
                                Logger.exception(throwable)
                            }
                        }, {
                            // The denial alert takes its texts from themeProvider and offers a
                            // button that opens this app's system settings.
                            val appSettingTitle = themeProvider.getString("android_setting_msg")
                            val permissionDenyContent = themeProvider.getString("android_deny_permission_storage_msg")
                            showAlert(this, permissionDenyContent, 0, appSettingTitle, {
                                openAppSettings()
                            })
                        })
                    }
                }
            }
        }
        // Returns the superclass result even for the items handled above.
        return super.onOptionsItemSelected(item)
    }
}
