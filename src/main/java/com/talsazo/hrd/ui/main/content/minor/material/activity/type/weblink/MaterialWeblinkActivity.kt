package com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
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
import com.talsazo.hrd.helper.DeepLinkRouter
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.BuildConfig
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.activity_material_weblink.*
import logging.Logger
import app.bralavel.BralaVelPresenter
import app.bralavel.BralaVelView
import java.net.URISyntaxException
import javax.inject.Inject

class MaterialWeblinkActivity : BaseMvpActivity(), BralaVelView,
        IdentificationHelper.IdentificationListener, ConfirmDialog.ConfirmListener {

    /**
     * Injected in onCreate before attachView, so no presenter call can run earlier.
     */
    @Inject lateinit var presenter: BralaVelPresenter

    private lateinit var mDataManager : DataManager

    /**
     * Built with this activity as its owner. A passed check comes back through onIdentityVerified.
     */
    private val identificationHelper = IdentificationHelper(this)

    private var classes : Classes? = null
    private var course : Course? = null
    private var content: Content? = null
    private var slot : Slot? = null
    /**
     * Filled by readIntentExtras. Bundle.getInt returns 0 for a missing key, so 0 in any of these
     * ids means "not given", and later checks rely on that.
     */
    private var sectionId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var isFromSchedule = false
    /**
     * When extras exist this becomes an empty list if the key is missing. It stays null only if
     * the intent had no extras at all.
     */
    private var courseSections : ArrayList<Material>? = null

    /**
     * state moves from 1 to FINISH_FULL only in showContent, and onConfirm acts only in that
     * state. congratulationsShown keeps the dialog to one showing per activity instance, even if
     * showContent runs again after a reload.
     */
    private val FINISH_FULL = 2
    private var state = 1
    private var congratulationsShown = false

    companion object Launcher {
        /**
         * No section id is put in here, so sectionId reads as 0 and course stays null. The
         * congratulations check and the identification check are therefore both skipped for class
         * launches. Request code 999 is the same one this activity's own onActivityResult checks.
         */
        fun startFromClasses(
                activity: Activity,
                mClasses : Classes,
                mSlot : Slot,
                isFromSchedule : Boolean,
                learningPathId : Int,
                learningPathSectionId: Int
        ) {
            val intent = Intent(activity, MaterialWeblinkActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES", mClasses)
            intent.putExtra("EXTRAS_SLOT", mSlot)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * courseSections may be null here; readIntentExtras turns a missing list into an empty
         * one.
         */
        fun startFromCourse(
                activity: Activity,
                mCourse : Course,
                mSlot: Slot,
                sectionId: Int,
                onboardId : Int,
                onboardSectionId : Int,
                learningPathId : Int,
                learningPathSectionId: Int,
                courseSections: ArrayList<Material>?
        ) {
            val intent = Intent(activity, MaterialWeblinkActivity::class.java)
            intent.putExtra("EXTRAS_COURSE", mCourse)
            intent.putExtra("EXTRAS_SLOT", mSlot)
            intent.putExtra("EXTRAS_SECTION_ID", sectionId)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_COURSE_SECTION", courseSections)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Uses plain startActivity, so no result reaches the caller. No slot is passed, so
         * updateTitle falls back to the content's name.
         */
        fun startFromContent(activity: Activity, mContent: Content) {
            val intent = Intent(activity, MaterialWeblinkActivity::class.java)
            intent.putExtra("EXTRAS_CONTENT", mContent)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId() = R.layout.activity_material_weblink

    override fun showEmptyLoading() {
        emptyView.showLoading()
    }

    /**
     * Called from onPageFinished, so the loading view stays up until the first page finishes.
     */
    override fun hideEmptyLoading() {
        emptyView.showContent()
    }

    /**
     * Logs the error, shows its message as a toast, then hands it to ServiceResult for any further
     * handling.
     */
    override fun showError(error: Throwable) {
        Logger.error("${error.message}")
        showShortToast("${error.message}")
        ServiceResult.onThrowableException(this, error)
    }

    override fun showDetailsPage(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.getHeaderBackgroundColor())
    }

    /**
     * Takes the slot name first, then the content name, then an empty title. It reads
     * mDataManager, so it needs showDetailsPage to have run already.
     */
    override fun updateTitle() {
        val title = slot?.name ?: content?.name ?: ""
        setupToolbar(toolBar, title, mDataManager)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun showContent(mContent: Content, sessionId: String) {
        // When slot is null the slot lookup below matches nothing, so the dialog cannot appear for
        // content without a slot.
        if (mContent.progress?.status == 30 && sectionId != 0 && (slot == null || slot!!.id != 0)){
            // Offer to go back to the curriculum once the last slot of the last section is finished
            val sectionIndex = courseSections?.indices?.firstOrNull {
                courseSections!![it].id == sectionId
            }
            // A section missing from courseSections gives an empty slot list, which also leaves
            // slotIndex null.
            val slotList = sectionIndex?.let { courseSections!![it].slot_list }.orEmpty()
            val slotIndex = slotList.indices.firstOrNull {
                slot != null && slotList[it].id == slot!!.id
            }
            // Example: with 3 sections and 4 slots in the last one, only slotIndex 3 in
            // sectionIndex 2 qualifies. A section or slot not found in the list never qualifies.
            if (sectionIndex != null && slotIndex != null && slotIndex + 1 == slotList.size && sectionIndex + 1 == courseSections!!.size){
                state = FINISH_FULL
                if (!congratulationsShown){
                    congratulationsShown = true
                    // isCancelable is false, so the user must pick a button. Only the confirm
                    // button leads anywhere, through onConfirm.
                    ConfirmDialog(this@MaterialWeblinkActivity, mDataManager)
                            .show(
                                    mDataManager.getDict("congratulations"),
                                    mDataManager.getDict("you_have_finished_last_material"),
                                    mDataManager.getDict("back_to_curriculum"),
                                    mDataManager.getDict("cancel"),
                                    clickListener = this@MaterialWeblinkActivity,isCancelable = false
                            )
                }
            }
        }


        webView.settings.javaScriptEnabled = true
        val webSettings = webView.settings
        webSettings.domStorageEnabled = true
        // All cookies are cleared each time content is shown. Pages on other hosts then load
        // without cookies from earlier sessions, and only the own-site cookies below are set
        // again.
        val cookieSync = CookieManager.getInstance()
        cookieSync.setAcceptCookie(true)
        cookieSync.removeAllCookies(null)
        // Two lite-package build flavors ask the data manager for a domain built from the base API
        // url. Every other flavor uses the base url as it is.
        val apiUrl = if (BuildConfig.FLAVOR == "talsazoLitePackageFlavor" || BuildConfig.FLAVOR == "conicleLitePackage5Flavor") {
            mDataManager.getLitePackageDomain(getString(R.string.api_url))
        } else {
            getString(R.string.api_url)
        }
        // Strips "api/" so the cookies target the site root rather than the API path. replace
        // removes every occurrence of "api/", not only the trailing one.
        val domainCook = apiUrl.replace("api/", "")
        // Pages on the app's own domain get the user's session
        if (isSameHost(mContent.url, domainCook)) {
            // The cookie values come straight from the stored access token and CSRF token.
            val sessionid = String.format("sessionid=%s", mDataManager.accessToken)
            val csrftoken = String.format("csrftoken=%s", mDataManager.csrfToken)
            cookieSync.setCookie(domainCook, sessionid)
            cookieSync.setCookie(domainCook, csrftoken)
        }

        // If the content has no url, nothing loads, onPageFinished never fires, and the loading
        // view stays up.
        mContent.url?.let {
            webView.loadUrl(it)
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideEmptyLoading()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.url?.let { url ->
                    val content = mContent
                    val activity = this@MaterialWeblinkActivity

                    val urlString = url.toString()
                    if (urlString.startsWith("intent://")) {
                        try {
                            val context = view!!.context
                            val intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME)
                            intent?.let {
                                view.stopLoading()
                                // The intent is narrowed before it is resolved, so only activities
                                // that accept browsable intents can match.
                                restrictToBrowsable(it)

                                val packageManager = context.packageManager
                                val info = packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY)
                                if (info != null) {
                                    context.startActivity(it)
                                } else {
                                    // When no app can handle the intent, the page-supplied
                                    // browser_fallback_url extra, if present, is loaded in this
                                    // WebView instead.
                                    val fallbackUrl = it.getStringExtra("browser_fallback_url")
                                    fallbackUrl?.let {
                                        view.loadUrl(it)
                                    }
                                }

                                return true
                            }
                        } catch (e: URISyntaxException) {
                            // A malformed intent url falls through to return false, so the WebView
                            // handles it itself.
                            Logger.debug("Can't resolve intent://", e)
                        }

                    } else if (urlString.startsWith("http") || urlString.startsWith("https")) {
                        // Links back into the app's own site open in the app instead of the web view
                        if (!urlString.contains(content.url ?: "") && isSameHost(urlString, domainCook)) {
                            // A url that contains the content's own url stays in the WebView. When
                            // content.url is null, contains("") is always true, so nothing is
                            // routed. The WebView is destroyed before the link is routed.
                            view?.destroy()

                            val deepLinkRouter = DeepLinkRouter(activity)
                            deepLinkRouter.route(activity, Uri.parse(urlString), true)
                            return true
                        }
                    }
                }
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url2: String?): Boolean {
                Logger.debug("url2 is $url2")

                if (url2?.startsWith("intent://") == true) {
                    try {
                        val context = view!!.context
                        val intent = Intent.parseUri(url2, Intent.URI_INTENT_SCHEME)
                        intent?.let {
                            view.stopLoading()
                            restrictToBrowsable(it)

                            val packageManager = context.packageManager
                            val info = packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY)
                            if (info != null) {
                                context.startActivity(it)
                            } else {
                                val fallbackUrl = it.getStringExtra("browser_fallback_url")
                                fallbackUrl?.let {
                                    view.loadUrl(it)
                                }
                            }

                            return true
                        }
                    } catch (e: URISyntaxException) {
                        Logger.debug("Can't resolve intent://", e)
                    }

                }
                return false
            }


        }
    }

    /**
     * Compares only hosts, ignoring case and ignoring scheme, port and path. A null url, or one
     * with no host (such as a relative path), gives false.
     */
    private fun isSameHost(url: String?, base: String): Boolean {
        val host = url?.let { Uri.parse(it).host } ?: return false
        return host.equals(Uri.parse(base).host, ignoreCase = true)
    }

    /**
     * Adds the browsable category and clears the explicit component and selector. An intent from a
     * web page can then only resolve implicitly, to activities that accept browsable intents.
     */
    private fun restrictToBrowsable(intent: Intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
    }

    /**
     * Asks the presenter for the details page first; its callback is what sets mDataManager for
     * later calls.
     */
    fun initPresenter() {
        presenter.showDetailsPage()
        presenter.showEmptyState()
    }

    /**
     * classes wins when both are present: course is read only when there is no classes extra.
     * Missing ints read as 0 and a missing boolean as false.
     */
    fun readIntentExtras() {
        val bundle = intent.extras
        if (bundle != null) {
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
            content = bundle.getParcelable("EXTRAS_CONTENT")
            isFromSchedule = bundle.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            courseSections = bundle.getParcelableArrayList("EXTRAS_COURSE_SECTION") ?: arrayListOf()
        }
    }

    /**
     * Loads nothing when the network check fails. Each non-null context fires its own presenter
     * call, but each launcher sets only one of classes, course or content. Class and course loads
     * assume slot is non-null, which both of their launchers supply.
     */
    fun loadMaterial() {
        when {
            NetworkHelper.checkNetworkAvailable(this@MaterialWeblinkActivity, true, mDataManager) -> {
                classes?.let {
                    presenter.loadClassBralaVel(it.id, slot!!.id, isFromSchedule, learningPathId, learningPathSectionId)
                }

                course?.let {
                    // Onboarding takes priority over learning path. For example, onboardId 5 with
                    // learningPathId 7 goes to loadOnboardBralaVel.
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.loadCourseBralaVel(it.id, slot!!.id)
                    } else {
                        if (onboardId != 0) {
                            presenter.loadOnboardBralaVel(onboardId, onboardSectionId, it.id, slot!!.id)
                        } else {
                            presenter.loadLearningPathBralaVel(learningPathId, learningPathSectionId, it.id, slot!!.id)
                        }
                    }
                }

                content?.let {
                    presenter.showContent(it)
                }

            }
        }
    }

    /**
     * Identity is checked only for a plain course section slot: a course, a non-zero section and a
     * slot, with no onboarding or learning path. Every other launch loads at once.
     */
    fun checkIdentification() {
        showEmptyLoading()
        if (course == null || sectionId == 0 || slot == null || onboardId != 0 || learningPathId != 0) {
            onIdentityVerified()
        } else {
            identificationHelper.checkIdentification(course!!.id, sectionId, slot!!.id, mDataManager, lifecycle, this)
        }
    }

    /**
     * Passes the error code to ServiceResult, which shows the alert.
     */
    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, mDataManager)
    }

    override fun onIdentityVerified() {
        loadMaterial()
    }

    /**
     * Acts only after the last slot of the last section is done. It opens the course detail, using
     * 0 when there is no course, and then closes this screen.
     */
    override fun onConfirm(textHeader: String) {
        if (state == FINISH_FULL) {
            CourseDetailActivity.launch(this, course?.id ?: 0)
            finish()
        }
    }

    /**
     * Cancel does nothing, and state stays FINISH_FULL.
     */
    override fun onDialogCancel() {
    }

    /**
     * The extras are read before the request code is checked. With no data, isVerifyStep defaults
     * to true and the other values are null.
     */
    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val onIdenPhotoFinish = data?.getBooleanExtra("onIdenPhotoFinish", false)
        val newIdenStatus = data?.getParcelableExtra<IdentifyStatus>("newIdenStatus")
        val belongIn = data?.getIntExtra("belongIn", 0)
        val isVerifyStep = data?.getBooleanExtra("EXTRAS_IS_VERIFY_STEP_ID", true) ?: true

        if (requestCode == 999) {
            // RESULT_OK reloads the material. Any other result goes through the identification
            // branches below.
            if (resultCode == Activity.RESULT_OK) {
                loadMaterial()
            } else {
                Logger.debug("-------------------------- onActivityResult weblink REQUEST_REFLESH")
                if (onIdenPhotoFinish == true) {
                    if (isVerifyStep) {
                        Logger.debug("-------------------------- onActivityResult weblink REQUEST_REFLESH isIdenBackPressed")
                        Logger.debug("-------------------------- onActivityResult weblink REQUEST_REFLESH newStatus$newIdenStatus")
                        // This branch expects the result to carry newIdenStatus, because it is
                        // forced non-null here.
                        identificationHelper.updateIdentifyStatus(newIdenStatus!!)
                    } else {
                        finish()
                        MainActivity.startMain(this, true)
                    }
                } else {
                    // When no identity-photo result is reported, the identification check runs
                    // again from the start.
                    checkIdentification()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Always reports RESULT_OK to the caller of startFromClasses or startFromCourse.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * The order matters here. Injection must come before attachView, and the extras must be read
     * before initPresenter and checkIdentification, which read those fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        initPresenter()
        checkIdentification()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view so that presenter callbacks stop reaching the destroyed activity.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                // The toolbar's home button goes through onBackPressed, so it also sets RESULT_OK
                // before closing.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
