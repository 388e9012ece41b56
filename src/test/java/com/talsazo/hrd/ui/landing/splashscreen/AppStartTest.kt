package com.talsazo.hrd.ui.landing.splashscreen

import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app starts from its launcher, under its own Application, against a server on this machine:
 * config -> dictionary -> version, then (no session, login layout "0") the login screen.
 */
class AppStartTest : AppTest() {
    @Test
    fun launcherOpensTheLoginScreenAfterConfigDictionaryAndVersion() {
        respond("/base/config/", """{"status_code":200,"data":{"config_dict":{"config-login-layout":{"value":"0"}}}}""")
        respond("/base/dict/android/", """{"status_code":200,"data":{"language":"en","result":{},"language_list":{}}}""")
        respond("/version/", """{"status_code":200,"data":{"action":0,"link":""}}""")
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(listOf("/base/config/", "/base/dict/android/", "/version/"), requests.map { it.requestUrl!!.encodedPath })
        assertEquals("HRD_ANDROID", requests.first().requestUrl!!.queryParameter("app"))
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
