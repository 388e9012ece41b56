/*
 * Shows one piece of learning material inside a WebView, for either a course slot or a class slot,
 * and asks the presenter to fetch that material once identity checks pass. On creation the
 * activity reads its launch extras into fields, asks the presenter for the data manager and
 * toolbar state, then either runs the identification helper or goes straight to loading. The
 * presenter answers through showBralaVel, which sets session cookies, picks a playlist URL from
 * whichever of onboard, learning-path or plain course ids are set, and may show a finish dialog.
 * Results for request code 999 either reload the content or repeat the identification step.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.BuildConfig
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.activity_material_weblink.*
import logging.Logger
import bralavel.MaterialView
import bralavel.BralaVelPresenter
import java.net.URL
import javax.inject.Inject

/**
 * Acts as the presenter's view, the identification helper's listener and the confirm dialog's
 * listener, so control returns here through onIdentityVerified, showBralaVel and onConfirm.
 */
class MaterialScormActivity : BaseMvpActivity(), MaterialView, IdentificationHelper.IdentificationListener, ConfirmDialog.ConfirmListener {

    override fun getLayoutResId(): Int = R.layout.activity_material_weblink

    @Inject
    lateinit var presenter: BralaVelPresenter
    /**
     * Assigned only in showDataManagerContent; any read before that callback, such as in showEmpty
     * or checkIdentification, throws because the property is lateinit.
     */
    private lateinit var mDataManager: DataManager
    private var classes: Classes? = null
    private var course: Course? = null
    private var slot: Slot? = null
    /**
     * Zero means the id was not passed: Bundle.getInt returns 0 for a missing key, and
     * startFromClasses never puts the section, onboard or learning-path-section keys.
     */
    private var sectionId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var isFromSchedule: Boolean = false
    /**
     * Ordered sections, each with a slot_list, used only to decide whether the current slot is the
     * last material of the whole course.
     */
    private var courseSection: ArrayList<Material>? = null
    /**
     * Keeps the finish dialog to one showing per activity instance, even if showBralaVel runs
     * again.
     */
    private var isFinishDialogShown = false

    companion object {

        /**
         * Puts no section, onboard or course-section extras, so readIntentExtras leaves those ids
         * at 0 and the list empty for class launches.
         */
        fun startFromClasses(
            activity: Activity,
            mClasses: Classes,
            mSlot: Slot,
            isFromSchedule: Boolean,
            learningpathID: Int,
            learningpathSectionId: Int
        ) {
            val intent = Intent(activity, MaterialScormActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES", mClasses)
            intent.putExtra("EXTRAS_SLOT", mSlot)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningpathID)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningpathSectionId)
            // Request code 999 is the same code that onActivityResult handles.
            activity.startActivityForResult(intent, 999)
        }

        /**
         * The caller sets the branch: a non-zero onboardId wins over learningpathID, both here and
         * when loading.
         */
        fun startFromCourse(
            activity: Activity,
            mCourse: Course,
            mSlot: Slot,
            mSectionId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningpathID: Int,
            learningpathSectionId: Int,
            courseSection: ArrayList<Material>?
        ) {
            val intent = Intent(activity, MaterialScormActivity::class.java)
            intent.putExtra("EXTRAS_COURSE", mCourse)
            intent.putExtra("EXTRAS_SLOT", mSlot)
            intent.putExtra("EXTRAS_SECTION_ID", mSectionId)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningpathID)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningpathSectionId)
            intent.putExtra("EXTRAS_COURSE_SECTION", courseSection)
            activity.startActivityForResult(intent, 999)
        }
    }

    /**
     * Order matters: injection must run before attachView, and extras must be read before the
     * presenter calls back into showEmpty, which reads slot.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent().inject(this)
        presenter.attachView(this)
        readIntentExtras()
        loadPresenterData()
        checkIdentification()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Home goes through onBackPressed, so the caller also receives RESULT_OK on this path.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        this.emptyView?.showLoading()
    }

    override fun showProgress(titleShowingProgress: Int) {
        ServiceResult.onAlertError(this, titleShowingProgress, mDataManager)
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Tints the toolbar with the header colour held by the data manager.
     */
    override fun showDataManagerContent(dataManager: DataManager) {
        mDataManager = dataManager
        setBackgroundColorHex(toolBar, mDataManager.headerBackgroundColor)
    }

    /**
     * Sets the toolbar title to the slot name, or to an empty title when no slot was passed.
     */
    override fun showEmpty() {
        val title = slot?.name ?: ""
        setupToolbar(toolBar, title, mDataManager)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun showBralaVel(mContent: Content, sessionId: String) {
        // The last-material check runs only when progress status equals 30 and a section id was
        // passed.
        val isFinishMaterial = (mContent.progress?.status == 30)
        if (isFinishMaterial && sectionId != 0 && slot?.id != 0) {
            // Example: with 3 sections, the current section at index 2 and a slot_list of 4 with
            // the slot at index 3, both 3+1==4 and 2+1==3 hold, so the dialog appears; an id not
            // found gives -1, which takeIf drops.
            courseSection?.indexOfFirst { it.id == sectionId }?.takeIf { it >= 0 }?.let { currentSectionIndex ->
                courseSection?.get(currentSectionIndex)?.slot_list?.indexOfFirst { it.id == slot?.id }
                    ?.takeIf { it >= 0 }
                    ?.let { currentSlotIndex ->
                        if (currentSlotIndex + 1 == courseSection?.get(currentSectionIndex)?.slot_list?.size &&
                            ((currentSectionIndex + 1 == courseSection?.size))
                        ) {
                            // Marks the finish state so that confirming the dialog leaves the
                            // screen through onConfirm.
                            currentState = FINISHED_STATE
                            if (!isFinishDialogShown) {
                                isFinishDialogShown = true
                                val finishDialog = ConfirmDialog(this, mDataManager)
                                // The header, message and button labels come from the data
                                // manager's dictionary; confirm calls onConfirm and cancel calls
                                // onDialogCancel.
                                finishDialog.show(
                                    mDataManager.getDict("congratulations"),
                                    mDataManager.getDict("you_have_finished_last_material"),
                                    mDataManager.getDict("back_to_curriculum"),
                                    mDataManager.getDict("cancel"),
                                    this,
                                    null,
                                    false
                                )
                            }
                        }
                    }
            }
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.domStorageEnabled = true
        // The two lite-package flavors derive their base URL from the data manager, starting from
        // the resource URL; all other flavors use the resource URL as it is.
        var apiUrl = if ((BuildConfig.FLAVOR == "talsazoLitePackageFlavor") || BuildConfig.FLAVOR == "conicleLitePackage5Flavor") {
            val apiUrlLitepackage = getString(R.string.api_url)
            mDataManager.getLitePackageDomain(apiUrlLitepackage)
        } else {
            getString(R.string.api_url)
        }
        // Existing cookies are cleared before the CSRF and session cookies are set, so the page
        // sees only these two values from this activity.
        val mCookieManager = android.webkit.CookieManager.getInstance()
        mCookieManager.setAcceptThirdPartyCookies(webView, true)
        mCookieManager.setAcceptCookie(true)
        mCookieManager.removeAllCookies(null)

        // Every occurrence of "/api" becomes "/mobile"; the host is unchanged, so the cookies
        // below are scoped to the same host.
        apiUrl = apiUrl.replace("/api", "/mobile")
        // The cookies are keyed by host only, taken from the rewritten base URL.
        android.webkit.CookieManager.getInstance().setCookie(
            URL(apiUrl).host, String.format("csrftoken=%s", mDataManager.csrfToken)
        )
        android.webkit.CookieManager.getInstance().setCookie(
            URL(apiUrl).host, String.format("sessionid=%s", mDataManager.accessToken)
        )
        // The access token and webview flag are appended before String.format runs, so the
        // placeholders take, in order, the base URL, the course id, the slot id and then any extra
        // ids.
        var url = "%scourse/%d/playlist/%d/?access_token="
        // Example: with onboardId=5 and learningPathId=7, the onboard branch runs; with
        // learningPathId=7 and a section of 0, only the slot's own content URL is loaded.
        course?.let { course ->
            if (onboardId == 0 && learningPathId == 0) {
                url = "$url${mDataManager.accessToken}&is_app_webview=true"
                // slot!! throws if no slot extra was passed.
                webView.loadUrl(String.format(url, apiUrl, course.id, slot!!.id))
            } else if (onboardId != 0) {
                url =
                    "%scourse/%d/playlist/%d?onboard_id=%d&onboard_sectionid=%d&access_token="
                url += mDataManager.accessToken + "&is_app_webview=true"
                webView.loadUrl(
                    String.format(
                        url,
                        apiUrl,
                        course.id,
                        slot!!.id,
                        onboardId,
                        onboardSectionId
                    )
                )
            } else if (learningPathId != 0 && learningPathSectionId != 0) {
                url =
                    "%scourse/%d/playlist/%d?learningpath_id=%d&learningpath_sectionid=%d&access_token="
                url += mDataManager.accessToken + "&is_app_webview=true"
                webView.loadUrl(
                    String.format(
                        url,
                        apiUrl,
                        course.id,
                        slot!!.id,
                        learningPathId,
                        learningPathSectionId
                    )
                )
            } else {
                slot?.let { slot ->
                    slot.content?.let { content ->
                        content.url?.let { contentUrl ->
                            webView.loadUrl(contentUrl)
                        }
                    }
                }
            }
        }
        // A class slot has no course page, so the content it loaded is shown as is.
        classes?.let {
            // Class launches never set course, so only one of the two load paths runs for a given
            // intent.
            mContent.url?.let { contentUrl ->
                webView.loadUrl(contentUrl)
            }
        }
        // The client is attached after loadUrl is called; each page that finishes hides the
        // loading view.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideLoading()
            }
        }
        // Downloads are passed to openDownload rather than handled inside the WebView.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            openDownload(
                url,
                userAgent,
                contentDisposition,
                mimetype,
                contentLength
            )
        }
    }

    /**
     * Only the finish state has an action here; any other state ignores the confirm.
     */
    override fun onConfirm(textHeader: String) {
        when (currentState) {
            FINISHED_STATE -> {
                onBackPressed()
            }
        }
    }

    /**
     * Only the URL is used: it is opened with an ACTION_VIEW intent so another app handles the
     * file.
     */
    private fun openDownload(
        url: String,
        mediatype: String,
        disposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }

    override fun onDialogCancel() {
        //Do nothing
    }

    /**
     * The data manager content is requested first, so showEmpty can set up the toolbar with it.
     */
    fun loadPresenterData() {
        presenter.showDataManagerContent()
        presenter.showEmpty()
    }

    /**
     * A class parcel takes precedence; when it is present, course stays null. A missing section
     * list becomes an empty list, so the finish check never matches.
     */
    fun readIntentExtras() {
        val bundle = intent.extras
        bundle?.let {
            if (bundle.getParcelable<Classes>("EXTRAS_CLASSES") != null) {
                classes = bundle.getParcelable("EXTRAS_CLASSES")
            } else {
                course = bundle.getParcelable("EXTRAS_COURSE")
            }
            slot = bundle.getParcelable("EXTRAS_SLOT")
            sectionId = bundle.getInt("EXTRAS_SECTION_ID")
            onboardId = bundle.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = bundle.getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = bundle.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = bundle.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            isFromSchedule = bundle.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            courseSection = bundle.getParcelableArrayList("EXTRAS_COURSE_SECTION") ?: ArrayList()
        }
    }

    /**
     * When the network check fails, nothing is requested. Otherwise each class or course path
     * calls exactly one presenter load.
     */
    fun launchContent() {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            classes?.let { classes ->
                presenter.loadClassBralaVel(
                    classes.id,
                    slot!!.id,
                    isFromSchedule,
                    learningPathId,
                    learningPathSectionId
                )
            }
            // The same branch order applies as in showBralaVel, but here the last branch also
            // covers a learning path whose section id is 0.
            course?.let { course ->
                if (onboardId == 0 && learningPathId == 0) {
                    presenter.loadCourseBralaVel(course.id, slot!!.id)
                } else if (onboardId != 0) {
                    presenter.loadOnboardSectionCourseBralaVel(
                        onboardId,
                        onboardSectionId,
                        course.id,
                        slot!!.id
                    )
                } else {
                    presenter.loadLearningPathSectionCourseBralaVel(
                        learningPathId,
                        learningPathSectionId,
                        course.id,
                        slot!!.id
                    )
                }
            }
        }
    }

    /**
     * Built when the activity is constructed, before onCreate, with this activity passed as its
     * argument.
     */
    private val identificationHelper = IdentificationHelper(this)

    /**
     * currentState starts at 1 and is only ever moved to FINISHED_STATE, in showBralaVel.
     */
    private val FINISHED_STATE = 2
    private var currentState = 1

    /**
     * Identification runs only for a plain course slot with a section and no onboard or
     * learning-path id; every other launch goes straight to launchContent.
     */
    fun checkIdentification() {
        showLoading()
        if ((course != null && sectionId != 0) && (slot != null && onboardId == 0 && learningPathId == 0)) {
            identificationHelper.checkIdentification(
                course!!.id,
                sectionId,
                slot!!.id,
                mDataManager,
                lifecycle,
                this
            )
        } else {
            onIdentityVerified()
        }
    }

    /**
     * Called by the identification helper once the check passes, and also called directly when no
     * check is needed.
     */
    override fun onIdentityVerified() {
        launchContent()
    }

    /**
     * Handles only request code 999. RESULT_OK reloads the content; any other result either
     * applies a new identification status, leaves for the main screen, or repeats the check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val onIdenPhotoFinish = data?.getBooleanExtra("onIdenPhotoFinish", false)
        val newIdenStatus = data?.getParcelableExtra<IdentifyStatus>("newIdenStatus")
        val belongIn = data?.getIntExtra("belongIn", 0)
        // Defaults to true when the extra is missing or data is null, so an absent flag leads to a
        // status update rather than a return to the main screen.
        val isVerifyStepId = data?.getBooleanExtra("EXTRAS_IS_VERIFY_STEP_ID", true) ?: true
        when (requestCode) {
            999 -> {
                if (resultCode == RESULT_OK) {
                    launchContent()
                } else {
                    Logger.d("-------------------------- onActivityResult scorm  REQUEST_REFLESH")

                    if (onIdenPhotoFinish == true) {
                        if (isVerifyStepId) {
                            Logger.d("-------------------------- onActivityResult scorm REQUEST_REFLESH onIdenPhotoFinish")
                            // newIdenStatus!! throws if a finished photo step arrives without the
                            // status extra.
                            identificationHelper.updateIdentifyStatus(newIdenStatus!!)
                        } else {
                            finish()
                            // This activity is finished first, then the main screen is opened.
                            MainActivity.NAVIGATOR.startMain(this, true)
                        }
                    } else {
                        checkIdentification()
                    }

                }
            }
        }
    }

    /**
     * Every back exit sets RESULT_OK first, including the exits from the toolbar home button and
     * from the finish dialog.
     */
    override fun onBackPressed() {
        this.setResult(RESULT_OK)
        super.onBackPressed()
    }
}
