/*
 * Drives LoginActivity end to end against the local server. Each test stores a config whose keys
 * pick the sign-in method and opens the screen as the splash does. It triggers that method and
 * plays the answer of whatever page or SDK screen is started, either by building that activity or
 * by handing a result back with receiveResult. It then checks the calls sent and where the screen
 * goes. config and signedInProfile set the shared state, and startedMain is the success condition
 * most tests poll for. The page-based modes are chosen by config-login-mobile (1, 3, 7, 10, 12 and
 * 13 here), and several tests assert the request code their page is started for.
 */
package com.talsazo.hrd.ui.login

import android.app.Activity
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.microsoft.identity.common.internal.providers.oauth2.AuthorizationActivity
import com.microsoft.identity.common.java.net.HttpUrlConnectionFactory
import com.microsoft.identity.common.java.providers.microsoft.azureactivedirectory.AzureActiveDirectory
import com.microsoft.identity.common.java.providers.microsoft.azureactivedirectory.AzureActiveDirectoryCloud
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.kha.R
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyPairGenerator
import java.security.cert.Certificate
import java.util.Base64
import javax.crypto.Cipher
import javax.net.ssl.HttpsURLConnection
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The login screen as the splash screen opens it (LoginActivity.launch with the stored config):
 * the form and each sign-in method it picks from the config, what each sends, and where a
 * signed-in user lands.
 */
class LoginActivityTest : AppTest() {
    /**
     * The login answer reused by the token-based paths: access token AT-1, refresh token RT-1 and
     * account 7, which later checks find as the Bearer header of the profile call and as the
     * stored user id. The SAML test also sends it Base64-encoded.
     */
    private val token = """{"status_code":200,"data":{"access_token":"AT-1","refresh_token":"RT-1","account_id":7}}"""
    /**
     * Dictionary reply for the step after sign-in; signedInProfile and the social login tests
     * serve it.
     */
    private val dict = """{"status_code":200,"data":{"language":"en","result":{"login":"Sign in"},"language_list":{}}}"""

    /** The config the splash screen saved from base/config/ (the login colours plus [extra]), and the dictionary. */
    private fun config(extra: String = ""): DataManager = GlobalContext.get().get<DataManager>().apply {
        // extra is pasted inside the outer object after the last entry, so it must begin with a
        // comma, as every caller's string does.
        saveConfigJson("""{"config-login-button-color":{"value":"#1565C0"},"config-login-text-color":{"value":"#212121"},
            "config-login-button-text-color":{"value":"#FFFFFF"},"config-primary-color":{"value":"#336699"}$extra}""")
        // These entries are what the screen shows: a refusal whose message is
        // incorrect_username_or_password appears as "Wrong username or password", not as the raw
        // key.
        saveDict("""{"login":"Sign in","incorrect_username_or_password":"Wrong username or password",
            "login_with_qrcode":"Sign in with QR code","privacy_notice":"Privacy notice","accept":"Accept"}""")
    }

    /** Opens the login screen the way the splash screen does when no one is signed in. */
    private fun openLogin(): LoginActivity {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // "null" and null are the launch arguments every test here uses for the case with no one
        // signed in.
        LoginActivity.launch(host, "null", null)
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * After any successful sign-in the screen fetches the profile; privacy or terms set to false
     * makes it show the matching consent dialog before it opens MainActivity.
     */
    private fun signedInProfile(privacy: Boolean = true, terms: Boolean = true) {
        respond("/om/account/detail", """{"status_code":200,"data":{"id":7,"username":"somchai","first_name":"Somchai",
            "is_accepted_privacy":$privacy,"is_accepted_terms":$terms}}""")
        respond("/base/dict/android/", dict)
    }

    /**
     * Uses peek, so polling with this leaves the started intent in the queue.
     */
    private fun startedMain(login: LoginActivity): Boolean =
        shadowOf(login).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name

    @Test
    fun formLoginPostsTheEncryptedPasswordAndOpensMain() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // In this Kotlin string \\n is a backslash followed by n, which the JSON parser turns into
        // real newlines, so the screen receives multi-line PEM text and must strip its header and
        // footer before decoding the key.
        val pem = "-----BEGIN PUBLIC KEY-----\\n" + Base64.getEncoder().encodeToString(keys.public.encoded) + "\\n-----END PUBLIC KEY-----"
        // No key is stored beforehand, so the form must fetch auth/key before it can send the
        // login call.
        respond("/auth/key", """{"status_code":200,"data":"$pem"}""")
        respond("/auth/account/login", token)
        signedInProfile()
        config()
        val login = openLogin()
        assertEquals("Sign in", login.findViewById<Button>(R.id.btnLogin).text.toString())
        login.findViewById<EditText>(R.id.edtUsername).setText("somchai")
        login.findViewById<EditText>(R.id.edtPassword).setText("secret-1")
        login.findViewById<Button>(R.id.btnLogin).performClick()

        waitFor { startedMain(login) }
        val body = JsonParser.parseString(requests.first { it.requestUrl!!.encodedPath == "/auth/account/login" }.body.readUtf8()).asJsonObject
        assertEquals("somchai", body["username"].asString)
        // Decrypting with the private half under OAEP with SHA-1 proves that the password was
        // encrypted with the served key in exactly that scheme; a different padding would make
        // doFinal fail here.
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        assertEquals("secret-1", String(cipher.doFinal(Base64.getDecoder().decode(body["password"].asString))))
        // The profile is fetched with the new session's token.
        assertEquals("Bearer AT-1", requests.first { it.requestUrl!!.encodedPath == "/om/account/detail" }.getHeader("Authorization"))
        assertEquals("somchai", GlobalContext.get().get<DataManager>().getUserName())
    }

    /** The config's alphas (JSON numbers) dim the bottom credit's logo and text. */
    @Test
    fun bottomCreditTakesTheConfiguredAlpha() {
        // The alphas arrive as JSON numbers, not strings; 0.5 and 0.4 are compared with a
        // tolerance because view alpha is a float.
        config(""","config-login-bottom-logo-image-alpha":{"value":0.5},"config-login-bottom-text-alpha":{"value":0.4}""")
        val login = openLogin()
        assertEquals(0.5f, login.findViewById<View>(R.id.imgCredit).alpha, 0.001f)
        assertEquals(0.4f, login.findViewById<View>(R.id.tvCredit).alpha, 0.001f)
    }

    @Test
    fun refusedLoginShowsTheServersMessageUnderTheForm() {
        // A key already fetched earlier: the password is encrypted at once.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        config().savePublicKey(Base64.getEncoder().encodeToString(keys.public.encoded))
        // A 401 with a JSON content type; its message key is looked up in the stored dictionary.
        respondWith("/auth/account/login") {
            MockResponse().setResponseCode(401).setHeader("Content-Type", "application/json")
                .setBody("""{"status_code":401,"error":{"code":"401","message":"incorrect_username_or_password"}}""")
        }
        val login = openLogin()
        login.findViewById<EditText>(R.id.edtUsername).setText("somchai")
        login.findViewById<EditText>(R.id.edtPassword).setText("wrong")
        login.findViewById<Button>(R.id.btnLogin).performClick()

        // A refusal starts no activity, so the test waits on the error text instead.
        waitFor { login.findViewById<TextView>(R.id.tvError).text.isNotEmpty() }
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.group_error_sso).visibility)
        assertEquals("Wrong username or password", login.findViewById<TextView>(R.id.tvError).text.toString())
        // A null peek shows that no screen was started after the refusal.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null)
    }

    @Test
    fun companySignInPageHandsItsTokensToTheLoginCall() {
        // Login mode 10: the company's page opens in the web view; its tokens are validated by auth/login.
        config(""","config-login-mobile":{"value":"10"},
            "config-login-custom-data":{"value":{"10":{"login_url":"http://127.0.0.1:8080/oauth2/login/?next=app"}}}""")
        // auth/login receives the page's tokens inside a credential object, as checked at the end.
        respond("/auth/login", token)
        signedInProfile()
        val login = openLogin()
        login.findViewById<Button>(R.id.btnLogin).performClick()

        // Consumes the start for a result; the same intent is both built into the web view and
        // used to deliver that view's result.
        val page = shadowOf(login).nextStartedActivityForResult
        assertEquals(WebviewActivity::class.java.name, page.intent.component!!.className)
        val web = Robolectric.buildActivity(WebviewActivity::class.java, page.intent).setup().get()
        val webView = web.findViewById<WebView>(ViewIds.webView)
        assertEquals("http://127.0.0.1:8080/oauth2/login/?next=app", shadowOf(webView).lastLoadedUrl)
        // Plays the page's redirect to its callback address; the web view reads both tokens from
        // the query and finishes with them as its result.
        webView.webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/oauth2/login/callback/?access_token=SCG-AT&refresh_token=SCG-RT")
        // receiveResult hands the web view's recorded result code and intent to the login screen's
        // onActivityResult, matched by the original intent.
        shadowOf(login).receiveResult(page.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)

        waitFor { startedMain(login) }
        val credential = JsonParser.parseString(requests.first { it.requestUrl!!.encodedPath == "/auth/login" }.body.readUtf8())
            .asJsonObject["credential"].asJsonObject
        assertEquals("SCG-AT", credential["access_token"].asString)
        assertEquals("SCG-RT", credential["refresh_token"].asString)
    }

    /** Presses the login button of a company sign-in mode and returns its web view, opened from the intent the login screen started. */
    private fun openCompanyPage(login: LoginActivity, requestCode: Int, address: String): Pair<WebviewActivity, WebView> {
        login.findViewById<Button>(R.id.btnLogin).performClick()
        // peek, not next: returnToLogin consumes the same start once the page has finished.
        val page = shadowOf(login).peekNextStartedActivityForResult()
        // The request code tells the modes apart on return: 887 for mode 3, and 886 for both modes
        // 7 and 12.
        assertEquals(requestCode, page.requestCode)
        val web = Robolectric.buildActivity(WebviewActivity::class.java, page.intent).setup().get()
        val webView = web.findViewById<WebView>(ViewIds.webView)
        assertEquals(address, shadowOf(webView).lastLoadedUrl)
        return web to webView
    }

    /** The web view's result handed back to the login screen. */
    private fun returnToLogin(login: LoginActivity, web: WebviewActivity) {
        // The page must finish itself on reaching its callback; the result it set is only handed
        // back after that.
        assertTrue(web.isFinishing)
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
    }

    @Test
    fun samlPageHandsItsEncodedTokensToTheSession() {
        // Login mode 3: the server's SAML page; its callback carries the login answer in Base64.
        config(""","config-login-mobile":{"value":"3"}""")
        signedInProfile()
        val login = openLogin()
        // Mode 3 loads the server's own SAML entry under the api path of the local server.
        val (web, webView) = openCompanyPage(login, 887, "http://127.0.0.1:8080/api/auth/login/saml")
        // Pages before the callback leave the web view open.
        webView.webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/login/saml/?next=app")
        assertTrue(!web.isFinishing)
        // The callback's data parameter is the whole login answer in Base64, so the token reply
        // decoded gives AT-1 and account 7, as checked below.
        val data = Base64.getEncoder().encodeToString(token.toByteArray())
        webView.webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/login/saml/callback?data=$data")
        returnToLogin(login, web)

        // The decoded answer must lead through the profile call to MainActivity, the same as a
        // direct login answer.
        waitFor { startedMain(login) }
        assertEquals("Bearer AT-1", requests.first { it.requestUrl!!.encodedPath == "/om/account/detail" }.getHeader("Authorization"))
        assertEquals(7, GlobalContext.get().get<DataManager>().userId)
    }

    @Test
    fun samlAnswerWithAnErrorShowsItsMessage() {
        config(""","config-login-mobile":{"value":"3"}""")
        val login = openLogin()
        val (web, webView) = openCompanyPage(login, 887, "http://127.0.0.1:8080/api/auth/login/saml")
        // A refusal sent in the same encoded form; the screen must show it and must not go on to
        // fetch the profile.
        val refused = """{"status_code":403,"error":{"code":"403","message":"incorrect_username_or_password"}}"""
        webView.webViewClient.shouldOverrideUrlLoading(webView,
            "http://127.0.0.1:8080/login/saml/callback?data=" + Base64.getEncoder().encodeToString(refused.toByteArray()))
        returnToLogin(login, web)

        // This path reports into group_error and tvErrorAzure, not the group_error_sso and tvError
        // used for the password refusal.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.group_error).visibility)
        assertEquals("Wrong username or password", login.findViewById<TextView>(R.id.tvErrorAzure).text.toString())
        assertTrue(requests.none { it.requestUrl!!.encodedPath == "/om/account/detail" })
    }

    @Test
    fun oauthRedirectPageHandsItsCodeToTheValidateCall() {
        // Login mode 7: the OAuth page of the config; the code of its account/validate/ redirect goes to account/oauth/validate/.
        config(""","config-login-mobile":{"value":"7"},
            "config-redirect-oauth":{"value":{"url":"http://127.0.0.1:8080/oauth/web","url_mobile":"http://127.0.0.1:8080/oauth/authorize?app=1"}}""")
        // The validate reply sets a csrftoken cookie; the last check proves the screen stores its
        // value.
        respondWith("/account/oauth/validate/") { MockResponse().setHeader("Set-Cookie", "csrftoken=CSRF-7; Path=/").setBody("{}") }
        signedInProfile()
        val login = openLogin()
        val (web, webView) = openCompanyPage(login, 886, "http://127.0.0.1:8080/oauth/authorize?app=1")
        webView.webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/account/validate/?code=OA-42#_=_")
        returnToLogin(login, web)

        waitFor { startedMain(login) }
        val validate = requests.first { it.requestUrl!!.encodedPath == "/account/oauth/validate/" }
        assertEquals("POST", validate.method)
        // The code is sent as a code=value pair, so the body is searched for that text rather than
        // parsed as JSON.
        assertTrue(validate.body.readUtf8().contains("code=OA-42"))
        assertEquals("CSRF-7", GlobalContext.get().get<DataManager>().getCSRFToken())
    }

    @Test
    fun cmuPageHandsItsCodeToTheSsoAuthenticateCall() {
        // Login mode 12: the CMU page of the config; the code of its callback goes to account/sso/authenticate/.
        config(""","config-login-mobile":{"value":"12"},"config-login-cmu":{"value":"http://127.0.0.1:8080/cmu/oauth?app=1"}""")
        // Like mode 7, the reply's csrftoken cookie is what must be stored.
        respondWith("/account/sso/authenticate/") { MockResponse().setHeader("Set-Cookie", "csrftoken=CSRF-12; Path=/").setBody("{}") }
        signedInProfile()
        val login = openLogin()
        val (web, webView) = openCompanyPage(login, 886, "http://127.0.0.1:8080/cmu/oauth?app=1")
        // Here the code is the last path segment of the callback, not a query parameter.
        webView.webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/api/account/sso/authenticate/CMU-5")
        returnToLogin(login, web)

        waitFor { startedMain(login) }
        val authenticate = requests.first { it.requestUrl!!.encodedPath == "/account/sso/authenticate/" }
        // An exact match: the body carries only the authorization_code pair, with the segment
        // taken from the callback, CMU-5.
        assertEquals("authorization_code=CMU-5", authenticate.body.readUtf8())
        assertEquals("CSRF-12", GlobalContext.get().get<DataManager>().getCSRFToken())
    }

    @Test
    fun cognitoPageHandsItsCodeToTheValidateCall() {
        // Login mode 13: AWS Cognito's hosted page; the code of its callback goes to account/cognito/validate/.
        config(""","config-login-mobile":{"value":"13"},
            "config-login-aws":{"value":{"authen_url":"http://127.0.0.1:8080/oauth2/authorize?client_id=app"}}""")
        respondWith("/account/cognito/validate/") {
            MockResponse().setHeader("Set-Cookie", "csrftoken=CSRF-9; Path=/").setBody("{}")
        }
        signedInProfile()
        val login = openLogin()
        // Mode 13 is opened here without openCompanyPage; its page is started for request code
        // 892.
        login.findViewById<Button>(R.id.btnLogin).performClick()

        val page = shadowOf(login).nextStartedActivityForResult
        assertEquals(892, page.requestCode)
        val web = Robolectric.buildActivity(WebviewActivity::class.java, page.intent).setup().get()
        val webView = web.findViewById<WebView>(ViewIds.webView)
        assertEquals("http://127.0.0.1:8080/oauth2/authorize?client_id=app", shadowOf(webView).lastLoadedUrl)
        // The callback's code query parameter is what must reach the cognito validate call.
        webView.webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/login/cognito/?code=COG-1")
        shadowOf(login).receiveResult(page.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)

        waitFor { startedMain(login) }
        assertTrue(requests.first { it.requestUrl!!.encodedPath == "/account/cognito/validate/" }.body.readUtf8().contains("COG-1"))
        // The session's CSRF cookie is kept and sent with the following calls.
        assertEquals("CSRF-9", GlobalContext.get().get<DataManager>().getCSRFToken())
    }

    @Test
    fun qrOptionScansACodeAndSignsInWithIt() {
        // config-login-qr true shows the QR option, labelled from the dictionary's
        // login_with_qrcode entry.
        config(""","config-login-qr":{"value":true}""")
        respond("/auth/login/qrcode", token)
        signedInProfile()
        val login = openLogin()
        assertEquals("Sign in with QR code", login.findViewById<TextView>(R.id.tvQrcode).text.toString())
        login.findViewById<View>(R.id.layoutQrcode).performClick()

        val scan = shadowOf(login).nextStartedActivityForResult
        // Request code 889 marks the scan, so the returned result is read as a QR login.
        assertEquals(889, scan.requestCode)
        val scanner = Robolectric.buildActivity(QRCodeActivity::class.java, scan.intent).setup().get()
        // handleResult is fed a decoded QR result directly, and the scanner sets it as the result
        // that goes back below.
        scanner.handleResult(Result("QR-LOGIN-5", null, null, BarcodeFormat.QR_CODE))
        shadowOf(login).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)

        waitFor { startedMain(login) }
        // The scanned text must appear in the body of the qrcode login call.
        assertTrue(requests.first { it.requestUrl!!.encodedPath == "/auth/login/qrcode" }.body.readUtf8().contains("QR-LOGIN-5"))
    }

    @Test
    fun privacyNoticeIsShownAndItsAcceptanceSentBeforeMain() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        config().savePublicKey(Base64.getEncoder().encodeToString(keys.public.encoded))
        respond("/auth/account/login", token)
        // privacy false makes the profile step fetch term/privacy/ and show its notice before
        // MainActivity.
        signedInProfile(privacy = false)
        respond("/term/privacy/", """{"status_code":200,"data":{"id":3,"title":"Our privacy notice","content":"<p>We keep your data safe.</p>"}}""")
        // The accept reply is a profile with both flags now true, after which MainActivity opens.
        respond("/term/privacy/accept/", """{"status_code":200,"data":{"id":7,"username":"somchai","is_accepted_privacy":true,"is_accepted_terms":true}}""")
        val login = openLogin()
        login.findViewById<EditText>(R.id.edtUsername).setText("somchai")
        login.findViewById<EditText>(R.id.edtPassword).setText("secret-1")
        login.findViewById<Button>(R.id.btnLogin).performClick()

        // Picks the consent dialog by its header view out of every shown dialog, since more than
        // one dialog may have been shown during sign-in.
        val pdpa = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(ViewIds.textHeader) != null } }
        waitFor { pdpa() != null }
        val dialog = pdpa()!!
        assertEquals("Privacy notice", dialog.findViewById<TextView>(ViewIds.textHeader).text.toString())
        assertEquals("Our privacy notice", dialog.findViewById<TextView>(ViewIds.textTitle).text.toString())
        // The accept button has the background its dialog tints, below the header.
        val accept = dialog.findViewById<View>(ViewIds.buttonAccept)
        // Checks that the button has a background and that its container's top lies below the
        // header's bottom.
        assertTrue(accept.background != null && (accept.parent as View).top > dialog.findViewById<View>(ViewIds.textHeader).bottom)
        accept.performClick()

        waitFor { startedMain(login) }
        val sent = requests.first { it.requestUrl!!.encodedPath == "/term/privacy/accept/" }
        // The acceptance is sent with is_submit true.
        assertEquals(true, JsonParser.parseString(sent.body.readUtf8()).asJsonObject["is_submit"].asBoolean)
    }

    /**
     * The screen size is fixed, so layout gives the dialog's views real sizes and positions to
     * compare.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun decliningTheTermsAsksOnAnOpaqueCardWithItsButtonsBelowTheText() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        config().savePublicKey(Base64.getEncoder().encodeToString(keys.public.encoded))
        respond("/auth/account/login", token)
        // terms false leads to term/ and a consent dialog that has a decline button.
        signedInProfile(terms = false)
        respond("/term/", """{"status_code":200,"data":{"id":4,"title":"Terms of use","content":"<p>Be kind.</p>"}}""")
        val login = openLogin()
        login.findViewById<EditText>(R.id.edtUsername).setText("somchai")
        login.findViewById<EditText>(R.id.edtPassword).setText("secret-1")
        login.findViewById<Button>(R.id.btnLogin).performClick()

        val terms = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(ViewIds.buttonDecline) != null } }
        waitFor { terms() != null }
        terms()!!.findViewById<View>(ViewIds.buttonDecline).performClick()

        val ask = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(ViewIds.tvAlertCancel) != null } }
        // Also waits for layout, since a view's height stays 0 until the confirmation dialog has
        // been measured.
        waitFor { ask() != null && ask()!!.findViewById<View>(ViewIds.tvAlertCancel).height > 0 }
        val dialog = ask()!!
        // Tops are taken in window coordinates, so views under different parents can be compared.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        val header = dialog.findViewById<View>(ViewIds.tvHeader)
        val detail = dialog.findViewById<View>(ViewIds.tvDetail)
        val cancel = dialog.findViewById<View>(ViewIds.tvAlertCancel)
        val confirm = dialog.findViewById<View>(ViewIds.layoutAlertConfirm)
        // The text sits on a card with an opaque fill, not straight over the consent dialog behind it.
        val card = header.parent as View
        // An alpha of 255 in the fill colour means fully opaque.
        assertEquals(255, Color.alpha((card.background as GradientDrawable).color!!.defaultColor))
        // The card is inset from both sides of its parent, not stretched to its full width.
        assertTrue(card.left > 0 && card.right < (card.parent as View).width)
        // Header, detail, then the two shaped buttons side by side below them.
        assertTrue(top(header) < top(detail) && top(detail) + detail.height <= minOf(top(cancel), top(confirm)))
        // Cancel ends at or before confirm begins, so the two sit side by side in that order.
        assertTrue(cancel.background != null && confirm.background != null && cancel.right <= confirm.left)
    }

    /**
     * Google's sign-in screen answering the request the Google button started, in the extras the library reads back:
     * a status and, when signed in, the account (GoogleSignInAccount.zaa is the library's own factory that takes an id token).
     */
    private fun googleAnswers(login: LoginActivity, status: Status, idToken: String? = null) {
        // Request code 888 and the sign-in hub activity identify the start the Google button made.
        val signIn = shadowOf(login).nextStartedActivityForResult
        assertEquals(888, signIn.requestCode)
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.intent.component!!.className)
        val answer = Intent().putExtra("googleSignInStatus", status)
        if (idToken != null) answer.putExtra("googleSignInAccount", GoogleSignInAccount.zaa(
            "g-7", idToken, "somchai@example.com", "Somchai", "Somchai", null, null, System.currentTimeMillis() / 1000 + 3600, "g-7", emptySet<Scope>()))
        // RESULT_OK only when an account is attached; a bare status goes back as RESULT_CANCELED.
        shadowOf(login).receiveResult(signIn.intent, if (idToken != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, answer)
    }

    @Test
    fun googleButtonSendsTheAccountsIdTokenToTheSocialLogin() {
        config(""","config-is-enable-google-authentication":{"value":true}""")
        // The social login replies with the profile itself, so no account/detail reply is served
        // in these tests.
        respond("/account/login/social/", """{"status_code":200,"data":{"id":7,"username":"somchai","first_name":"Somchai",
            "is_accepted_privacy":true,"is_accepted_terms":true}}""")
        respond("/base/dict/android/", dict)
        val login = openLogin()
        val google = login.findViewById<View>(R.id.google_login_button)
        assertEquals(View.VISIBLE, google.visibility)
        google.performClick()
        googleAnswers(login, Status.RESULT_SUCCESS, "GOOGLE-ID-TOKEN")

        waitFor { startedMain(login) }
        val social = requests.first { it.requestUrl!!.encodedPath == "/account/login/social/" }
        assertEquals("POST", social.method)
        val body = JsonParser.parseString(social.body.readUtf8()).asJsonObject
        // The body names the provider in social_type and carries the account's id token as token.
        assertEquals("google", body["social_type"].asString)
        assertEquals("GOOGLE-ID-TOKEN", body["token"].asString)
    }

    @Test
    fun cancelledGoogleSignInShowsItsCodeAndSendsNothing() {
        config(""","config-is-enable-google-authentication":{"value":true}""")
        val login = openLogin()
        login.findViewById<View>(R.id.google_login_button).performClick()
        googleAnswers(login, Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))

        // SIGN_IN_CANCELLED is status 12501, and the screen shows that number in a toast.
        assertEquals("error is 12501", ShadowToast.getTextOfLatestToast())
        assertTrue(requests.none { it.requestUrl!!.encodedPath == "/account/login/social/" })
        // Nothing is sent, and MainActivity is not started.
        assertTrue(!startedMain(login))
    }

    @Test
    fun facebookOptionSendsItsAccessTokenToTheSocialLoginAndOpensMain() {
        config(""","config-is-enable-facebook-authentication":{"value":true}""")
        respond("/account/login/social/", """{"status_code":200,"data":{"id":7,"username":"somchai",
            "is_accepted_privacy":true,"is_accepted_terms":true}}""")
        respond("/base/dict/android/", dict)
        val login = openLogin()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.layoutFacebook).visibility)
        login.findViewById<View>(R.id.layoutFacebook).performClick()

        // The SDK starts Facebook's login screen; it answers the SDK's request with a token holding the asked permissions.
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        // The SDK's own request, read out of the started intent, supplies the application id and
        // permissions the token must match.
        val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        assertTrue(request.permissions.containsAll(listOf("email", "public_profile")))
        // The token is granted the exact permissions of the request, so every permission asked for
        // counts as given.
        val granted = AccessToken("FB-TOKEN-1", request.applicationId, "10001", request.permissions,
            null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        // "com.facebook.LoginFragment:Result" is the extra FacebookActivity returns its result under (an internal constant).
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result",
            LoginClient.Result.createTokenResult(request, granted)))

        waitFor { startedMain(login) }
        val social = requests.first { it.requestUrl!!.encodedPath == "/account/login/social/" }
        val body = JsonParser.parseString(social.body.readUtf8()).asJsonObject
        assertEquals("facebook", body["social_type"].asString)
        assertEquals("FB-TOKEN-1", body["token"].asString)
        // The stored user name comes from the social login reply, with no separate profile call.
        assertEquals("somchai", GlobalContext.get().get<DataManager>().getUserName())
    }

    /**
     * Login mode 1, Microsoft sign-in through MSAL. The code checks the tenant and client id, writes the
     * MSAL config file, creates the MSAL app from it and calls acquireToken, and shows MSAL's answer.
     * Microsoft's service is not rebuilt: the test plays its page (the redirect with a code or a refusal)
     * and its token endpoint (MSAL's own connection queue hands MSAL a connection to the local server).
     */
    private fun azureConfig(azure: String) =
        config(""","config-login-mobile":{"value":"1"},"config-login-custom-data":{"value":{"1":$azure}}""")

    @Test
    fun missingTenantShowsTheAuthenticationError() {
        // A config with a client id but no tenant: the screen stops with a toast and starts
        // nothing.
        azureConfig("""{"client_id":"client-42"}""")
        val login = openLogin()
        login.findViewById<Button>(R.id.btnLogin).performClick()

        assertEquals("Authentication error", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(login).peekNextStartedActivity() == null)
    }

    /** Presses login in mode 1 and returns the screen, Microsoft's page (opened from the intent MSAL started), its web view and address. */
    private fun openMicrosoftsPage(): Triple<LoginActivity, WebView, Uri> {
        // The package manager of this application is the one MSAL inspects to check the redirect's
        // certificate hash.
        val app = RuntimeEnvironment.getApplication()
        // The installed app's signing certificate: the hash in azure_redirect_uri_msal is this one's, as MSAL checks.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("kha-debug-certificate".toByteArray()))) }
        // Microsoft's cloud discovery counts as answered already: MSAL would fetch it from Microsoft's host.
        val cloud = URL(AzureActiveDirectory.getDefaultCloudUrl()).host
        // Registers the default cloud's host as a known cloud that aliases itself.
        AzureActiveDirectory.putCloud(cloud, AzureActiveDirectoryCloud(cloud, cloud, listOf(cloud)))
        // The flag is a private static field, so reflection sets it; the receiver is null because
        // the field is static.
        AzureActiveDirectory::class.java.getDeclaredField("sIsInitialized").apply { isAccessible = true }.set(null, true)
        azureConfig("""{"tenant":"contoso-tenant","client_id":"client-42"}""")
        val login = openLogin()
        login.findViewById<Button>(R.id.btnLogin).performClick()

        // MSAL starts its authorization activity after the click returns, so the test polls for
        // it.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val started = shadowOf(login).nextStartedActivity
        assertEquals(AuthorizationActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(AuthorizationActivity::class.java, started).setup().get()
        // PathsConfig.webView looks the web view up inside the page's decor view.
        val webView = PathsConfig.webView(page.window.decorView)!!
        val authorize = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // The path is lowercased before comparing, so a difference in case alone does not fail the
        // check.
        assertEquals("/contoso-tenant/oauth2/v2.0/authorize", authorize.path!!.lowercase())
        assertEquals("client-42", authorize.getQueryParameter("client_id"))
        // The redirect must equal the app's azure_redirect_uri_msal string, which the tests reuse
        // to play the answer.
        assertEquals(login.getString(R.string.azure_redirect_uri_msal), authorize.getQueryParameter("redirect_uri"))
        return Triple(login, webView, authorize)
    }

    @Test
    fun microsoftsPageOpensFromTheWrittenConfigAndItsRefusalShowsTheSigningError() {
        val (login, webView, authorize) = openMicrosoftsPage()
        val redirect = login.getString(R.string.azure_redirect_uri_msal)

        // Microsoft's page sends the user back with a refusal.
        webView.webViewClient.shouldOverrideUrlLoading(webView, "$redirect?error=access_denied" +
            "&error_description=The+user+has+no+access&state=${authorize.getQueryParameter("state")}")
        // The refusal is reported after the redirect returns; only the start of the toast is
        // checked, so any text after the description does not matter.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Signing error : The user has no access"))
        // A refusal never reaches the app's own login call.
        assertTrue(requests.none { it.requestUrl!!.encodedPath == "/auth/login" })
    }

    @Test
    fun microsoftsTokenIsValidatedByTheLoginCallAndMainOpens() {
        respond("/auth/login", token)
        signedInProfile()
        val (login, webView, authorize) = openMicrosoftsPage()
        // The tenant and object ids must agree between the id token's tid and oid and the uid and
        // utid of client_info.
        val tid = "7f9c2a10-0000-4000-8000-000000000042"
        val oid = "3b1e5d20-0000-4000-8000-000000000007"
        // URL-safe Base64 without padding, the encoding of JWT segments.
        fun b64(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        val now = System.currentTimeMillis() / 1000
        // An unsigned token (alg none, empty third part) whose audience is client-42 and whose
        // validity runs from now to an hour later.
        val idToken = b64("""{"alg":"none","typ":"JWT"}""") + "." + b64("""{"ver":"2.0","iss":"https://login.microsoftonline.com/$tid/v2.0",
            "aud":"client-42","sub":"s-1","oid":"$oid","tid":"$tid","preferred_username":"somchai@contoso.example","name":"Somchai",
            "iat":$now,"nbf":$now,"exp":${now + 3600}}""") + "."
        // The token reply repeats the scope that the authorize request asked for.
        respondWith("/contoso-tenant/oauth2/v2.0/token") {
            MockResponse().setHeader("Content-Type", "application/json").setBody("""{"token_type":"Bearer","expires_in":3600,
                "ext_expires_in":3600,"scope":"${authorize.getQueryParameter("scope")}","access_token":"MS-AT","refresh_token":"MS-RT",
                "id_token":"$idToken","client_info":"${b64("""{"uid":"$oid","utid":"$tid"}""")}"}""")
        }
        // Microsoft's token endpoint, played here: the next connection MSAL opens goes to the local server.
        HttpUrlConnectionFactory.addMockedConnection(LocalConnection(URL("http://127.0.0.1:8080/contoso-tenant/oauth2/v2.0/token")))

        // The redirect carries the code and the state of the authorize request back, as an OAuth
        // redirect must.
        webView.webViewClient.shouldOverrideUrlLoading(webView, login.getString(R.string.azure_redirect_uri_msal) +
            "?code=MS-CODE&state=${authorize.getQueryParameter("state")}")

        waitFor { startedMain(login) }
        // The exchange body is form-encoded; prefixing ? lets Uri parse it as a query.
        val exchange = Uri.parse("?" + requests.first { it.path!!.endsWith("/token") }.body.readUtf8())
        assertEquals("authorization_code", exchange.getQueryParameter("grant_type"))
        assertEquals("MS-CODE", exchange.getQueryParameter("code"))
        val credential = JsonParser.parseString(requests.first { it.requestUrl!!.encodedPath == "/auth/login" }.body.readUtf8())
            .asJsonObject["credential"].asJsonObject
        // MSAL's access token, MS-AT, is what the app hands to auth/login in credential.
        assertEquals("MS-AT", credential["access_token"].asString)
    }

    /** An HTTPS connection, as MSAL requires for Microsoft's address, carried over plain HTTP to [url]. */
    private class LocalConnection(url: URL) : HttpsURLConnection(url) {
        /**
         * Opened once at construction; every override below forwards to this plain connection to
         * the same URL.
         */
        private val http = url.openConnection() as HttpURLConnection
        override fun setRequestMethod(method: String) { http.requestMethod = method }
        override fun setRequestProperty(key: String, value: String?) = http.setRequestProperty(key, value)
        override fun setDoOutput(doOutput: Boolean) { http.doOutput = doOutput }
        override fun getOutputStream(): OutputStream = http.outputStream
        override fun getResponseCode() = http.responseCode
        override fun getInputStream(): InputStream = http.inputStream
        override fun getErrorStream(): InputStream? = http.errorStream
        override fun getHeaderFields(): Map<String, List<String>> = http.headerFields
        override fun getDate() = http.date
        override fun connect() = http.connect()
        override fun disconnect() = http.disconnect()
        override fun usingProxy() = false
        /**
         * No TLS session exists over plain HTTP, so the suite name and certificates are fixed
         * answers.
         */
        override fun getCipherSuite() = "TLS_AES_128_GCM_SHA256"
        override fun getLocalCertificates(): Array<Certificate>? = null
        override fun getServerCertificates(): Array<Certificate> = emptyArray()
    }
}
