/*
 * Shows an identification notice before the photo step and records whether the user accepts it.
 * onCreate injects and attaches the presenter, reads the extras and asks for the identification
 * management. When that arrives through showManagement, the description is rendered in a WebView
 * and the confirm and cancel buttons are set up. Confirm reports acceptance and opens
 * IdentificationPhotoCameraActivity, whose result returns under request code 999 and is copied
 * into this screen's own result before it finishes. Cancel reports refusal and closes. Back
 * presses are ignored.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentificationManagement
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.util.ConfirmButtonTimer
import com.talsazo.kha.R
import javax.inject.Inject

class IdentificationPhotoActivity : BaseMvpActivity(), IdentificationPhotoView,
    ConfirmButtonTimer.FinishCallback {
    @Inject
    lateinit var presenter: IdentificationPhotoPresenter

    override fun getLayoutResId() = R.layout.activity_identification_photo

    /**
     * Passed between screens by name. value is a plain constructor parameter, not a property, so
     * the number is not kept on the entries.
     */
    enum class FromPage(value: Int) {
        CourseDetail(0),
        HomePage(1),
        Section(2),
        Material(3),
        IdenPhoto(4),
        IdentificationHelper(5)
    }

    private lateinit var dataManager: DataManager

    private val fromPage: FromPage = FromPage.HomePage
    private var management: IdentificationManagement? = null
    private var acceptConsent: Boolean = false

    companion object {
        /**
         * Starts this screen for a result under request code 999. readIntentExtras reads both
         * extras back, the enum by its name.
         */
        fun start(
            activity: Activity, acceptConsent: Boolean, fromType: FromPage
        ) {
            val intent = Intent(activity, IdentificationPhotoActivity::class.java)
            intent.putExtra("EXTRAS_ACCEPT_CONSENT", acceptConsent)
            intent.putExtra("EXTRAS_FROM_TYPE", fromType.name)
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        dataManager = dataManagerUtils.getDataManager()
        readIntentExtras()
        requestLoginManagement()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_approval_result, menu)
        // Each icon is mutated before the color filter is applied, so the tint does not spread to
        // other users of the same drawable. headerTextColor must be a string that Color.parseColor
        // accepts, or the call throws.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val drawable = item.icon
            if (drawable != null) {
                drawable.mutate()
            }
            drawable?.setColorFilter(
                Color.parseColor(dataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes through onBackPressed, which does nothing here, so it does not close
        // the screen.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Left empty so that back does not leave. The screen closes only through the buttons, an error
     * before data arrives, a no-argument showProgress call, or a returned result.
     */
    override fun onBackPressed() {}

    override fun showManagement(identificationManagement: IdentificationManagement) {
        management = identificationManagement
        showContent()
    }

    override fun showError(error: Throwable) {
        // Closes only when no management has been received yet. An error after the content is
        // shown leaves the screen in place.
        if (management == null) finish()
    }

    override fun onFinished(code: Int) {

    }

    override fun showProgress() {
        // Ends the screen as cancelled with REQUEST_TIMEOUT set to true, so the caller can tell
        // this case from a plain cancel.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("REQUEST_TIMEOUT", true))
        finish()
    }

    override fun showProgress(message: Int) {}
    override fun showCheckpointPending(checkpoint: Checkpoint, status: IdentifyStatus?) {}
    override fun showCheckpointFailed(checkpoint: Checkpoint, newIdenStatus: IdentifyStatus) {
    }

    override fun showCheckpointPassed(checkpoint: Checkpoint, status: IdentifyStatus?) {}

    override fun showNoCheckpoint() {}

    override fun hideProgress() {}

    override fun showLoading() {}

    override fun hideLoading() {}

    /**
     * Show content
     */
    fun showContent() {
        loadDescription()
        setupButtons()
    }

    private fun loadDescription() {
        val webView: WebView = findViewById(ViewIds.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true//完整显示
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = true

        // The style keeps images within the page width and lets long words break. With a null
        // management, the string template inserts the text null after the style.
        val head = "<style>img{display: inline;height: auto;max-width: 100%; " +
                "align-items: center;}" + " body{word-break: break-all;}</style>"
        var des = head + "${management?.description}"

        webView.loadDataWithBaseURL("", des, "text/html", "UTF-8", "")
    }

    /**
     * Read the extras passed by [start]
     */
    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            acceptConsent = extras.getBoolean("EXTRAS_ACCEPT_CONSENT")
            val fromPage = extras.getString("EXTRAS_FROM_TYPE") ?: FromPage.HomePage.name
            FromPage.valueOf(fromPage)
        }
    }

    /**
     * Get data from identification management
     */
    fun requestLoginManagement() {
        presenter.fetchLoginManagement {}
        presenter.callIdentificationLoginManagement()
    }

    /**
     * Setup the buttons
     */
    fun setupButtons() {
        ConfirmButtonTimer.setupConfirmButton(
            this,
            dataManager,
            findViewById(ViewIds.btnConfirmProgress),
            findViewById(ViewIds.tvConfirmBtn),
            findViewById(ViewIds.progressBar),
            0,
            1,
            PhotoEntryPoint.HomePageIdentification,
            0,
            false,
            null
        )
        ConfirmButtonTimer.setConfirmEnabled(
            true,
            dataManager,
            findViewById(ViewIds.btnConfirmProgress),
            findViewById(ViewIds.tvConfirmBtn),
            findViewById(ViewIds.progressBar)
        )
        val cancelButton = findViewById<TextViewCustom>(ViewIds.tvCancelBtn)
        cancelButton.text = dataManager.getDict("cancel")
        // Confirm is always shown. Cancel is shown only when consent was not accepted and storing
        // the login image is enabled. For example, acceptConsent true hides cancel whatever the
        // setting.
        if (acceptConsent) {
            cancelButton.visibility = View.GONE
            findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).visibility = View.VISIBLE

        } else {
            if (!dataManager.identificationStoreImageLoginIsEnabled) {
                cancelButton.visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).visibility = View.VISIBLE
            } else {
                cancelButton.visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).visibility = View.VISIBLE

            }

        }

        cancelButton.setOnClickListener(this::onCancelClicked)
        findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).setOnClickListener(this::onConfirmClicked)
    }

    /**
     * Reports refusal, stops the shared confirm timer and closes without setting a result, so the
     * caller receives the default cancelled result.
     */
    private fun onCancelClicked(view: View) {
        presenter.acceptIdentification(false) {}
        ConfirmButtonTimer.cancelTimer()
        finish()
    }

    // on click Next Step.
    private fun onConfirmClicked(view: View) {
        // The screen stays open. It closes in onActivityResult once the camera screen returns
        // under the same request code 999.
        presenter.acceptIdentification(true) {}
        ConfirmButtonTimer.cancelTimer()
        IdentificationPhotoCameraActivity.start(this, PhotoEntryPoint.HomePageIdentification)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so any return under 999 ends this screen with RESULT_OK.
        // Missing extras fall back to false, 0, null and true, and are passed on under the same
        // keys.
        if (requestCode == 999) {
            if (data !== null) {
                val onIdenPhotoFinish = data.getBooleanExtra("onIdenPhotoFinish", false)
                val newIdenStatus = data.getParcelableExtra<IdentifyStatus?>("newIdenStatus")
                val belongIn = data.getIntExtra("belongIn", 0)
                val isVerifyStepId = data.getBooleanExtra("EXTRAS_IS_VERIFY_STEP_ID", true)
                val intent = Intent()
                intent.putExtra("onIdenPhotoFinish", onIdenPhotoFinish)
                intent.putExtra("belongIn", belongIn)
                intent.putExtra("newIdenStatus", newIdenStatus)
                intent.putExtra("EXTRAS_IS_VERIFY_STEP_ID", isVerifyStepId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
