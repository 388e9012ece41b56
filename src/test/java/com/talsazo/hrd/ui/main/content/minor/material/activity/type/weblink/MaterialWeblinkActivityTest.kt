package com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.talsazo.kha.R
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Slot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A course slot holding a web link loads the slot from the server and opens its link in the screen's browser. */
@Config(qualifiers = "w411dp-h891dp")
class MaterialWeblinkActivityTest : AppTest() {
    @Test
    fun opensTheLinkOfTheCourseSlot() {
        // the config the splash screen saved from the server: the app's colours
        GlobalContext.get().get<DataManager>().saveConfigJson(listOf("primary", "secondary", "header-background", "header-text",
            "header-title", "button-disable").joinToString(",", "{", "}") { "\"config-$it-color\":{\"value\":\"#336699\"}" })
        respond("/course/3/slot/4/", """{"status_code": 200, "data": {"id": 4, "name": "Company site", "url": "https://example.org/handbook"}}""")
        // the course and slot as the curriculum holds them (parsed from the server), put as
        // MaterialWeblinkActivity.startFromCourse(activity, course, slot, sectionId = 0, 0, 0, 0, 0, null) does
        val gson = Gson()
        val course = gson.fromJson("""{"id": 3, "name": "Fire safety"}""", Course::class.java)
        val slot = gson.fromJson("""{"id": 4, "name": "Company site"}""", Slot::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), MaterialWeblinkActivity::class.java)
            .putExtra("EXTRAS_COURSE", course).putExtra("EXTRAS_SLOT", slot).putExtra("EXTRAS_SECTION_ID", 0)
            .putExtra("EXTRAS_ONBOARD_ID", 0).putExtra("EXTRAS_ONBOARD_SECTION_ID", 0)
            .putExtra("EXTRAS_LEARNINGPATH_ID", 0).putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", 0)
        val activity = Robolectric.buildActivity(MaterialWeblinkActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        waitFor { web.lastLoadedUrl != null }
        assertEquals("https://example.org/handbook", web.lastLoadedUrl)
        // the toolbar on top, the page in the room below it (a WebView keeps no frame under Robolectric: its measured height is read)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val page = activity.findViewById<WebView>(R.id.webView)
        assertTrue((page.parent as ViewGroup).getChildAt(0).id == R.id.toolBar && page.measuredHeight > 600)
        // the slot's name as the title, shown in the toolbar
        val title = activity.findViewById<TextView>(R.id.tvTitle)
        assertEquals("Company site", title.text.toString())
        assertTrue(title.isShown && title.height > 0 && (title.parent as View).id == R.id.toolBar)
    }

    @Test
    fun finishedLinkOfASectionOpensWithoutTheSectionList() {
        GlobalContext.get().get<DataManager>().saveConfigJson(listOf("primary", "secondary", "header-background", "header-text",
            "header-title", "button-disable").joinToString(",", "{", "}") { "\"config-$it-color\":{\"value\":\"#336699\"}" })
        respond("/course/3/section/", """{"status_code": 200, "data": []}""")
        respond("/course/3/slot/4/", """{"status_code": 200, "data": {"id": 4, "name": "Company site", "url": "https://example.org/handbook", "progress": {"status": 30}}}""")
        // a launch with its section (7) but no section list, the slot already finished
        val gson = Gson()
        val intent = Intent(RuntimeEnvironment.getApplication(), MaterialWeblinkActivity::class.java)
            .putExtra("EXTRAS_COURSE", gson.fromJson("""{"id": 3, "name": "Fire safety"}""", Course::class.java))
            .putExtra("EXTRAS_SLOT", gson.fromJson("""{"id": 4, "name": "Company site"}""", Slot::class.java)).putExtra("EXTRAS_SECTION_ID", 7)
        val activity = Robolectric.buildActivity(MaterialWeblinkActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        waitFor { web.lastLoadedUrl != null }
        assertEquals("https://example.org/handbook", web.lastLoadedUrl)
    }
}
