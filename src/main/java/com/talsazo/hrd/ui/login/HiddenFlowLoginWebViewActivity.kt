/*
 * Shows one of three web account pages (locked account, forgot password, forced password reset)
 * inside an AdvancedWebView, chosen by the page-type extra that the companion start functions put
 * on the launch intent. The lazy properties read those extras. initDialogProgress builds the page
 * URL from the API base URL, wipes cookies, web storage, cache, form data and history, and then
 * loads the page. A progress dialog stays up until the listener reports that the page finished or
 * failed. The activity closes itself once the page navigates to the reset-password success
 * address, and lifecycle, back and activity-result events are passed on to the WebView.
 */
package com.talsazo.hrd.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.kha.BuildConfig
import com.talsazo.kha.R
import app.ui.binding.HandleAccountWebviewBinding
import im.delight.android.webview.AdvancedWebView
import logging.Logger
import org.koin.android.ext.android.inject
import app.config2.Preferences

class HiddenFlowLoginWebViewActivity : BaseActivity<HandleAccountWebviewBinding>(),
    AdvancedWebView.Listener {

    /**
     * Read only for the two lite package flavors, to get a configured API URL.
     */
    private val config: Preferences by inject()
    /**
     * A missing extra falls back to an empty string, so an intent without a page type ends in the
     * else branch below and loads an empty URL.
     */
    private val pageType: String by lazy { intent.extras?.getString(EXTRAS_PAGE_TYPE) ?: "" }
    /**
     * Sent only by startAccountLock, and percent-encoded into the msg query parameter.
     */
    private val message: String by lazy { intent.extras?.getString(EXTRAS_MSG) ?: "" }
    /**
     * Sent only by startResetPassword, and percent-encoded into the token query parameter.
     */
    private val token: String by lazy { intent.extras?.getString(EXTRAS_TOKEN) ?: "" }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initDialogProgress() {
        super.initDialogProgress()
        // Shown before loading starts, and hidden again only by onPageFinished or onPageError.
        dialogProgress.show()
        setToolBar(
            toolBar = binding.layoutToolBar.toolBar,
            title = "",
            underLineView = binding.layoutToolBar.title,
        )

        val cookieManager: CookieManager = CookieManager.getInstance()
        // Clears cookies from earlier sessions; with a null callback this does not wait for the
        // removal to finish.
        CookieManager.getInstance().removeAllCookies(null)
        cookieManager.setAcceptCookie(true)

        // Lite package flavors use the configured API URL when it is set, all others the default one
        val isLitePackageFlavor = BuildConfig.FLAVOR == "talsazoLitePackageFlavor" ||
                BuildConfig.FLAVOR == "conicleLitePackage5Flavor"
        var baseUrl = if (isLitePackageFlavor) config.getApiUrl() else ""
        // A blank configured URL also falls back to the api_url string resource, so an empty
        // setting is never used as the base.
        if (!isLitePackageFlavor || baseUrl.isBlank())
            baseUrl = getString(R.string.api_url)

        // Each branch replaces every occurrence of api/ in the base URL. A base ending in api/
        // therefore ends in account/forgot-password?is_app_webview=true in the forgot-password
        // case, while a base without api/ is loaded unchanged.
        val url: String = when (pageType) {
            // Uri.encode percent-encodes the message, so spaces or an & inside it cannot split the
            // query string.
            PAGE_TYPE_ACCOUNT_LOCK -> baseUrl.replace(
                "api/",
                "account/forgot-password?is_app_webview=true&mode=locked&msg=${Uri.encode(message)}"
            )

            PAGE_TYPE_FORGOT_PASSWORD -> baseUrl.replace(
                "api/",
                "account/forgot-password?is_app_webview=true"
            )

            PAGE_TYPE_RESET_PASSWORD -> baseUrl.replace(
                "api/",
                "account/reset-password?is_app_webview=true&is_force_reset_password=true&token=${Uri.encode(token)}"
            )

            else -> ""
        }

        // Together with the cache, form data and history clears below, this makes every opening
        // start without stored site data.
        WebStorage.getInstance().deleteAllData()
        binding.webView.apply {
            clearCache(true)
            clearFormData()
            // With history cleared, pressing back on the first page leaves the activity instead of
            // returning to pages from an earlier session.
            clearHistory()
            // Registers this activity for the page callbacks below, which hide the progress
            // dialog.
            setListener(this@HiddenFlowLoginWebViewActivity, this@HiddenFlowLoginWebViewActivity)
            setMixedContentAllowed(false)
            // Limits file picks to images when a page asks for an upload.
            setUploadableFileTypes("image/*")
            loadUrl(url)
            webViewClient = object : WebViewClient() {
                override fun doUpdateVisitedHistory(
                    view: WebView?,
                    url: String?,
                    isReload: Boolean
                ) {
                    // For reset password
                    if (url?.contains("account/reset-password/success") == true) {
                        // Leaves the web flow as soon as the reset-password success address is
                        // recorded in history.
                        finish()
                    }
                    super.doUpdateVisitedHistory(view, url, isReload)
                }
            }
        }
    }

    /**
     * No view models to observe; all state comes from the intent extras and the WebView.
     */
    override fun getObservables(): List<BaseViewModel> = listOf()

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        // The WebView is paused and destroyed before the activity and resumed after it, so its
        // lifecycle stays inside the activity's.
        binding.webView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        binding.webView.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Steps back through pages visited in this session first, and closes the activity only
        // when the WebView has no history left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Passes results on so the WebView can complete image uploads started from its file
        // chooser.
        binding.webView.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        Logger.debug("-----------onPageStarted $url")
    }

    override fun onPageFinished(url: String?) {
        Logger.debug("-----------onPageFinished $url")
        // Hides the dialog shown in initDialogProgress; onPageError does the same, so a failed
        // load does not leave it up.
        dialogProgress.hide()
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        Logger.debug("-----------onPageError $errorCode : $description [$failingUrl]")
        dialogProgress.hide()
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
        Logger.debug("-----------onDownloadRequested $url")
    }

    override fun onExternalPageRequest(url: String?) {
        // Only logged; nothing is opened for such links.
        Logger.debug("-----------onExternalPageRequest $url")
    }

    companion object {

        /**
         * Values stored under EXTRAS_PAGE_TYPE and matched in initDialogProgress.
         */
        internal const val PAGE_TYPE_ACCOUNT_LOCK = "PAGE_TYPE_ACCOUNT_LOCK"
        internal const val PAGE_TYPE_FORGOT_PASSWORD = "PAGE_TYPE_FORGOT_PASSWORD"
        internal const val PAGE_TYPE_RESET_PASSWORD = "PAGE_TYPE_RESET_PASSWORD"

        private const val EXTRAS_MSG = "EXTRAS_MSG"
        private const val EXTRAS_TOKEN = "EXTRAS_TOKEN"
        private const val EXTRAS_PAGE_TYPE = "EXTRAS_PAGE_TYPE"

        /**
         * Each start function builds the intent with its page type and any extra it needs, then
         * starts this activity from the given activity. Forgot password needs no extra.
         */
        fun startAccountLock(activity: Activity, msg: String) =
            Intent(activity, HiddenFlowLoginWebViewActivity::class.java).apply {
                putExtra(EXTRAS_MSG, msg)
                putExtra(EXTRAS_PAGE_TYPE, PAGE_TYPE_ACCOUNT_LOCK)
            }.run { activity.startActivity(this) }

        fun startForgotPassword(activity: Activity) =
            Intent(activity, HiddenFlowLoginWebViewActivity::class.java).apply {
                putExtra(EXTRAS_PAGE_TYPE, PAGE_TYPE_FORGOT_PASSWORD)
            }.run { activity.startActivity(this) }

        fun startResetPassword(activity: Activity, token: String) =
            Intent(activity, HiddenFlowLoginWebViewActivity::class.java).apply {
                putExtra(EXTRAS_TOKEN, token)
                putExtra(EXTRAS_PAGE_TYPE, PAGE_TYPE_RESET_PASSWORD)
            }.run { activity.startActivity(this) }
    }

    override fun createBinding(): HandleAccountWebviewBinding {
        return HandleAccountWebviewBinding.inflate(layoutInflater);
    }
}
