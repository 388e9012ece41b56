package com.talsazo.hrd.ui.main.menu.moreExplore5

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.PathsConfig.find
import com.talsazo.hrd.util.NavTab
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.calendar5.Calendar5Activity
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The more tab lists the custom menu entries of the "more" section of the server's menu and opens a link. */
@Config(qualifiers = "w411dp-h891dp")
class MoreExploreFragmentTest : AppTest() {
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun moreTabListsTheServersMenuEntries() {
        respond("/home/mobile/v5/menu/", """{"status_code":200,"data":[{"code":"home","section":[]},{"code":"more","section":[
            {"code":"more","sub_section":[{"code":"links","type":"","sub_section":[],"list":[
                {"id":1,"title":"HR Portal","link":"http://127.0.0.1:8080/hr/"},{"id":2,"title":"Leave Requests","link":"http://127.0.0.1:8080/leave/"}]}]}]}]}""")
        // The config the splash screen saved from the server: the app's primary colour.
        GlobalContext.get().get<DataManager>().saveConfigJson("""{"config-primary-color":{"value":"#336699"}}""")
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("EXTRAS_MENU", NavTab.MORE.id)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The list lays out on the next frame: the clock moves on so the frame runs.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); texts(main.window.decorView).containsAll(listOf("HR Portal", "Leave Requests")) }

        // A link with no content type opens in the web view (rows take taps 600 ms after the clock starts).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        clickable(find(main.window.decorView, "Leave Requests")!!).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, next.component?.className)
        assertEquals("http://127.0.0.1:8080/leave/", next.getStringExtra("EXTRAS_URL"))

        // The toolbar is first, the list below it has the room left; the calendar button has a size and opens the calendar.
        val list = main.findViewById<View>(ViewIds.rv)
        val toolbar = main.findViewById<View>(ViewIds.layoutToolbar)
        val calendar = main.findViewById<View>(ViewIds.btnCalendar)
        assertTrue(list.height > 0 && IntArray(2).also { toolbar.getLocationInWindow(it) }[1] < IntArray(2).also { list.getLocationInWindow(it) }[1])
        assertTrue(calendar.isShown && calendar.width > 0 && calendar.height > 0)
        calendar.performClick()
        assertEquals(Calendar5Activity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    private fun clickable(v: View): View = if (v.hasOnClickListeners()) v else clickable(v.parent as View)
}
