/*
 * Hosts a WebView that either shows a page or runs a login flow selected by an integer type,
 * watching each navigated URL for a callback address and returning the extracted credential
 * through setResult and finish. start picks the request code from the type, readIntentExtras fills
 * url, type and title, and startLoading drives the presenter and shows the loading view. The
 * WebViewClient passes every navigation to handleUrl, which branches on type: types 1–3 cut a
 * token out of a URL prefix built from the api_url resource, type 4 parses query tokens, and type
 * 5 reads a code or an error. setupToolbar reads dataManager, so setDataManager must run first.
 */
package com.talsazo.hrd.ui.main.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.util.UrlUtils
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger
import webview.WebviewPresenter
import webview.WebviewView

class WebviewActivity : BaseMvpActivity(), WebviewView {

    @Inject
    lateinit var presenter: WebviewPresenter

    private lateinit var dataManager: DataManager

    private var type: Int = 0
    private var url = ""
    private var title = ""

    companion object {
        /**
         * Type 4 has no branch in the when, so it falls to else like type 0. For example, start(a,
         * u, 4) with the default forResult=true uses code 999, while types 2 and 3 share 886.
         */
        fun start(activity: Activity,
                  url: String, type: Int = 0, titleName: String = "", forResult: Boolean = true) {

            val intent = Intent(activity, WebviewActivity::class.java)
            intent.putExtra("EXTRAS_URL", url)
            intent.putExtra("EXTRAS_TYPE", type)
            intent.putExtra("EXTRAS_TITLE", titleName)

            // Login types get their own request codes
            when (type) {
                1 -> activity.startActivityForResult(intent, 887)
                2 -> activity.startActivityForResult(intent, 886)
                3 -> activity.startActivityForResult(intent, 886)
                5 -> activity.startActivityForResult(intent, 892)
                else -> {
                    if (forResult) {
                        activity.startActivityForResult(intent, 999)
                    } else {
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_material_weblink
    }

    /**
     * Unregistered parameters are allowed so access_token and refresh_token can be read without
     * registering them. Both must be present; if either is missing, nothing is returned and the
     * page keeps loading.
     */
    private fun parseTokensFromUrl(url: String) {
        val sanitizer = UrlQuerySanitizer()
        sanitizer.setAllowUnregisteredParamaters(true)
        sanitizer.parseUrl(url)

        val token = sanitizer.getValue("access_token")
        val refreshToken = sanitizer.getValue("refresh_token")

        if (token == null || refreshToken == null) {
            return
        }

        returnTokens(token, refreshToken)
    }

    /**
     * The type checks are separate ifs, but only the block that matches the current type acts.
     * Types 1–3 take the token as whatever is left after removing the callback prefix from the
     * full URL.
     */
    private fun handleUrl(url: String) {
        // SAML login
        if (type == 1) {
            // The prefix is derived from api_url by replacing "api/". For example, "X/api/"
            // becomes "X/login/saml/callback?data=", so "X/login/saml/callback?data=abc" yields
            // token "abc".
            var credentialData = getString(R.string.api_url).replace("api/",
                    "login/saml/callback?data=")

            if (url.contains(credentialData)) {
                val token = url.replace(credentialData, "")
                val returnIntent = Intent()
                returnIntent.putExtra("token", token)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }

        // Social login
        if (type == 2) {
            val cKeyword = getString(R.string.api_url).replace("api/", "account/validate/?code=")

            if (url.contains(cKeyword)) {
                // The literal "#_=_" is removed from the remainder as well, so a URL ending in
                // "?code=abc#_=_" yields "abc".
                val token = url.replace(cKeyword, "").replace("#_=_", "")
                val returnIntent = Intent()
                returnIntent.putExtra("token", token)

                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }

        // SSO login
        if (type == 3) {
            // The replacement itself starts with "api/", so the prefix keeps the api segment:
            // "X/api/" becomes "X/api/account/sso/authenticate/".
            val cKeyword = getString(R.string.api_url).replace("api/",
                    "api/account/sso/authenticate/")

            if (url.contains(cKeyword)) {
                val token = url.replace(cKeyword, "")
                val returnIntent = Intent()
                returnIntent.putExtra("token", token)

                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }

        // OAuth2 login
        if (type == 4) {
            handleOAuthCallback(url)
        }

        // AWS Cognito login
        if (type == 5) {
            handleCognitoCallback(url)
        }
    }

    // Handles the AWS Cognito login callback
    private fun handleCognitoCallback(url: String) {
        // URIs without an authority or path, such as "about:blank", only switch the loading view
        // on and return.
        val mUrl = Uri.parse(url)
        val authority = mUrl.authority
        val path = mUrl.path

        if (authority == null || path ==null) {
            showEmptyView()

            return
        }

        // Only same-domain URLs under /login/cognito/ are examined. Any other URL turns the
        // loading view back on, and onPageFinished hides it again.
        if (UrlUtils.isSameDomain(url, getString(R.string.api_url))) {
            val loginPathformat = "/login/cognito/"

            if (path.startsWith(loginPathformat)) {
                val code = mUrl.getQueryParameter("code")
                val error_description = mUrl.getQueryParameter("error_description")
                val error = mUrl.getQueryParameter("error")

                // A code takes precedence over errors. An error containing "access_denied" maps to
                // "incorrect_username_or_password", and any other error maps to
                // "error_contact_admin". Both cases report RESULT_OK, so the caller must tell them
                // apart by the extras. If neither a code nor both error parameters are present,
                // nothing happens.
                if (code != null) {
                    val returnIntent = Intent()
                    returnIntent.putExtra("token", code)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                } else if (error != null && error_description != null) {
                    val returnIntent = Intent()
                    if (error.contains("access_denied")) {
                        returnIntent.putExtra("error", error)
                        returnIntent.putExtra("errorDescription", "incorrect_username_or_password")
                    } else {
                        returnIntent.putExtra("error", error)
                        returnIntent.putExtra("errorDescription", "error_contact_admin")
                    }
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
            } else {
                showEmptyView()
            }
        } else {
            showEmptyView()
        }
    }

    /**
     * A URL must both be on the api_url domain and contain the callback path with its "?" before
     * any tokens are parsed.
     */
    private fun handleOAuthCallback(url: String) {
        val baseUrl = getString(R.string.api_url)
        val isStartWithValidUrl = UrlUtils.isSameDomain(url, baseUrl)
        val lmsKeyword = "/oauth2/login/callback/?"

        if (url.contains(lmsKeyword) && isStartWithValidUrl) {
            parseTokensFromUrl(url)
        }
    }

    /**
     * Unlike the other login types, this result also carries the type and the refresh token.
     */
    private fun returnTokens(token: String, refreshToken: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("token", token)
        returnIntent.putExtra("Type", type)
        returnIntent.putExtra("refreshToken", refreshToken)

        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun showEmptyView() {
        findViewById<EmptyView>(ViewIds.emptyView)?.showLoading()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView() {
        val webView = findViewById<WebView>(ViewIds.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.pluginState = WebSettings.PluginState.ON

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // All stored cookies are removed before the first load, so every session in this screen
        // starts without earlier cookies.
        cookieManager.removeAllCookies(null)
        // Any URL containing ".pdf" anywhere is wrapped in an embedded document viewer URL. The
        // original address is appended as the url parameter without encoding.
        if (url.contains(".pdf")) {
            url = "http://docs.google.com/gview?embedded=true&url=${url}"
        }
        webView.loadUrl(url)

        webView.webViewClient = object : WebViewClient() {
            // Every finished page switches the empty view from loading back to content.
            override fun onPageFinished(view: WebView, url: String) {
                hideEmptyView()
            }

            // This override is the request-based form for API 24 and up, and the string form below
            // covers older versions. Both return false, so the WebView keeps loading the URL even
            // after handleUrl has set a result and called finish.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Only the host is logged, the URL may carry tokens
                Logger.log("--- url1 is ${request?.url?.host}")
                request?.url?.let {
                    handleUrl(it.toString())
                }
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Logger.log("--- url2 is ${url?.let { Uri.parse(it).host }}")
                url?.let {
                    handleUrl(it)
                }
                return false
            }
        }
    }

    /**
     * The toolbar color is applied here, and dataManager is stored for setupToolbar, which must
     * run after this.
     */
    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager

        val toolbar = findViewById<Toolbar>(ViewIds.toolBar)
        toolbar.setBackgroundColorHex(dataManager.headerBackgroundColor)
    }

    override fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolBar)
        initToolbar(toolbar, title, dataManager)
    }

    /**
     * The loading view is shown before loadContent, so content appears only once onPageFinished
     * hides it.
     */
    override fun startLoading() {
        presenter.initViews()
        presenter.loadSettings()
        showEmptyView()
        presenter.loadContent()
    }

    /**
     * Missing values fall back to url "", type 0 (a plain page) and title "".
     */
    fun readIntentExtras() {
        intent.extras?.let {
            url = it.getString("EXTRAS_URL") ?: ""
            type = it.getInt("EXTRAS_TYPE")
            title = it.getString("EXTRAS_TITLE", "")
        }
    }

    /**
     * Reports RESULT_OK without data, so a caller waiting on a login result sees OK with no
     * "token" extra.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        startLoading()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button acts like back, and the item still goes on to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun hideEmptyView() {
        findViewById<EmptyView>(ViewIds.emptyView)?.showContent()
    }
}
