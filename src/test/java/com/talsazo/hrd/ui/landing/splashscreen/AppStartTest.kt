/*
 * Drives SplashScreenActivity from launch to the screen it starts, with the base class's local
 * server answering the calls each test registers through serve and respond. Each test builds the
 * splash with launch and polls with waitFor until an activity start or a stored value appears. It
 * then checks three things: the recorded requests, what DataManager kept, and the intent that was
 * started. Where the next screen matters, that intent is built into the real activity and its
 * views are read, so the config and dictionary saved during startup are checked through the screen
 * that uses them.
 */
package com.talsazo.hrd.ui.landing.splashscreen

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.gson.JsonParser
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.kha.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app starts from its launcher, under its own Application, against a server on this machine:
 * config -> dictionary -> version, then the login screen the config names, the main screen for a
 * signed-in user, or the SSO link's validation.
 */
class AppStartTest : AppTest() {
    /**
     * Registers the three startup replies; only the login layout value varies, and it picks the
     * login screen: "0" leads to LoginActivity and "1" to NewLoginActivity in the tests below. The
     * dictionary's "login" entry is the text the login button later shows, and its language "th"
     * is the one the first test expects stored as the profile language.
     */
    private fun serve(layout: String) {
        respond("/base/config/", """{"status_code":200,"data":{"config_dict":{"config-login-layout":{"value":"$layout"},
            "config-login-button-color":{"value":"#1565C0"},"config-login-text-color":{"value":"#212121"},
            "config-login-button-text-color":{"value":"#FFFFFF"}}}}""")
        respond("/base/dict/android/", """{"status_code":200,"data":{"language":"th","result":{"login":"Sign in",
            "error_inactive_user":"This account is not active"},"language_list":{}}}""")
        // Action 0 with an empty link is the version answer under which every test here goes on
        // past startup to a next screen or call.
        respond("/version/", """{"status_code":200,"data":{"action":0,"link":""}}""")
    }

    /**
     * Defaults to a plain intent for the splash; the SSO tests pass a VIEW intent aimed at the
     * splash instead. setup() runs create, start and resume, so startup is already under way when
     * this returns.
     */
    private fun launch(intent: Intent = Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java)) =
        Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()

    /**
     * A getter rather than a stored value, so it resolves DataManager from the Koin context of the
     * test that is running, the same instance the app writes to.
     */
    private val dataManager get() = GlobalContext.get().get<DataManager>()

    @Test
    fun launcherOpensTheLoginScreenAfterConfigDictionaryAndVersion() {
        serve("0")
        val splash = launch()
        // The startup calls do not finish within setup(), so the test polls; the first started
        // activity marks the end of startup. peek leaves it in place for the checks below.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // The order is part of the check: config, then dictionary, then version, one after
        // another.
        assertEquals(listOf("/base/config/", "/base/dict/android/", "/version/"), requests.map { it.requestUrl!!.encodedPath })
        // Only the first request, the config call, is checked for the app query parameter.
        assertEquals("HRD_ANDROID", requests.first().requestUrl!!.queryParameter("app"))
        assertEquals("th", dataManager.getCurrentProfileLanguage())
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The login screen opens with the saved config and dictionary.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // The button text comes from the dictionary the splash stored, not from the layout.
        assertEquals("Sign in", login.findViewById<Button>(R.id.btnLogin).text.toString())
    }

    @Test
    fun loginLayoutOneOpensTheNewLoginScreen() {
        serve("1")
        val splash = launch()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(NewLoginActivity::class.java.name, next.component!!.className)
        val login = Robolectric.buildActivity(NewLoginActivity::class.java, next).setup().get()
        assertEquals("Sign in", login.findViewById<Button>(R.id.btnLogin).text.toString())
    }

    @Test
    fun signedInUserIsTrackedAndTakenToMain() {
        serve("0")
        respond("/analytic/session/", "{}")
        // Stored sign-in state makes the splash skip the login screen; the user id and CSRF token
        // set here are what the session call must carry, as checked below.
        dataManager.saveAccessLogin(true)
        dataManager.saveUserId(7)
        dataManager.saveCSRFToken("CSRF-1")
        val splash = launch()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // first throws when no session call was recorded, so this line also asserts that the call
        // happened.
        val session = requests.first { it.requestUrl!!.encodedPath == "/analytic/session/" }
        assertEquals("CSRF-1", session.getHeader("X-CSRFToken"))
        // The account field of the JSON body carries the stored user id, 7.
        assertEquals(7, JsonParser.parseString(session.body.readUtf8()).asJsonObject["account"].asInt)
    }

    @Test
    fun ssoLinkIsValidatedAndItsSessionKept() {
        serve("0")
        respond("/auth/sso/validate", """{"status_code":200,"data":{"access_token":"SSO-AT","refresh_token":"SSO-RT","account_id":9}}""")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/account/sso/validate/?token=SSO-CODE&redirect_path=/news"))
            .setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java)
        launch(link)
        // This path is checked through storage rather than a started activity: the stored login
        // flag turning true marks the validation as finished.
        waitFor { dataManager.accessLogin }
        val body = JsonParser.parseString(requests.first { it.requestUrl!!.encodedPath == "/auth/sso/validate" }.body.readUtf8()).asJsonObject
        // Only checks that the link's token appears somewhere in the body, not which field holds
        // it.
        assertTrue(body.toString().contains("SSO-CODE"))
        // The account id and access token from the validate reply are kept as the session's user
        // id and token.
        assertEquals(9, dataManager.userId)
        assertEquals("SSO-AT", dataManager.accessToken)
    }

    @Test
    fun refusedSsoLinkReturnsToLoginWithTheReason() {
        serve("0")
        // A 406 refusal; the login screen shows the dictionary's inactive-user text for it.
        respondWith("/auth/sso/validate") { MockResponse().setResponseCode(406).setBody("""{"status_code":406}""") }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/account/sso/validate/?token=OLD&redirect_path=/news"))
            .setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java)
        val splash = launch(link)
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // The error group is already visible when LoginActivity is built from the splash's intent,
        // with no user action, so the refusal reason reaches the screen through that start.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.group_error_sso).visibility)
        assertEquals("This account is not active", login.findViewById<TextView>(R.id.tvError).text.toString())
    }
}
