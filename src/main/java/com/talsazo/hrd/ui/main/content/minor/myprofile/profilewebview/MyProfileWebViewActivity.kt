/*
 * Shows the signed-in user's profile page in an embedded web view, signed in with the session's
 * cookies and headers. Setup clears cookies and web data, builds the page URL from the API base
 * URL, and loads it with the user's token and language. The web view's listener callbacks log page
 * events and hide the progress dialog. Leaving happens in two passes: the first back press with no
 * web history fetches account details through the view model. The observer saves those details to
 * the session, marks the page done and presses back again to close.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.viewmodel.ProfileWebViewModel
import com.talsazo.kha.BuildConfig
import com.talsazo.kha.R
import app.ui.binding.MyProfileWebviewBinding
import app.theme.ErrorHandler
import im.delight.android.webview.AdvancedWebView
import java.net.URL
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config2.Preferences
import app.dictionary.Dictionary

class MyProfileWebViewActivity : BaseActivity<MyProfileWebviewBinding>(),
    AdvancedWebView.Listener {

    companion object {
        /**
         * fromProfile travels as the IS_EDIT extra; when true, setup adds "&type=edit" to the page
         * URL.
         */
        fun open(activity: Activity, fromProfile: Boolean = false) {
            val intent = Intent(activity, MyProfileWebViewActivity::class.java)
            intent.putExtra("IS_EDIT", fromProfile)
            activity.startActivity(intent)
        }
    }

    private val viewModel: ProfileWebViewModel by viewModel<ProfileWebViewModel>()
    /**
     * Stays false until the account observer fires, so onBackPressed refreshes the account before
     * it finishes.
     */
    private var pageLoaded = false
    private val session :Preferences by inject()
    private val strings: Dictionary by inject()
    private val navigator: ErrorHandler by inject()
    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        // The failing URL is cut at '?', so its query, which holds the access token and language,
        // is left out of the log.
        Logger.log("-----------onPageError " + errorCode + " : " + description + " [" + failingUrl?.substringBefore('?') + "]")
    }

    override fun onDownloadRequested(
        url: String,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
        Logger.log("-----------onDownloadRequested " + url + " ")
    }

    override fun getObservables(): List<BaseViewModel> {
        return listOf(viewModel)
    }

    /**
     * Serves as the setup hook: it shows the progress dialog, sets the toolbar, prepares cookies
     * and loads the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initDialogProgress() {
        super.initDialogProgress()
        dialogProgress.show()

        setToolBar(
            binding.layoutToolBar.toolBar,
            strings.translate("my_profile"),
            null, null,
            binding.layoutToolBar.title
        )
        val cookieManager = CookieManager.getInstance()
        // All stored cookies are removed first, so only the two session cookies set below are
        // sent.
        cookieManager.removeAllCookies(null)
        cookieManager.setAcceptCookie(true)
        var url = ""
        // Only the two listed flavors use the stored base URL, and they fall back to the api_url
        // resource when it is blank; all other flavors always use the resource.
        if (BuildConfig.FLAVOR == "talsazoLitePackageFlavor" ||
            BuildConfig.FLAVOR == "conicleLitePackage5Flavor"
        ) {
            url = session.getBaseUrl()

            if (url.isBlank()) {
                url = getString(R.string.api_url)
            }
        } else {
            url = getString(R.string.api_url)
        }
        var cookie = String.format("sessionid=%s", session.accessToken)
        // Cookies are keyed by the host alone; URL throws MalformedURLException if the base URL
        // has no valid scheme.
        cookieManager.setCookie(URL(url).getHost(), cookie)
        cookie = String.format("csrftoken=%s", session.getCsrfToken())
        cookieManager.setCookie(URL(url).getHost(), cookie)

        // These headers go only with the first request, through loadUrl(url, headers).
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = "Bearer " + session.accessToken
        headers["X-CSRFToken"] = session.getCsrfToken()
        // The "api/" path segment is swapped for the profile page path and its query
        url = url.replace(
            "api/",
            "profile/my-profile?is_app_webview=true"
                .plus("&access_token=").plus(session.accessToken)
                .plus("&lang=").plus(session.getLanguage())
                .plus(if (intent.getBooleanExtra("IS_EDIT", false)) "&type=edit" else "")
        )

        // Web storage, cache, form data and history are cleared before the load, so the page
        // starts with no data kept from an earlier visit.
        WebStorage.getInstance().deleteAllData()
        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.clearHistory()
        // Registers this activity for the onPage* callbacks; onPageFinished hides the dialog shown
        // during setup.
        binding.webView.setListener(this, this)
        binding.webView.setMixedContentAllowed(false)
        binding.webView.setUploadableFileTypes("image/*");
        binding.webView.loadUrl(url, headers)
        binding.webView.webViewClient = object : WebViewClient() {
            // Runs for each URL added to history, and both matched paths take the same two steps.
            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                // 997 is the code the error handler receives once the password was changed
                if (url?.contains("account/reset-password/success") == true) {
                    (application as BaseApplication).setComponent(null)
                    navigator.handleHttpError(
                        this@MyProfileWebViewActivity,
                        997
                    )
                } else if (url?.contains("account/changedpass") == true) {
                    (application as BaseApplication).setComponent(null)
                    navigator.handleHttpError(
                        this@MyProfileWebViewActivity,
                        997
                    )
                }
                // The base call runs whether or not a path matched.
                super.doUpdateVisitedHistory(view, url, isReload)
            }

        }
    }

    override fun observeErrors() {
        super.observeErrors()
        // Non-null fields are copied into the session, and null fields are stored as empty
        // strings. pageLoaded is set even for a null account, so the next back press finishes
        // unless the web view still has history.
        observe(viewModel.account) {
            if (it != null) {
                session.setAvatarUrl(it.imageUrl ?: "")
                session.setFirstName(it.firstName ?: "")
                session.setLastName(it.lastName ?: "")
                session.setEmail(it.email ?: "")
                session.setPhoneNumber(it.phoneNumber ?: "")
            }
            pageLoaded = true
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Passes the result on to the web view, so an image chosen in a file picker reaches the
        // page.
        binding.webView.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Order matters: web history comes first, then finishing once loaded, and otherwise an account
     * request whose result calls this method again.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else if (pageLoaded) {
            dialogProgress.hide()
            super.onBackPressed()
        } else {
            dialogProgress.show()
            viewModel.listener.callAccountDetail(session.userId)
        }
    }

    override fun onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        binding.webView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The web view pauses before the activity and resumes after it, in mirror order.
        binding.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun createBinding() = MyProfileWebviewBinding.inflate(layoutInflater)

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        Logger.log("-----------onPageStarted " + url?.substringBefore('?'))
    }

    override fun onExternalPageRequest(url: String?) {
        Logger.log("-----------onExternalPageRequest " + url)
    }

    override fun onPageFinished(url: String?) {
        Logger.log("-----------onPageFinished " + url?.substringBefore('?'))
        // Hides the progress dialog after each page finishes, including ones reached by navigation
        // inside the page.
        dialogProgress.hide()
    }

}
