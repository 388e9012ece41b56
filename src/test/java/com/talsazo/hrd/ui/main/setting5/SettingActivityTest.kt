package com.talsazo.hrd.ui.main.setting5

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import app.theme.ContentTypeGroups
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.MyProfileWebViewActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Settings as the profile tab opens them (SettingActivity.start): the language row changes the
 * app's language on the server, the account row opens the profile page and the logout row signs
 * the user out and returns to the login screen.
 */
@Config(qualifiers = "w411dp-h891dp")
class SettingActivityTest : AppTest() {
    private lateinit var dataManager: DataManager

    private fun open(): Activity {
        // The rows' double-tap guard keeps the last tap's clock in a process-wide field; the
        // clock starts again with each test.
        ContentTypeGroups.lastDelayClickTime = 0L
        dataManager = GlobalContext.get().get<DataManager>()
        dataManager.saveConfigJson("""{"config-login-layout":{"value":"0"},"config-primary-color":{"value":"#336699"}}""")
        dataManager.saveDict("""{"settings":"Settings","submenu_language":"Language","submenu_account_setting":"Account",
            "submenu_logout":"Log out","thai":"Thai","english":"English","edit_profile":"Edit profile"}""")
        dataManager.saveCurrentProfileLanguage("en")
        dataManager.saveAccessAndRefreshToken(JwtDataToken("AT-1", "RT-1", 7))
        dataManager.saveCSRFToken("CSRF-1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SettingActivity.start(host)
        return Robolectric.buildActivity(SettingActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
    }

    /** Waits until the screen's own layout pass gives the list room and shows its rows. */
    private fun shown(list: RecyclerView, rows: Int) = waitFor {
        list.adapter?.itemCount == rows && list.height > 0 && list.findViewHolderForAdapterPosition(rows - 1) != null
    }

    /** Taps row [position] of the list on screen (past the rows' double-tap guard). */
    private fun tapRow(activity: Activity, list: RecyclerView, position: Int) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun rowTexts(list: RecyclerView) = (0 until list.childCount).flatMap { PathsConfig.texts(list.getChildAt(it)) }

    @Test
    fun logoutRowSignsOutOnTheServerAndOpensLogin() {
        respond("/auth/account/logout", """{"status_code": 200, "data": {}}""")
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rvSetting)
        shown(list, 6)
        assertTrue(rowTexts(list).containsAll(listOf("Language", "EN", "Account", "Log out")))
        tapRow(activity, list, 5)

        waitFor { requests.any { it.requestUrl!!.encodedPath == "/auth/account/logout" } }
        // The host's start of this screen stays on the started list; the login screen comes after it.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        val logout = requests.first { it.requestUrl!!.encodedPath == "/auth/account/logout" }
        assertEquals("DELETE", logout.method)
        assertEquals("Bearer AT-1", logout.getHeader("Authorization"))
        assertEquals("", dataManager.accessToken)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun languageRowSendsTheChosenLanguage() {
        respond("/base/dict/android/", """{"status_code":200,"data":{"language":"th","result":{"settings":"Settings-th"},"language_list":{}}}""")
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rvSetting)
        shown(list, 6)
        tapRow(activity, list, 1)

        // The language screen lists both languages; Thai is picked.
        waitFor { activity.findViewById<RecyclerView>(R.id.rvSetting).adapter?.itemCount == 2 }
        val languages = activity.findViewById<RecyclerView>(R.id.rvSetting)
        shown(languages, 2)
        assertEquals(listOf("Thai", "English"), (0 until 2).map {
            languages.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvMenu).text.toString() })
        tapRow(activity, languages, 0)

        waitFor { requests.any { it.requestUrl!!.encodedPath == "/base/dict/android/" } }
        val update = requests.first { it.requestUrl!!.encodedPath == "/base/dict/android/" }
        assertEquals("PATCH", update.method)
        assertEquals("th", JsonParser.parseString(update.body.readUtf8()).asJsonObject["language"].asString)
        waitFor { dataManager.getCurrentProfileLanguage() == "th" }
        assertEquals("Settings-th", dataManager.getDict("settings"))
    }

    @Test
    fun accountRowOpensTheProfilePage() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rvSetting)
        shown(list, 6)
        tapRow(activity, list, 4)

        waitFor { activity.findViewById<RecyclerView>(R.id.rvSetting).adapter?.itemCount == 1 }
        val account = activity.findViewById<RecyclerView>(R.id.rvSetting)
        shown(account, 1)
        assertEquals(listOf("Edit profile"), rowTexts(account).filter { it.isNotBlank() })
        tapRow(activity, account, 0)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(MyProfileWebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getBooleanExtra("IS_EDIT", false))

        // The profile page opens in edit mode, signed in with the session's token and CSRF cookie.
        val profile = Robolectric.buildActivity(MyProfileWebViewActivity::class.java, page).setup().get()
        val webView = shadowOf(profile.findViewById<WebView>(R.id.webView))
        assertEquals("http://127.0.0.1:8080/profile/my-profile?is_app_webview=true&access_token=AT-1&lang=en&type=edit", webView.lastLoadedUrl)
        assertEquals("Bearer AT-1", webView.lastAdditionalHttpHeaders["Authorization"])
        assertEquals("CSRF-1", webView.lastAdditionalHttpHeaders["X-CSRFToken"])
        val cookies = CookieManager.getInstance().getCookie("127.0.0.1")
        assertTrue(cookies, cookies.contains("sessionid=AT-1") && cookies.contains("csrftoken=CSRF-1"))
    }
}
