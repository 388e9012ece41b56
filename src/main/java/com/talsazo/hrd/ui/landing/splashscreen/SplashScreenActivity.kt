/*
 * Decides where the app goes when it launches. For the two lite flavors, onCreate either opens
 * CloudemyActivity after a one-second delay when no lite domain is stored, or runs setupApp. Every
 * other flavor always runs setupApp. setupApp attaches the presenter and initialises Sentry, then
 * handleIntent reads launch data from the intent and asks the presenter for the config version.
 * The presenter answers through the SplashScreenView callbacks: showVersionUpdate either shows a
 * VersionDialog or continues to handleRedirect, and the navigate and startLoginActivity callbacks
 * open the next screen.
 */
package com.talsazo.hrd.ui.landing.splashscreen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import app.config2.Preferences
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.RequestFailedDialog
import com.talsazo.hrd.custom.dialog.custom.SuccessDialog
import com.talsazo.hrd.custom.dialog.custom.VersionDialog
import com.talsazo.hrd.data.model.response.success.version.Version
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.helper.DeepLinkRouter
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.BuildConfig
import com.talsazo.kha.R
import com.scottyab.rootbeer.RootBeer
import io.sentry.Sentry
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import javax.inject.Inject
import logging.Logger
import org.koin.android.ext.android.inject

/**
 * Besides the presenter's view, it receives VersionDialog button presses and SuccessDialog
 * dismissal, so dialog results flow back into this launch sequence.
 */
class SplashScreenActivity :
    BaseMvpActivity(),
    SplashScreenView,
    VersionDialog.VersionClickListener,
    SuccessDialog.ClickListener {
    companion object {
        /**
         * No extras or data are set, so handleIntent later finds no code and a null data Uri.
         */
        fun start(context: Activity) {
            val intent = Intent(context, SplashScreenActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Resolved through Koin, while the presenter comes from activityComponent injection.
     */
    private val preferences by inject<Preferences>()
    private val progressDialog by lazy { ProgressDialog(this) }

    /**
     * Lazy, so the data manager is looked up on first use and then shared by every method below.
     */
    private val dataManager by lazy {
        getDataManagerUtils().getDataManager()
    }

    /**
     * Both are set only for a "commo.message" push code, and navigateToLogin opens the chat only
     * when both are non-null; a type string of "3" gives 3, while "abc" gives null.
     */
    private var messageGroupType: Int? = null
    private var messageGroupId: Int? = null

    @Inject
    lateinit var presenter: SplashScreenPresenter
    /**
     * Assigned in showVersionUpdate; onUpdate reads version.link only for button types that a
     * dialog from showVersionUpdate produced.
     */
    private lateinit var version: Version
    /**
     * Set only for tbacFlavor, from the "jwt" query parameter, and passed to resolveLaunchState.
     */
    private var jwt: String? = null
    /**
     * Target to open after launch: the intent's data Uri, or for tbacFlavor and SSO validation a
     * Uri rebuilt from api_url plus the "redirect_path" parameter.
     */
    private var redirectUri: Uri? = null
    override fun getLayoutResId() = R.layout.activity_splashscreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setupApp, which uses the lateinit presenter.
        activityComponent.inject(this)

        // Let the window extend beyond the screen bounds
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        )

        // FLAVOR is fixed at build time, so each build only ever takes one branch.
        when (BuildConfig.FLAVOR) {
            "talsazoLitePackageFlavor", "conicleLitePackage5Flavor" -> {
                // An empty stored lite domain sends the user to CloudemyActivity; the 1000 ms
                // delay keeps the splash visible before this activity finishes.
                if (getDataManagerUtils().getDataManager().getLitePackageDomain("") == "") {
                    Handler().postDelayed({
                        CloudemyActivity.LAUNCHER.start(this)
                        finish()
                    }, 1000L)
                } else {
                    // When returning from the Cloudemy screen, the logo is hidden and the progress
                    // bar is shown while the config loads.
                    val isAfterConfig = intent.getBooleanExtra("EXTR_IS_AFTER_CLOUDEMY_ACTIVITY", false)
                    if (isAfterConfig) {
                        (findCachedView(ViewIds.image) as ImageView).visibility = View.GONE
                        (findCachedView(ViewIds.progress_bar) as ProgressBar).visibility = View.VISIBLE
                    }
                    setupApp()
                }
            }
            else -> {
                setupApp()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in setupApp.
        presenter.detachView()
    }

    private fun setupApp() {
        presenter.attachView(this)
        Sentry.init { options ->
            options.dsn = "https://PUBLIC_KEY@o0.ingest.sentry.io/0"
        }
        // Empty hook, run before handleIntent.
        onSetupComplete()
        handleIntent()
    }

    private fun handleRedirect() {
        // SSO path: the stored login flag and tokens are cleared before the "token" parameter is
        // validated. An absent token is sent as "".
        if (redirectUri?.path == "/account/sso/validate/") {
            dataManager.saveAccessLogin(false)
            dataManager.saveAccessAndRefreshToken(null)
            presenter.validateSso(redirectUri?.getQueryParameter("token") ?: "")
            val redirectPath: String? = intent?.data?.getQueryParameter("redirect_path")
            // The redirect becomes api_url plus redirect_path, passed through removeApiPrefix.
            redirectUri = Uri.parse(presenter.removeApiPrefix(getString(R.string.api_url) + redirectPath))
        } else {
            // Any other Uri, or none, goes to resolveLaunchState with the jwt read in
            // handleIntent.
            presenter.resolveLaunchState(jwt)
        }
    }

    open fun onSetupComplete() {
    }

    override fun showVersionUpdate(version: Version) {
        this.version = version
        val rootBeer = RootBeer(this)
        // With rootDetect on and RootBeer reporting root, only the failure dialog appears and the
        // launch goes no further.
        if (dataManager.rootDetect && rootBeer.isRooted()) {
            val requestFailedDialog = RequestFailedDialog(this, dataManager)
            requestFailedDialog.show()
            return
        } else {
            // Action 0 continues the launch. Action 1 shows dialog type 1, or type 2 when
            // version.link is non-empty. Action 2 shows type 3, or type 4 with a link; for
            // example, action 2 with a link shows type 4. Other action values do nothing.
            when (version.action) {
                0 -> handleRedirect()
                1 ->
                    if (version.link.isEmpty()) {
                        VersionDialog(this, dataManager).show(1, this)
                    } else {
                        VersionDialog(this, dataManager).show(2, this)
                    }

                2 -> {
                    if (version.link.isEmpty()) {
                        VersionDialog(this, dataManager).show(3, this)
                    } else {
                        VersionDialog(this, dataManager).show(4, this)
                    }
                }
            }
        }
    }

    override fun onDismissedAfterSuccess() {
        handleIntent()
    }

    /**
     * Type 1 continues the launch, types 2 and 4 open the update link, and type 3 closes the
     * activity.
     */
    override fun onUpdate(buttonType: Int) {
        when (buttonType) {
            1 -> handleRedirect()
            2 -> presenter.openUrl(version.link)
            3 -> finish()
            4 -> presenter.openUrl(version.link)
        }
    }

    /**
     * Type 2 continues the launch and type 4 closes; types 1 and 3 have no action here.
     */
    override fun onNoThanks(buttonType: Int) {
        when (buttonType) {
            2 -> handleRedirect()
            4 -> finish()
        }
    }

    override fun showError(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Same key that handleIntent checks to skip reading launch data.
        intent.putExtra("FORM_UPDATE_VERSION_LINK", true)
        intent.data = Uri.parse(url)
        startActivity(intent)
        finish()
    }

    override fun navigateToHome() {
        // The last non-loopback IPv4 address of the device is reported
        var ipAddress = ""
        // On SocketException the trace is printed and whatever address was found so far, possibly
        // "", is still sent.
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        if (inetAddress is Inet4Address) {
                            ipAddress = inetAddress.getHostAddress()
                        }
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }

        // Null when no redirect target was set.
        val param = redirectUri?.toString()
        presenter.trackSession(ipAddress, param)
    }

    override fun navigateToLogin() {
        // Order of choice: a message-group push opens the chat, otherwise a redirect Uri goes to
        // DeepLinkRouter, otherwise MainActivity opens. The router branch does not finish this
        // activity here.
        if (messageGroupType != null && messageGroupId != null) {
            ChatActivity.launchByMessageGroup(this, messageGroupType!!, messageGroupId!!, false, true)
            finish()
        } else if (redirectUri != null) {
            DeepLinkRouter(this).route(this, redirectUri!!)
        } else {
            MainActivity.NAVIGATOR.startMain(this)
            finish()
        }
    }

    fun handleIntent() {
        var fromUpdate = false
        // fromUpdate becomes true only when the extra exists and holds true.
        if (intent.hasExtra("FORM_UPDATE_VERSION_LINK")) {
            fromUpdate = intent.getBooleanExtra("FORM_UPDATE_VERSION_LINK", false)
        }
        if (!fromUpdate) {
            when (BuildConfig.FLAVOR) {
                "tbacFlavor" -> {
                    jwt = intent?.data?.getQueryParameter("jwt")
                    val redirectPath: String? = intent?.data?.getQueryParameter("redirect_path")
                    redirectUri = Uri.parse(presenter.removeApiPrefix(getString(R.string.api_url) + redirectPath))
                }
                else -> {
                    // A "code" extra takes precedence over the data Uri: when a code is present,
                    // redirectUri stays unchanged. Only "commo.message" sets anything.
                    if (intent.hasExtra("code")) {
                        val code = intent.getStringExtra("code")
                        code?.let {
                            when (it) {
                                "commo.message" -> {
                                    // Defaults to -1 when the extra is missing, which still counts
                                    // as non-null in navigateToLogin.
                                    messageGroupId = intent.getIntExtra("message_group_id", -1)
                                    val typeStr = intent.getStringExtra("message_group_type")
                                    messageGroupType = typeStr?.toIntOrNull()
                                }
                            }
                        }
                    } else {
                        redirectUri = intent.data
                    }
                }
            }
        }

        // Without a network connection no config request is made, so no presenter callback
        // follows.
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)) {
            presenter.callConfig(BuildConfig.VERSION_NAME, "android")
        }
    }

    override fun showProgress(err: Int) {
        // Despite its name, this shows the alert for the error code err through ServiceResult.
        ServiceResult.onAlertError(this, err, dataManager)
    }

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.dismiss()
    }

    override fun hideLoadingIndicator() {
        // Starts the dictionary fetch through the presenter.
        presenter.fetchDictionaryAfterLogin()
    }

    override fun showError(err: Throwable) {
        // A null message is logged and toasted as the text "null".
        Logger.error(err.message.toString())
        this.showShortToast(err.message.toString())
        ServiceResult.onThrowableException(this, err)
    }

    override fun startLoginActivity(isOnWebView: String?) {
        val isFromCloudemyActivity = intent.getBooleanExtra("EXTR_IS_AFTER_CLOUDEMY_ACTIVITY", false)
        // Coming from Cloudemy, the chosen login screen starts as a cleared new task with a fade.
        // Otherwise layout "0" or "1" picks the screen, and the redirect and isOnWebView are
        // passed along.
        if (isFromCloudemyActivity) {
            val intent = if (dataManager.getConfigLoginLayout() == "0") {
                Intent(this, LoginActivity::class.java)
            } else {
                Intent(this, NewLoginActivity::class.java)
            }
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } else {
            if (dataManager.getConfigLoginLayout() == "0") {
                LoginActivity.launch(
                    this,
                    redirectUri.toString(),
                    isOnWebView,
                )
            } else if (dataManager.getConfigLoginLayout() == "1") {
                NewLoginActivity.launcher.launch(
                    this,
                    redirectUri.toString(),
                    isOnWebView,
                )
            }
        }
        finish()
    }

    /**
     * Caches views by id so repeated findCachedView calls skip findViewById.
     */
    private val cachedViews = mutableMapOf<Int, View>()

    override fun findCachedView(id: Int): View? {
        // Only found views are cached; a missing id returns null without caching, so a later call
        // looks it up again.
        return cachedViews.getOrPut(id) { findViewById(id) ?: return null }
    }
}
