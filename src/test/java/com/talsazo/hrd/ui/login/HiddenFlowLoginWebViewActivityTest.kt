/*
 * Drives HiddenFlowLoginWebViewActivity through the three ways LoginActivity opens it: the
 * forgot-password link, and a sign-in that the local server refuses with 412 or 423. openLogin
 * stores config, dictionary and a public key, then starts LoginActivity through its launch helper.
 * signInRefused fills and submits the form against a refused reply. openPage builds the started
 * intent into the web page activity and checks its loaded address, which is where each test's
 * query parameters are asserted.
 */
package com.talsazo.hrd.ui.login

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.KeyPairGenerator
import java.util.Base64

/**
 * The account web pages the login screen opens: forgot password (its link), account locked (a
 * 412 answer to the login) and the forced password reset (a 423 answer with a token), each at the
 * address built from api_url with its "api/" segment replaced by the page's path.
 */
class HiddenFlowLoginWebViewActivityTest : AppTest() {
    private fun openLogin(): LoginActivity {
        // A fresh 2048-bit RSA pair whose public half is stored, so the form can encrypt the
        // password at once instead of fetching a key before the login call.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        GlobalContext.get().get<DataManager>().apply {
            // is-forgot-password true is what the first test relies on to find the forgot-password
            // link visible.
            saveConfigJson("""{"config-login-button-color":{"value":"#1565C0"},"config-login-text-color":{"value":"#212121"},
                "config-login-button-text-color":{"value":"#FFFFFF"},"is-forgot-password":{"value":true}}""")
            // The dictionary supplies the link's text, checked as "Forgot password?".
            saveDict("""{"forgot_password":"Forgot password?"}""")
            savePublicKey(Base64.getEncoder().encodeToString(keys.public.encoded))
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // A bare Activity serves only as the caller of LoginActivity.launch; the intent it records
        // is then built into the real login screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginActivity.launch(host, "null", null)
        // nextStartedActivity consumes the recorded start, so the host's queue is empty
        // afterwards.
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun signInRefused(login: LoginActivity, code: Int, body: String) {
        // Every login attempt gets the same refused reply; its body carries either the lock
        // message in error or the reset token in data.
        respondWith("/auth/account/login") { MockResponse().setResponseCode(code).setBody(body) }
        login.findViewById<EditText>(R.id.edtUsername).setText("somchai")
        login.findViewById<EditText>(R.id.edtPassword).setText("secret-1")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        // The refusal is handled after the click returns, so the test polls until the login screen
        // has started the web page; peek keeps that start for the caller to read.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
    }

    /** Opens the page the login screen started and checks the address its web view loaded. */
    private fun openPage(login: LoginActivity, address: String): HiddenFlowLoginWebViewActivity {
        // Consumes the start that signInRefused or the link click left in the queue.
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(HiddenFlowLoginWebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(HiddenFlowLoginWebViewActivity::class.java, intent).setup().get()
        // lastLoadedUrl is the address the page's web view was last told to load, so the query
        // string is compared exactly, encoding included.
        assertEquals(address, shadowOf(page.findViewById<WebView>(ViewIds.webView)).lastLoadedUrl)
        return page
    }

    @Test
    fun forgotPasswordLinkOpensTheForgotPasswordPage() {
        val login = openLogin()
        val link = login.findViewById<android.widget.TextView>(R.id.btnForgotPassword)
        assertEquals(View.VISIBLE, link.visibility)
        assertEquals("Forgot password?", link.text.toString())
        link.performClick()
        val intent = shadowOf(login).peekNextStartedActivity()
        // The page type extra is what selects the address: the forgot-password type loads the
        // forgot-password path with only the web view flag.
        assertEquals(HiddenFlowLoginWebViewActivity.PAGE_TYPE_FORGOT_PASSWORD, intent.getStringExtra("EXTRAS_PAGE_TYPE"))
        val page = openPage(login, "http://127.0.0.1:8080/account/forgot-password?is_app_webview=true")
        val webView = page.findViewById<WebView>(ViewIds.webView)
        // The progress shown while the page loads goes when it has loaded.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Calling the client's onPageFinished by hand plays the end of loading; the progress
        // dialog must close on it.
        webView.webViewClient.onPageFinished(webView, "http://127.0.0.1:8080/account/forgot-password?is_app_webview=true")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Back steps through the pages of this visit before it leaves.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8080/account/forgot-password?is_app_webview=true")
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8080/account/forgot-password/sent")
        // With two history entries the first back press steps back inside the web view, counted as
        // one goBack, and leaves the page open.
        page.onBackPressed()
        assertFalse(page.isFinishing)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        // With no earlier entry left, the second back press finishes the page.
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun lockedAccountOpensTheLockPageWithTheServersMessage() {
        val login = openLogin()
        signInRefused(login, 412, """{"status_code":412,"error":{"code":"412","message":"locked_5_attempts"}}""")
        val intent = shadowOf(login).peekNextStartedActivity()
        assertEquals(HiddenFlowLoginWebViewActivity.PAGE_TYPE_ACCOUNT_LOCK, intent.getStringExtra("EXTRAS_PAGE_TYPE"))
        // The server's error message is passed on unchanged as EXTRAS_MSG and reappears as the msg
        // parameter, after mode=locked.
        assertEquals("locked_5_attempts", intent.getStringExtra("EXTRAS_MSG"))
        openPage(login, "http://127.0.0.1:8080/account/forgot-password?is_app_webview=true&mode=locked&msg=locked_5_attempts")
    }

    @Test
    fun lockMessageWithSpacesAndAmpersandIsSentWhole() {
        val login = openLogin()
        // Spaces and an ampersand would break the query if added raw, since & would start a new
        // parameter; the address must carry them percent-encoded, as %20 and %26.
        signInRefused(login, 412, """{"status_code":412,"error":{"code":"412","message":"locked 5 & retry"}}""")
        assertEquals("locked 5 & retry", shadowOf(login).peekNextStartedActivity().getStringExtra("EXTRAS_MSG"))
        openPage(login, "http://127.0.0.1:8080/account/forgot-password?is_app_webview=true&mode=locked&msg=locked%205%20%26%20retry")
    }

    @Test
    fun forcedResetOpensTheResetPageWithTheServersToken() {
        val login = openLogin()
        // A 423 carries its token in data rather than in error; it becomes EXTRAS_TOKEN and then
        // the token parameter of the reset page.
        signInRefused(login, 423, """{"status_code":423,"data":{"token":"RESET-7"}}""")
        val intent = shadowOf(login).peekNextStartedActivity()
        assertEquals(HiddenFlowLoginWebViewActivity.PAGE_TYPE_RESET_PASSWORD, intent.getStringExtra("EXTRAS_PAGE_TYPE"))
        assertEquals("RESET-7", intent.getStringExtra("EXTRAS_TOKEN"))
        val page = openPage(login, "http://127.0.0.1:8080/account/reset-password?is_app_webview=true&is_force_reset_password=true&token=RESET-7")
        val webView = page.findViewById<WebView>(ViewIds.webView)
        // doUpdateVisitedHistory is where the page follows its own navigation; an intermediate
        // step of the reset flow leaves it open.
        webView.webViewClient.doUpdateVisitedHistory(webView, "http://127.0.0.1:8080/account/reset-password/step-2", false)
        assertFalse(page.isFinishing)
        // The page's success step closes it, back to the login form.
        webView.webViewClient.doUpdateVisitedHistory(webView, "http://127.0.0.1:8080/account/reset-password/success", false)
        assertTrue(page.isFinishing)
    }
}
