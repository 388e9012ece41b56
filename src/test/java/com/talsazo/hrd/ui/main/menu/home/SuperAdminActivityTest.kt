/*
 * Checks SuperAdminActivity's two buttons on a session set up by signedIn. The token button sends
 * logout as DELETE, clears the access token and opens LoginActivity in super-admin mode, which at
 * once starts the QR scanner for a result. The dictionary button makes lookups return their keys
 * and then starts MainActivity.
 */
package com.talsazo.hrd.ui.main.menu.home

import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The super-admin tools (registered, opened by a plain intent: nothing in the app starts them):
 * turning the dictionary off and signing in again as super admin through the QR scanner.
 */
class SuperAdminActivityTest : AppTest() {
    /**
     * Stores the login layout config, a one-entry dictionary, a token pair and the logged-in flag
     * through the DataManager taken from Koin. It returns that same instance so the tests can read
     * back what the buttons change.
     */
    private fun signedIn(): DataManager = GlobalContext.get().get<DataManager>().apply {
        saveConfigJson("""{"config-login-layout":{"value":"0"},"config-login-button-color":{"value":"#1565C0"},
            "config-login-text-color":{"value":"#212121"},"config-login-button-text-color":{"value":"#FFFFFF"}}""")
        saveDict("""{"login":"Sign in"}""")
        saveAccessAndRefreshToken(JwtDataToken("AT-1", "RT-1", 7))
        saveAccessLogin(true)
    }

    @Test
    fun tokenButtonSignsOutAndOpensTheQrLoginOfTheSuperAdmin() {
        val dataManager = signedIn()
        respond("/auth/account/logout", """{"status_code":200,"data":{}}""")
        val admin = Robolectric.buildActivity(SuperAdminActivity::class.java).setup().get()
        assertEquals("Log in again as super admin", admin.findViewById<TextView>(R.id.btnToken).text.toString())
        admin.findViewById<TextView>(R.id.btnToken).performClick()

        // peek leaves the intent in place, so nextStartedActivity below can still take it.
        waitFor { shadowOf(admin).peekNextStartedActivity() != null }
        assertEquals("DELETE", requests.single { it.requestUrl!!.encodedPath == "/auth/account/logout" }.method)
        assertEquals("", dataManager.accessToken)
        val login = shadowOf(admin).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The extra defaults to 0 here, so reading 1 shows that the flag was set and not merely
        // absent.
        assertEquals(1, login.getIntExtra("superduperadmin", 0))
        // The super-admin login opens the QR scanner at once.
        val screen = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        val scan = shadowOf(screen).nextStartedActivityForResult
        assertEquals(QRCodeActivity::class.java.name, scan.intent.component!!.className)
        // The scanner must be started for a result with exactly this request code, so a change to
        // that constant in the login screen needs the same change here.
        assertEquals(889, scan.requestCode)
    }

    @Test
    fun dictionaryButtonShowsTheKeysInsteadOfTheTexts() {
        val dataManager = signedIn()
        val admin = Robolectric.buildActivity(SuperAdminActivity::class.java).setup().get()
        assertEquals("Turn OFF Dictionary", admin.findViewById<TextView>(R.id.btnDictionary).text.toString())
        admin.findViewById<TextView>(R.id.btnDictionary).performClick()
        // After the click, looking up the stored key returns the key itself, although the
        // dictionary still holds a text for it.
        assertEquals("login", dataManager.getDict("login"))
        assertEquals(MainActivity::class.java.name, shadowOf(admin).nextStartedActivity.component!!.className)
    }
}
