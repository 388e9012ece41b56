/*
 * Drives the app's sign-in screen. It themes and labels the form from DataManager settings, starts
 * one of several login flows and hands the resulting credential to LoginPresenter, which reports
 * back through the view callbacks. The active mode comes from loginMode, and isSsoLoginMode
 * decides whether the username and password form or a single external-flow button is used. The
 * clicks that open an external flow record loginType before launching a web view, an SDK screen or
 * the QR scanner, and onActivityResult later dispatches on that field, so the two must stay in
 * step. A successful profile load ends in showProfile, which routes to a pending deep link or to
 * the main screen.
 */
package com.talsazo.hrd.ui.login

import java.net.HttpURLConnection
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.talsazo.core.model.BaseResponse
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextInputEditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog.ConfirmListener
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.RequestErrorDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.MsalRequest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.applyTextLinks
import com.talsazo.hrd.extension.loadBlurredBackground
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadViewBackground
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setGradientStrokeRes
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setOnTextChanged
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.DeepLinkRouter
import com.talsazo.hrd.helper.SessionUtils
import com.talsazo.hrd.ui.login.register.RegisterActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity
import com.talsazo.hrd.ui.main.content.minor.pdpa.ui.PDPADialog
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.microsoft.aad.adal.AuthenticationContext
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.Prompt
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.facebook.login.LoginResult
import logging.Logger
import consent.ConsentDetail
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Base64
import javax.inject.Inject

/**
 * Implements NewLoginView and LoginView because both injected presenters attach to this same
 * instance. It implements ConfirmListener for the terms-decline dialog opened in onSocialLogin.
 */
open class LoginActivity : BaseMvpActivity(), NewLoginView, LoginView, ConfirmListener {
	/**
	 * Both launchers start a fresh task with NEW_TASK, CLEAR_TASK and CLEAR_TOP, so the login
	 * screen replaces whatever stack the caller had.
	 */
	companion object Launcher {
		/**
		 * superAdminMode is read back in readIntentExtras, and a value of 1 makes onCreate open
		 * the QR scanner at once through autoClickQrIfSuperAdmin.
		 */
		fun startWithSuperAdminMode(activity: Activity, superAdminMode: Int) {
			val intent = Intent(activity, LoginActivity::class.java)
			intent.putExtra("superduperadmin", superAdminMode)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
			activity.startActivity(intent)
		}

		/**
		 * Passing fromTalsazoLogin = true shows the username/password form regardless of
		 * loginMode. errorMessage is used as a dictionary key.
		 */
		fun launch(activity: Activity, uriDeepLink: String? = null, errorMessage: String? = null, fromTalsazoLogin: Boolean? = false) {
			// Null extras are still put. readIntentExtras treats a missing, empty or literal
			// "null" deep link as absent, and shows an error only when EXTRAS_ERROR_MESSAGE is
			// non-null.
			val intent = Intent(activity, LoginActivity::class.java)
			intent.putExtra("EXTRAS_URI_DEEP_LINK", uriDeepLink)
			intent.putExtra("EXTRAS_ERROR_MESSAGE", errorMessage)
			intent.putExtra("EXTRAS_FROM_TALSAZO_LOGIN", fromTalsazoLogin)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
			activity.startActivity(intent)
		}
	}

	/**
	 * Injected in onCreate; it handles every credential check and profile load started from this
	 * screen.
	 */
	@Inject
	lateinit var presenter: LoginPresenter

	/**
	 * In this class it is used only for attachView and for openLoginPage in login mode "10".
	 */
	@Inject
	lateinit var presenter2: LoginPresenter2

	private lateinit var progressDialog: ProgressDialog
	/**
	 * Assigned only in onActivityResult's azure branch, through initAzureAuthContext, when it is
	 * not yet initialized.
	 */
	private lateinit var authContext: AuthenticationContext
	/**
	 * Created on each Facebook click. The facebook branch of onActivityResult reads it, so that
	 * branch relies on the click having run first.
	 */
	private lateinit var callbackManager: CallbackManager
	/**
	 * Rebuilt on each Google click, and signed out again in handleGoogleSignInResult.
	 */
	private lateinit var googleSignInClient: GoogleSignInClient
	/**
	 * Set in the created callback of createMsalApplication. While it is null, startMsalLogin
	 * rebuilds the config through startAzureLogin instead of requesting a token.
	 */
	private var msalApplication: ISingleAccountPublicClientApplication? = null
	/**
	 * True while an external flow started from the login button is running. The button ignores
	 * clicks until a cancel, error, result branch, hideLoading or showProfile sets it back to
	 * false.
	 */
	private var busy: Boolean = false
	private var superAdminMode: Int = 0
	/**
	 * When true, the form is shown whatever loginMode says, the button uses the plain login label
	 * and the Talsazo option stays hidden.
	 */
	private var fromTalsazoLogin: Boolean = false
	/**
	 * Parsed from the intent extras. showProfile routes to it ahead of any stored dynamic link.
	 */
	private var deepLinkUri: Uri? = null
	/**
	 * Kept so that a new consent prompt can dismiss the previous one and onDialogCancel can close
	 * it.
	 */
	private var pdpaDialog: PDPADialog? = null
	private val dataManager: DataManager by lazy { dataManagerUtils.dataManager }
	/**
	 * True means the next togglePasswordVisibility call masks the password. It starts true, so the
	 * call at the end of initViews masks the field and sets it to false, and each tap flips it
	 * again.
	 */
	private var passwordHidden = true
	/**
	 * Passed to every encrypted form login; nothing in this class changes it from true.
	 */
	private var rememberMe: Boolean = true

	/**
	 * The mobile setting wins unless it is "-1". For example, loginMobile "-1" with loginBackend
	 * "7" gives "7", which the button handles as the OAuth flow.
	 */
	private val loginMode: String
		get() = if (dataManager.loginMobile != "-1") dataManager.loginMobile else dataManager.loginBackend

	/**
	 * Set just before a flow is launched and read by onActivityResult to pick a branch. An empty
	 * value matches no branch.
	 */
	private var loginType = ""

	/**
	 * The authority is the azure_url string with the configured tenant appended.
	 */
	private fun initAzureAuthContext() {
		val authority: String = getString(R.string.azure_url) + dataManager.configLoginCustomData.configLoginCustomData1ValueType?.tenant
		authContext = AuthenticationContext(applicationContext, authority, false)
	}

	/**
	 * Callbacks from MSAL's acquireToken. busy is reset through runOnUiThread so the flag is
	 * written on the main thread.
	 */
	private val authCallback: AuthenticationCallback = object : AuthenticationCallback {
		override fun onCancel() {
			Logger.debug("signInMsal cancel")
			this@LoginActivity.runOnUiThread { busy = false }
		}

		override fun onError(exc: MsalException?) {
			Logger.debug("signInMsal error : ${exc?.message} ${exc?.errorCode}")
			showShortToast("Signing error : ${exc?.message}")
			this@LoginActivity.runOnUiThread { busy = false }
		}

		// A null result does nothing and leaves busy set. On success the access token goes to
		// validateAzureToken, and the MSAL account is signed out so the next login does not reuse
		// it.
		override fun onSuccess(result: IAuthenticationResult?) {
			Logger.debug("signInMsal success")
			result?.apply {
				presenter.validateAzureToken(accessToken)
				signOutMsal()
			}
		}
	}

	/**
	 * Builds the single-account MSAL client from the config file written by startAzureLogin. Once
	 * the client is created it is stored and the token request starts immediately.
	 */
	private fun createMsalApplication(msalFile: File) {
		PublicClientApplication.createSingleAccountPublicClientApplication(this, msalFile,
				object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
					override fun onCreated(application: ISingleAccountPublicClientApplication) {
						msalApplication = application
						startMsalLogin()
					}

					override fun onError(exception: MsalException) {
						Logger.debug("init MSAL error : $exception")
						this@LoginActivity.runOnUiThread { busy = false }
					}
				})
	}

	/**
	 * A null msalApplication sends control back through startAzureLogin, which ends by creating
	 * the client and calling this method again from the created callback.
	 */
	fun startMsalLogin() {
		if (msalApplication == null) {
			startAzureLogin()
		} else {
			val buildAcquireTokenParameters = buildAcquireTokenParameters()
			msalApplication!!.acquireToken(buildAcquireTokenParameters)
		}
	}

	/**
	 * Requires msalApplication to be set. Within this class it is called only from authCallback's
	 * success path, which runs after the client exists.
	 */
	fun signOutMsal() {
		msalApplication!!.signOut(SignOutListener())
	}

	/**
	 * Sign-out results are only logged, and a failure does not affect the token already handed to
	 * the presenter.
	 */
	private class SignOutListener : ISingleAccountPublicClientApplication.SignOutCallback {
		override fun onSignOut() { }

		override fun onError(exception: MsalException) {
			Logger.debug("singOutMsal error : ${exception.message}")
		}
	}

	/**
	 * Order matters. inject must run before the lateinit presenters are touched. readIntentExtras
	 * sets fromTalsazoLogin and superAdminMode, which initViews and the QR auto-click read.
	 * autoClickQrIfSuperAdmin comes last because it fires the listener that setupLoginOptions
	 * registers.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		activityComponent.inject(this)
		presenter.attachView(this)
		presenter2.attachView(this)
		readIntentExtras()
		initViews()
		showMaintenanceDialogIfNeeded()
		autoClickQrIfSuperAdmin()
	}

	override fun onDestroy() {
		super.onDestroy()
		presenter.detachView()
	}

	override fun getLayoutResId(): Int {
		return R.layout.activity_login
	}

	/**
	 * Clears the form and opens the account-lock page with the given detail.
	 */
	override fun showErrorMessage(detail: String) {
		clearInputFields()
		HiddenFlowLoginWebViewActivity.startAccountLock(this@LoginActivity, detail)
	}

	override fun showEmailError(error: String) {
		showShortToast(error)
	}

	/**
	 * detail is a dictionary key, not display text. External-flow modes show it in group_error,
	 * and the form mode shows it in group_error_sso.
	 */
	override fun showUsernameError(detail: String) {
		if (!(isSsoLoginMode())) {
			findViewById<LinearLayout>(R.id.group_error).visibility = View.VISIBLE
			findViewById<TextViewCustom>(R.id.tvErrorAzure).text = dataManager.getDict(detail)
		} else {
			findViewById<LinearLayout>(R.id.group_error_sso).visibility = View.VISIBLE
			findViewById<TextViewCustom>(R.id.tvError).text = dataManager.getDict(detail)
		}
	}

	/**
	 * Opens urlPath in WebviewActivity under the login_with_sso title.
	 */
	override fun showPasswordError(urlPath: String) {
		WebviewActivity.start(this, urlPath, 4, dataManager.getDict("login_with_sso"))
	}

	/**
	 * The order of priority is the deep link from the intent, then a stored dynamic link, then the
	 * main screen. Only the last branch finishes this activity.
	 */
	override fun showProfile(mProfile: Profile) {
		busy = false
		if (deepLinkUri != null) {
			DeepLinkRouter(this).route(this, deepLinkUri!!)
		} else if (dataManager.dynamicLinkUrl != "") {
			val url = dataManager.dynamicLinkUrl
			// Cleared before routing, so the same stored link is consumed only once.
			dataManager.clearDynamicLinkUrl()
			DeepLinkRouter(this).route(this, Uri.parse(url))
		} else {
			MainActivity.NAVIGATOR.startMain(this, clearTask = true)
			finish()
		}
	}

	override fun onBadRequest() {
	}

	/**
	 * Forwards the credentials to the mobile JWT login together with the device's Android id.
	 */
	override fun showLoginResult(isRemember: Boolean, username: String, password: String) {
		presenter.loginJwtMobile(isRemember, username, password, SessionUtils.getAndroidId(this))
	}

	/**
	 * Logs and toasts the message, then lets ServiceResult react to the throwable.
	 */
	override fun showError(error: Throwable) {
		Logger.error(error.message.toString())
		showShortToast(error.message.toString())
		ServiceResult.onThrowableException(this, error)
	}

	/**
	 * Clears the form and opens the reset-password page with token.
	 */
	override fun showToast(token: String) {
		clearInputFields()
		HiddenFlowLoginWebViewActivity.startResetPassword(this@LoginActivity, token)
	}

	/**
	 * Also ends the busy state, so any path that hides the progress dialog makes the
	 * external-login button usable again.
	 */
	override fun hideLoading() {
		progressDialog.dismiss()
		busy = false
	}

	override fun showProgress(code: Int) {
		ServiceResult.onAlertError(this, code, dataManager)
	}

	override fun showInactiveUserError() {
		if (!(isSsoLoginMode())) {
			findViewById<LinearLayout>(R.id.group_error).visibility = View.VISIBLE
			findViewById<TextViewCustom>(R.id.tvErrorAzure).text = dataManager.getDict("error_inactive_user")
		} else {
			findViewById<LinearLayout>(R.id.group_error_sso).visibility = View.VISIBLE
			findViewById<TextViewCustom>(R.id.tvError).text = dataManager.getDict("error_inactive_user")
		}
	}

	/**
	 * progressDialog is created in initViews, so this call needs initViews to have run.
	 */
	override fun showLoading() {
		progressDialog.show()
	}

	/**
	 * Confirming the terms-decline warning takes no action here.
	 */
	override fun onConfirm(textHeader: String) {

	}

	/**
	 * Branches on the loginType recorded at launch, not on requestCode. Only the google and qr
	 * branches also check the request code.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		when (loginType) {
			"azure" -> {
				// The ADAL context is created here on first use.
				if (::authContext.isInitialized) {
					authContext.onActivityResult(requestCode, resultCode, data)
				} else {
					initAzureAuthContext()
					authContext.onActivityResult(requestCode, resultCode, data)
				}
			}
			"saml" -> {
				busy = false
				if (resultCode == Activity.RESULT_OK) {
					// A missing extra becomes an empty string, which is then ignored.
					val token: String = data?.getStringExtra("token") ?: ""
					if (token.isNotEmpty()) {
						showLoading()
						// The token is Base64 text holding a JSON BaseResponse. It is decoded as
						// UTF-8 and parsed with Gson.
						val baseResponse: BaseResponse<*> = Gson().fromJson(String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8), BaseResponse::class.java)
						// Only a non-null data field with status 200 is accepted. data is turned
						// back into text and parsed again as JwtDataToken, and its tokens and
						// account id are saved before the profile load.
						if (baseResponse.data != null && baseResponse.statusCode == HttpURLConnection.HTTP_OK) {
							val jwtDataToken: JwtDataToken = Gson().fromJson(baseResponse.data.toString(), JwtDataToken::class.java)

							dataManager.saveAccessAndRefreshToken(jwtDataToken)
							dataManager.saveUserId(jwtDataToken.account_id)
							presenter.loadOmProfile()
						} else {
							// The server's error message is used as a dictionary key, with
							// error_contact_admin when none is given.
							hideLoading()
							showUsernameError(baseResponse.error?.message ?: "error_contact_admin")
						}
					}
				}
			}
			"scg" -> {
				busy = false
				if (resultCode == Activity.RESULT_OK) {
					// Both tokens default to empty strings, and validateScgToken is called even
					// when they are empty.
					val token: String = data?.getStringExtra("token") ?: ""
					val refreshToken: String = data?.getStringExtra("refreshToken") ?: ""
					presenter.validateScgToken(token, refreshToken)
				}
			}
			"facebook" -> {
				// Hands the result to the CallbackManager created on the Facebook click, which
				// calls the callback registered there.
				callbackManager.onActivityResult(requestCode, resultCode, data)
			}
			"google" -> {
				// 888 is the request code used by the Google click.
				when (requestCode) {
					888 -> {
						val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
						handleGoogleSignInResult(task)
					}
				}
			}
			"cmu" -> {
				// On success a non-empty token goes to performLogin. A cancelled result or an
				// empty token only clears busy.
				busy = false
				if (resultCode == Activity.RESULT_OK) {
					val token: String = data?.getStringExtra("token") ?: ""
					if (token.isNotEmpty()) {
						performLogin("cmu", token)
					}
				}
			}
			"qr" -> {
				// 889 is the code QRCodeActivity was started with. The scanned text arrives under
				// the qrcode extra.
				if (requestCode == 889 && resultCode == Activity.RESULT_OK) {
					val qr: String = data?.getStringExtra("qrcode") ?: ""
					if (qr.isNotEmpty()) {
						performLogin("qr", qrcode = qr)
					}
				}
			}
			"oauth" -> {
				busy = false
				if (resultCode == Activity.RESULT_OK) {
					val token: String = data?.getStringExtra("token") ?: ""
					if (token.isNotEmpty()) {
						performLogin("oauth", token)
					}
				}
			}
			"aws_cognito" -> {
				// A token clears any earlier error and starts the login. Without one,
				// errorDescription is shown as a dictionary key, falling back to
				// error_contact_admin.
				busy = false
				if (resultCode == Activity.RESULT_OK) {
					val token: String = data?.getStringExtra("token") ?: ""
					if (token.isNotEmpty()) {
						hideAwsError()
						performLogin("aws_cognito", token)
						return
					}
					val errorMessage: String = data?.getStringExtra("errorDescription") ?: ""
					if (errorMessage.isNotEmpty()) {
						showUsernameError(errorMessage)
					} else {
						showUsernameError("error_contact_admin")
					}
				}
			}
		}
	}

	/**
	 * getResult throws ApiException on a failed sign-in, and that error is shown as a toast with
	 * its status code. A null ID token is sent as an empty string.
	 */
	private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
		try {
			val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)!!
			val token = account.getIdToken()
			performLogin("google", token ?: "")
		} catch (e: ApiException) {
			val str = "error is " + e.getStatusCode()
			Toast.makeText(this, str, Toast.LENGTH_LONG).show()
			Logger.error("handleSignInResult:error " + e.getStatusCode())
		}

		// Sign-out runs after both outcomes, so each Google click starts from a signed-out client.
		googleSignInClient.signOut()
	}

	// True when the username/password form is used instead of an external sign-in
	private fun isSsoLoginMode(): Boolean {
		// The listed codes are exactly the external flows that setupLoginButton launches. Any
		// other mode uses the form. fromTalsazoLogin forces the form whatever loginMode is.
		return fromTalsazoLogin || loginMode !in listOf("1", "3", "7", "10", "12", "13")
	}

	/**
	 * Clears the external-flow error area before a new AWS login starts.
	 */
	private fun hideAwsError() {
		findViewById<LinearLayout>(R.id.group_error).visibility = View.GONE
		findViewById<TextViewCustom>(R.id.tvErrorAzure).text = ""
	}

	/**
	 * Requests the api_scope scope. When api_graph is non-empty it is added as an extra scope to
	 * authorize and the login prompt is forced; otherwise the account picker is shown. Results go
	 * to authCallback.
	 */
	private fun buildAcquireTokenParameters(): AcquireTokenParameters {
		val scopes: List<String> = listOf(getString(R.string.api_scope))
		val scope = getString(R.string.api_graph)

		val acquireTokenParameters = AcquireTokenParameters.Builder().apply {
			withScopes(scopes)
			if (scope.isNotEmpty()) {
				withOtherScopesToAuthorize(listOf(scope))
				withPrompt(Prompt.LOGIN)
			} else {
				withPrompt(Prompt.SELECT_ACCOUNT)
			}
			startAuthorizationFromActivity(this@LoginActivity)
			withCallback(authCallback)
		}
		return acquireTokenParameters.build()
	}

	/**
	 * Views are themed before visibility and listeners are set. The text watchers and the initial
	 * button state apply only to the form mode. The final togglePasswordVisibility call masks the
	 * password field.
	 */
	fun initViews() {
		applyTheme()
		initProgressDialog()
		updateLoginLayoutVisibility()
		updateForgotPasswordVisibility()
		setupLoginOptions()
		applyBackground()
		loadLogo()
		applyLocalization()
		loadFooter()
		showVersion()
		if ((isSsoLoginMode())) {
			watchUsernameField()
			watchPasswordField()
			updateLoginButtonState()
		}
		setupPasswordToggle()
		setupForgotPassword()
		setupLoginButton()
		togglePasswordVisibility()
	}

	/**
	 * Enabled only when both the username and the password hold text.
	 */
	private fun updateLoginButtonState() {
		findViewById<ButtonCustom>(R.id.btnLogin).isEnabled = (!(findViewById<TextInputEditTextCustom>(R.id.edtUsername).text.isNullOrEmpty()) && !(findViewById<TextInputEditTextCustom>(R.id.edtPassword).text.isNullOrEmpty()))
	}

	private fun updateForgotPasswordVisibility() {
		if (dataManager.getIsForgotPassword()) {
			findViewById<TextViewCustom>(R.id.btnForgotPassword).visibility = View.VISIBLE
		} else {
			findViewById<TextViewCustom>(R.id.btnForgotPassword).visibility = View.GONE
		}
	}

	/**
	 * In the external-flow modes the form is removed and group_login_extra is made INVISIBLE,
	 * which keeps its space in the layout.
	 */
	private fun updateLoginLayoutVisibility() {
		if (isSsoLoginMode()) {
			findViewById<ConstraintLayout>(R.id.group_sso_login).visibility = View.VISIBLE
		} else {
			findViewById<ConstraintLayout>(R.id.group_sso_login).visibility = View.GONE
			findViewById<LinearLayout>(R.id.group_login_extra).visibility = View.INVISIBLE
		}
	}

	/**
	 * The options row is shown if any one option is enabled, and each option view is shown for its
	 * own flag.
	 */
	private fun setupLoginOptions() {
		if (dataManager.getIsEnableFacebookAuthentication() || dataManager.getIsEnableGoogleAuthentication() || dataManager.getIsEnableRegister() || dataManager.loginQr || dataManager.mobileLoginTalsazoIsEnabled) {
			findViewById<LinearLayout>(R.id.group_login_options).visibility = View.VISIBLE
		}
		if (dataManager.getIsEnableFacebookAuthentication()) {
			findViewById<LinearLayout>(R.id.layoutFacebook).visibility = View.VISIBLE
		}
		if (dataManager.getIsEnableGoogleAuthentication()) {
			findViewById<LinearLayout>(R.id.google_login_button).visibility = View.VISIBLE
		}
		if (dataManager.getIsEnableRegister()) {
			findViewById<TextViewCustom>(R.id.text_register).visibility = View.VISIBLE
		}
		if (dataManager.loginQr) {
			findViewById<LinearLayout>(R.id.layoutQrcode).visibility = View.VISIBLE
		}
		if (dataManager.getIsForgotPassword()) {
			findViewById<TextViewCustom>(R.id.btnForgotPassword).visibility = View.VISIBLE
		}
		// Hidden when this screen already runs in the forced-form mode.
		if (dataManager.mobileLoginTalsazoIsEnabled && !fromTalsazoLogin) {
			findViewById<LinearLayout>(R.id.layoutTalsazo).visibility = View.VISIBLE
		}

		findViewById<LinearLayout>(R.id.layoutFacebook).setOnClickListener {
			loginType = "facebook"
			// The SDK is set up from the manifest's app id and client token when first used (this
			// build doesn't merge the SDK's manifest, whose provider would do it at start-up).
			FacebookSdk.sdkInitialize(applicationContext)
			// A fresh CallbackManager on each click replaces any earlier one. The callback is
			// registered after the login request is sent, and the result reaches it only through
			// onActivityResult.
			callbackManager = CallbackManager.Factory.create()
			LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
			LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
				override fun onError(error: FacebookException) {
					Logger.debug("Facebook onError. $error")
				}

				override fun onSuccess(result: LoginResult) {
					performLogin("facebook", result.accessToken.token)
				}

				override fun onCancel() {

				}

			})
		}

		findViewById<LinearLayout>(R.id.google_login_button).setOnClickListener {
			loginType = "google"
			// An ID token for server_client_id is requested together with the email address, and
			// the client is rebuilt on each click.
			val googleSignInOptions: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(resources.getString(R.string.server_client_id)).requestEmail().build()
			googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)
			val signInIntent: Intent = googleSignInClient.signInIntent
			startActivityForResult(signInIntent, 888)
		}

		// Clears the form before scanning; the result is handled in onActivityResult under code
		// 889.
		findViewById<LinearLayout>(R.id.layoutQrcode).setOnClickListener {
			clearInputFields()
			loginType = "qr"
			QRCodeActivity.LAUNCHER.start(this, 889)
		}

		// Relaunches this activity in the forced-form mode and carries over the deep link. The
		// launch flags clear the current task.
		findViewById<LinearLayout>(R.id.layoutTalsazo).setOnClickListener {
			val uriDeepLink = intent?.extras?.getString("EXTRAS_URI_DEEP_LINK")
			launch(this, uriDeepLink, fromTalsazoLogin = true)
		}
	}

	private fun loadLogo() {
		findViewById<ImageView>(R.id.imgLogo).loadCropped(dataManager.loginLogo)
	}

	private fun setupForgotPassword() {
		findViewById<TextViewCustom>(R.id.btnForgotPassword).setOnClickListener { openHiddenFlowLogin() }
	}

	private fun openHiddenFlowLogin() {
		clearInputFields()
		HiddenFlowLoginWebViewActivity.startForgotPassword(this)
	}

	/**
	 * In form mode every click logs in without checking busy. In the external modes loginMode is
	 * always one of the six listed codes, so every click that passes the busy check launches a
	 * flow.
	 */
	private fun setupLoginButton() {
		findViewById<ButtonCustom>(R.id.btnLogin).setOnClickListener {
			if ((isSsoLoginMode())) {
				loginType = "default"
				performLogin("default")
			} else {
				if (!busy) {
					busy = true
					when (loginMode) {
						"1" -> {
							loginType = "azure"
							startAzureLogin()
						}
						"7" -> {
							loginType = "oauth"
							startOAuthOrSamlLogin()
						}
						"3" -> {
							loginType = "saml"
							startOAuthOrSamlLogin()
						}
						"12" -> {
							loginType = "cmu"
							startCmuLogin()
						}
						"10" -> {
							loginType = "scg"
							presenter2.openLoginPage()
						}
						"13" -> {
							loginType = "aws_cognito"
							startAwsLogin()
						}
					}
				}
			}
		}
	}

	private fun setupPasswordToggle() {
		findViewById<ImageView>(R.id.password_toggle).setOnClickListener { togglePasswordVisibility() }
	}

	/**
	 * Masking uses PasswordTransformationMethod, and null shows plain text. The toggle icon is
	 * dimmed to half opacity while the field is masked.
	 */
	private fun togglePasswordVisibility() {
		if (passwordHidden) {
			findViewById<TextInputEditTextCustom>(R.id.edtPassword).transformationMethod = PasswordTransformationMethod()
			findViewById<ImageView>(R.id.password_toggle).alpha = 0.5f
			passwordHidden = false
		} else {
			findViewById<TextInputEditTextCustom>(R.id.edtPassword).transformationMethod = null
			findViewById<ImageView>(R.id.password_toggle).alpha = 1f
			passwordHidden = true
		}
	}

	private fun watchUsernameField() {
		findViewById<TextInputEditTextCustom>(R.id.edtUsername).setOnTextChanged { updateLoginButtonState() }
	}

	private fun watchPasswordField() {
		findViewById<TextInputEditTextCustom>(R.id.edtPassword).setOnTextChanged { updateLoginButtonState() }
	}

	/**
	 * An empty footer hides the WebView. Otherwise the footer HTML is shown after a style block
	 * that loads the bundled IBM Plex Sans Medium font and applies loginTextColor.
	 */
	private fun loadFooter() {
		if (dataManager.loginFooter.isEmpty()) {
			findViewById<WebView>(R.id.main_footer).visibility = View.GONE
		} else {
			findViewById<WebView>(R.id.main_footer)?.setBackgroundColor(Color.TRANSPARENT)
			findViewById<WebView>(R.id.main_footer)?.settings?.javaScriptEnabled = true
			// With loginTextColor "#333333" the three pieces join to "...color:#333333}</style>",
			// which is prepended to loginFooter.
			val headerText = String.format(
					"%s%s%s",
					"<style type=\"text/css\">@font-face {font-family: ibmplexsansmedium;" +
							"src: url(\"file:///android_asset/IBMPlexSans-Medium.ttf\")} body{" +
							"text-align:center;font-size:14px !important;font-family:ibmplexsansmedium;" +
							"color:", dataManager.loginTextColor, "}</style>")
			findViewById<WebView>(R.id.main_footer)?.loadDataWithBaseURL("", headerText + dataManager.loginFooter, "text/html", "UTF-8", "")
		}
	}

	/**
	 * Shows the current_version label followed by a version string fixed in code.
	 */
	private fun showVersion() {
		findViewById<TextViewCustom>(R.id.tvVersion).text = String.format("%s : %s", dataManager.getDict("current_version"), "5.0.154")
	}

	private fun onRegisterClick() {
		// Checks loginBackend directly, not loginMode, so the mobile setting does not affect
		// registration. Backend "7" opens the registerRedirect URL, or an empty string when none
		// is set.
		if (dataManager.loginBackend == "7") {
			val url = dataManager.registerRedirect.url ?: ""
			WebviewActivity.start(this, url, 2)
		} else {
			openRegisterScreen()
		}
	}

	/**
	 * The form background is blurred only when a URL is configured; otherwise the form layer is
	 * removed.
	 */
	private fun applyBackground() {
		findViewById<ConstraintLayout>(R.id.layoutBG).loadViewBackground(dataManager.loginBackground)
		if (dataManager.loginFormBackground.isNotEmpty()) {
			findViewById<LinearLayout>(R.id.layoutBGForm).visibility = View.VISIBLE
			findViewById<LinearLayout>(R.id.layoutBGForm).loadBlurredBackground(dataManager.loginFormBackground)
		} else
			findViewById<LinearLayout>(R.id.layoutBGForm).visibility = View.GONE
	}

	private fun applyLocalization() {
		if (dataManager.loginTitle.isNotEmpty()) {
			findViewById<TextViewCustom>(R.id.tvTitle).visibility = View.VISIBLE
			findViewById<TextViewCustom>(R.id.tvTitle).text = dataManager.loginTitle
		}

		// The username hint is looked up through the configured accountLoginKey, so its wording
		// depends on configuration.
		findViewById<TextInputEditTextCustom>(R.id.edtUsername).setHint(dataManager.getDict(dataManager.accountLoginKey))
		findViewById<TextInputEditTextCustom>(R.id.edtPassword).setHint(dataManager.getDict("password"))
		findViewById<TextViewCustom>(R.id.btnForgotPassword).text = dataManager.getDict("forgot_password")
		findViewById<TextViewCustom>(R.id.btnForgotPassword).paintFlags = findViewById<TextViewCustom>(R.id.btnForgotPassword).paintFlags or Paint.UNDERLINE_TEXT_FLAG
		// The forced-form mode always uses login. Otherwise codes 1, 3, 10 and 13 have their own
		// labels, and every other code, including 7 and 12, uses login.
		val loginButtonText = if (fromTalsazoLogin) {
			dataManager.getDict("login")
		} else
			when (loginMode) {
				"1" -> {
					dataManager.getDict("login_with_azure")
				}

				"3" -> {
					dataManager.getDict("login_with_microsoft")
				}
				"10" -> {
					dataManager.getDict("login_with_sso")
				}
				"13" -> {
					dataManager.getDict("login_with_aws")
				}
				else -> {
					dataManager.getDict("login")
				}
			}
		findViewById<ButtonCustom>(R.id.btnLogin).text = loginButtonText
		findViewById<TextViewCustom>(R.id.tvTalsazo).text = dataManager.getDict("login_local")
		if (dataManager.configLoginLocalButtonTextColor.isNotBlank()) {
			findViewById<TextViewCustom>(R.id.tvTalsazo).setTextColorHex(dataManager.configLoginLocalButtonTextColor)
		}
		// Joins the two phrases with two spaces. applyTextLinks then makes the register_here part
		// clickable and calls onRegisterClick.
		val headerText = String.format("%s  %s", dataManager.getDict("dont_have_account"), dataManager.getDict("register_here"))
		findViewById<TextViewCustom>(R.id.text_register).text = headerText
		findViewById<TextViewCustom>(R.id.text_register).setTextColorHex(dataManager.loginTextColor)
		// loginButtonColor must be a colour string that Color.parseColor accepts, such as
		// "#RRGGBB", or the call throws IllegalArgumentException.
		findViewById<TextViewCustom>(R.id.text_register).setLinkTextColor(Color.parseColor(dataManager.loginButtonColor))
		findViewById<TextViewCustom>(R.id.text_register).applyTextLinks(dataManager.getDict("register_here") to View.OnClickListener { onRegisterClick() })

		findViewById<TextViewCustom>(R.id.tvCredit).text = dataManager.getDict("powered_by")
		findViewById<TextViewCustom>(R.id.tvQrcode).text = dataManager.getDict("login_with_qrcode")
		findViewById<TextViewCustom>(R.id.facebook_login_text).text = dataManager.getDict("login_with_facebook")
		findViewById<TextViewCustom>(R.id.google_login_text).text = dataManager.getDict("login_with_google")
	}

	/**
	 * Needs a non-blank tenant and client id in the first custom login config and a non-empty MSAL
	 * redirect URI. If any is missing, busy is cleared and an error toast is shown.
	 */
	private fun startAzureLogin() {
		val tenant: String? = dataManager.configLoginCustomData.configLoginCustomData1ValueType?.tenant
		if (!tenant.isNullOrBlank()) {
			val clientId: String? = dataManager.configLoginCustomData.configLoginCustomData1ValueType?.client_id
			if (!clientId.isNullOrBlank()) {
				val redirectUri = getString(R.string.azure_redirect_uri_msal)
				if ((redirectUri.isNotEmpty())) {
					// The MSAL configuration is serialized to JSON from the same client id,
					// redirect URI and tenant checked above.
					val jsonSting = Gson().toJson(MsalRequest(
							dataManager.configLoginCustomData.configLoginCustomData1ValueType?.client_id
									?: "",
							"DEFAULT",
							getString(R.string.azure_redirect_uri_msal),
							"SINGLE",
							true,
							true,
							arrayListOf(MsalRequest.Authorities(
									"AAD",
									MsalRequest.Authorities.Audience(
											"AzureADMyOrg",
											dataManager.configLoginCustomData.configLoginCustomData1ValueType?.tenant
													?: ""
									)
							))
					))
					try {
						// The file is overwritten on each attempt and marked for deletion when the
						// process exits.
						val msalFile = File(filesDir, "FILE_NAME2.json")
						msalFile.deleteOnExit()

						// Copies the JSON into the file in 2048-byte chunks. An IOException here
						// is printed, and the method still goes on to createMsalApplication.
						val buffer = ByteArray(2048)
						var dataStream: InputStream? = null
						var output: FileOutputStream? = null
						try {
							dataStream = jsonSting.byteInputStream(StandardCharsets.UTF_8)
							output = FileOutputStream(msalFile)
							var bytesRead = dataStream.read(buffer)
							while (bytesRead != -1) {
								output.write(buffer, 0, bytesRead)
								bytesRead = dataStream.read(buffer)
							}
						} catch (e: IOException) {
							e.printStackTrace()
						} finally {
							try {
								dataStream?.close()
								output?.close()
							} catch (e: IOException) {
								e.printStackTrace()
							}
						}

						// Reached after the streams are closed, so MSAL reads a fully written
						// file.
						createMsalApplication(msalFile)
					} catch (e: IOException) {
						e.printStackTrace()

						runOnUiThread { busy = false }
						Logger.debug("create file error = ${e.message}")
					}
					return
				}
			}
		}
		busy = false
		showShortToast("Authentication error")
	}

	/**
	 * Colours come from DataManager hex strings, except the error, password toggle, Facebook and
	 * QR views, which use fixed colour resources. The two credit alpha values are converted to
	 * float from the configured values.
	 */
	fun applyTheme() {
		findViewById<TextViewCustom>(R.id.tvTitle).setTextColorHex(dataManager.loginTextColor)

		findViewById<ImageView>(R.id.error_icon).setColorFilter(ContextCompat.getColor(this, R.color.status_error), PorterDuff.Mode.SRC_IN)
		findViewById<TextViewCustom>(R.id.tvError).setTextColorHex(dataManager.loginTextColor)

		findViewById<ImageView>(R.id.icon_warning_username_sso).setColorFilter(ContextCompat.getColor(this, R.color.status_error), PorterDuff.Mode.SRC_IN)
		findViewById<TextViewCustom>(R.id.tvErrorAzure).setTextColorHex(dataManager.loginTextColor)

		findViewById<TextInputEditTextCustom>(R.id.edtUsername).setTextColorHex(dataManager.loginTextColor)
		findViewById<TextInputEditTextCustom>(R.id.edtUsername).setBackgroundTintHex(dataManager.loginTextColor)
		findViewById<TextInputEditTextCustom>(R.id.edtPassword).setTextColorHex(dataManager.loginTextColor)
		findViewById<TextInputEditTextCustom>(R.id.edtPassword).setBackgroundTintHex(dataManager.loginTextColor)
		findViewById<ImageView>(R.id.password_toggle).setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN)
		findViewById<TextViewCustom>(R.id.btnForgotPassword).setTextColorHex(dataManager.loginButtonColor)
		findViewById<ButtonCustom>(R.id.btnLogin).setBackgroundTintHex(dataManager.loginButtonColor)
		findViewById<ButtonCustom>(R.id.btnLogin).setTextColorHex(dataManager.loginButtonTextColor)
		findViewById<TextViewCustom>(R.id.tvVersion).setTextColorHex(dataManager.loginTextColor)
		findViewById<View>(R.id.linePassword).setBackgroundColorHex(dataManager.loginTextColor)
		findViewById<View>(R.id.lineUsername).setBackgroundColorHex(dataManager.loginTextColor)
		findViewById<View>(R.id.lineOr1).setBackgroundColorHex(dataManager.loginTextColor)

		findViewById<LinearLayout>(R.id.layoutFacebook).setBackgroundTintRes(R.color.colorFacebook)
		findViewById<ImageView>(R.id.facebook_login_icon).setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
		findViewById<ImageView>(R.id.imgQrcode).setImageTintRes(R.color.black)
		findViewById<TextViewCustom>(R.id.tvQrcode).setTextColorRes(R.color.black)
		findViewById<LinearLayout>(R.id.layoutQrcode).setGradientStrokeRes(2, R.color.black)
		findViewById<TextViewCustom>(R.id.tvCredit).setTextColorHex(dataManager.loginTextColor)
		findViewById<TextViewCustom>(R.id.tvCredit).alpha = dataManager.loginBottomTextAlpha.toFloat()
		findViewById<ImageView>(R.id.imgCredit).setImageTintHex(dataManager.loginTextColor)
		findViewById<ImageView>(R.id.imgCredit).alpha = dataManager.loginBottomLogoImageAlpha.toFloat()
		findViewById<LinearLayout>(R.id.layoutTalsazo).setBackgroundTintHex(dataManager.loginButtonColor)

		findViewById<TextViewCustom>(R.id.tvTalsazo).setTextColorHex(dataManager.loginButtonTextColor)

		if ("khaFlavor" == "talsazoLitePackageFlavor" || "khaFlavor" == "conicleLitePackage5Flavor") {
			findViewById<ImageView>(R.id.back_to_eil_button).visibility = View.VISIBLE
			// Clears the lite-package base path and the app's component, then opens
			// CloudemyActivity and closes this screen.
			findViewById<ImageView>(R.id.back_to_eil_button).setOnClickListener {
				dataManager.clearLitePackageBaseUrlPath()
				(application as BaseApplication).setComponent(null)
				CloudemyActivity.LAUNCHER.start(this)
				finish()
			}
		} else
			findViewById<ImageView>(R.id.back_to_eil_button).visibility = View.GONE
	}

	private fun startCmuLogin() {
		WebviewActivity.start(this, dataManager.loginCMURedirectURI, 3)
	}

	/**
	 * Mode "3" opens the SAML endpoint built from api_url by replacing every "api/" with
	 * "api/auth/login/saml", so ".../api/" becomes ".../api/auth/login/saml". Other modes open the
	 * OAuth mobile URL, or an empty string when none is set.
	 */
	private fun startOAuthOrSamlLogin() {
		if (loginMode == "3") {
			WebviewActivity.start(this, getString(R.string.api_url).replace("api/", "api/auth/login/saml"), 1)
		} else {
			WebviewActivity.start(this, dataManager.configLoginOAuth.url_mobile
					?: "", 2)
		}
	}

	/**
	 * A null or empty authen_url clears busy and launches nothing, and no message is shown.
	 */
	private fun startAwsLogin() {
		if (dataManager.configLoginAWS.authen_url.isNullOrEmpty()) busy = false
		dataManager.configLoginAWS.authen_url?.takeIf { it.isNotEmpty() }?.let {
			WebviewActivity.start(this, it, 5)
		}
	}

	/**
	 * The loginType parameter shadows the field of the same name. Nothing is sent when
	 * checkNetworkAvailable returns false.
	 */
	private fun performLogin(loginType: String, token: String = "", qrcode: String = "") {
		if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
			when (loginType) {
				"facebook" -> presenter.loginSocial(loginType, token)
				"google" -> presenter.loginSocial(loginType, token)
				"qr" -> presenter.loginQrCode(qrcode)
				"cmu" -> presenter.ssoAuthenticate(token)
				"scg" -> presenter.ssoAuthenticate(token)
				"oauth" -> presenter.oauthAuthenticate(token)
				"aws_cognito" -> presenter.validateCognitoToken(token)
				"default" -> {
					// Form logins pick the presenter call by loginMode. Codes 4 and 8 have their
					// own calls, 5 and 6 reach loginAuthEncrypted, and any other code, such as 1
					// when the form is forced, goes to loginViewEncrypted with the Android id.
					// Both inputs are trimmed.
					if (loginMode == "4") {
						presenter.loginMtlEncrypted(rememberMe, findViewById<TextInputEditTextCustom>(R.id.edtUsername).text.toString().trim(), findViewById<TextInputEditTextCustom>(R.id.edtPassword).text.toString().trim())
					} else {
						if (loginMode == "8") {
							presenter.loginApEncrypted(rememberMe, findViewById<TextInputEditTextCustom>(R.id.edtUsername).text.toString().trim(), findViewById<TextInputEditTextCustom>(R.id.edtPassword).text.toString().trim())
						} else {
							if (isDefaultLoginMode()) {
								presenter.loginAuthEncrypted(rememberMe, findViewById<TextInputEditTextCustom>(R.id.edtUsername).text.toString().trim(), findViewById<TextInputEditTextCustom>(R.id.edtPassword).text.toString().trim())
							} else {
								presenter.loginViewEncrypted(rememberMe, findViewById<TextInputEditTextCustom>(R.id.edtUsername).text.toString().trim(), findViewById<TextInputEditTextCustom>(R.id.edtPassword).text.toString().trim(), SessionUtils.getAndroidId(this))
							}
						}
					}
				}
			}
		}
	}

	private fun openRegisterScreen() {
		RegisterActivity.LAUNCHER.start(this)
	}

	/**
	 * Any previous consent dialog is dismissed first, so at most one is open. Declining the terms
	 * asks for confirmation through ConfirmDialog with this class as listener, and declining the
	 * privacy notice logs out.
	 */
	override fun onSocialLogin(consentDetail: ConsentDetail?, type: String) {
		pdpaDialog?.dismiss()
		pdpaDialog = null
		pdpaDialog = PDPADialog(this, dataManager, type, consentDetail, { action, _ ->
			when (action) {
				"ACTION_DECLINE_TERMS_CONDITION" -> {
					ConfirmDialog(this, dataManager).show(
							dataManager.getDict("warning"),
							dataManager.getDict("you_will_not_be_able_to_access_web_and_app"),
							dataManager.getDict("cancel"),
							dataManager.getDict("confirm"),
							clickListener = this)
				}
				"ACTION_ACCEPT_TERMS_CONDITION" -> {
					presenter.checkTerms(true)
				}
				"ACTION_DECLINE_PRIVACY_NOTICE" -> {
					// With no stored access token logoutNew is used; otherwise logoutAuth is used.
					if (dataManager.accessToken == "") {
						presenter.logoutNew()
					} else {
						presenter.logoutAuth()
					}
				}
				"ACTION_ACCEPT_PRIVACY_NOTICE" -> {
					presenter.checkPrivacyNotice()
				}
			}
		})
		pdpaDialog!!.show()
	}

	/**
	 * A superAdminMode of 1 opens the scanner without a tap.
	 */
	private fun autoClickQrIfSuperAdmin() {
		if (superAdminMode == 1) {
			findViewById<LinearLayout>(R.id.layoutQrcode).callOnClick()
		}
	}

	/**
	 * Missing keys give 0 and false. The deep link is kept only when it is non-empty and not the
	 * text "null". An error key is shown in group_error_sso whatever the mode.
	 */
	fun readIntentExtras() {
		val extras = intent.extras
		if (extras != null) {
			superAdminMode = extras.getInt("superduperadmin")
			fromTalsazoLogin = extras.getBoolean("EXTRAS_FROM_TALSAZO_LOGIN")
			if (extras.getString("EXTRAS_URI_DEEP_LINK")?.isNotEmpty() == true && extras.getString("EXTRAS_URI_DEEP_LINK") != "null") {
				deepLinkUri = Uri.parse(extras.getString("EXTRAS_URI_DEEP_LINK"))
			}
			val errorMessage = extras.getString("EXTRAS_ERROR_MESSAGE")
			if (errorMessage != null) {
				findViewById<LinearLayout>(R.id.group_error_sso).visibility = View.VISIBLE
				findViewById<TextViewCustom>(R.id.tvError).text = dataManager.getDict(errorMessage)
			}
		}
	}

	/**
	 * When maintenance is flagged, RequestErrorDialog is shown with the code 998.
	 */
	private fun showMaintenanceDialogIfNeeded() {
		if (dataManager.getIsMaintenance()) {
			val requestErrorDialog = RequestErrorDialog(this, dataManager)
			requestErrorDialog.show(998)
		}
	}

	/**
	 * Focuses the username field, empties both fields and hides the form error area. group_error
	 * is left as it is.
	 */
	private fun clearInputFields() {
		findViewById<TextInputEditTextCustom>(R.id.edtUsername).requestFocus()
		findViewById<TextInputEditTextCustom>(R.id.edtUsername).setText("")
		findViewById<TextInputEditTextCustom>(R.id.edtPassword).setText("")
		findViewById<LinearLayout>(R.id.group_error_sso).visibility = View.GONE
	}

	private fun initProgressDialog() {
		progressDialog = ProgressDialog(this)
	}

	/**
	 * Closes the consent dialog and reports to the presenter that the terms were not accepted.
	 */
	override fun onDialogCancel() {
		pdpaDialog?.dismiss()
		presenter.checkTerms(false)
	}

	/**
	 * Within performLogin only codes 5 and 6 reach this check, because 4 and 8 are handled first.
	 */
	private fun isDefaultLoginMode(): Boolean =
			when (loginMode) {
				"4", "5", "6", "8" -> true
				else -> false
			}
}
