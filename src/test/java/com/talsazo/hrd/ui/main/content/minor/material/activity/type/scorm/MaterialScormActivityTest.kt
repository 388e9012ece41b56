/*
 * One test saves a colour config and builds the SCORM screen's intent with a class and a slot, as
 * the start method for classes does. It then waits for the web view's shadow to record a loaded
 * URL and checks that it is the one from the slot reply.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm

import android.content.Intent
import android.webkit.WebView
import com.google.gson.Gson
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A class slot holding a SCORM package loads the slot from the server and opens it in the screen's browser. */
class MaterialScormActivityTest : AppTest() {
    @Test
    fun opensThePackageOfTheClassSlot() {
        // Builds one JSON object with each of the six config colour keys set to the same value;
        // for example, the first entry becomes "config-primary-color" with that value.
        GlobalContext.get().get<DataManager>().saveConfigJson(listOf("primary", "secondary", "header-background", "header-text",
            "header-title", "button-disable").joinToString(",", "{", "}") { "\"config-$it-color\":{\"value\":\"#336699\"}" })
        // The slot reply's url is what the web view is expected to load.
        respond("/event/6/slot/4/", """{"status_code": 200, "data": {"id": 4, "name": "Fire drill", "url": "https://example.org/scorm/index.html"}}""")
        // put as MaterialScormActivity.startFromClasses(activity, classes, slot, false, 0, 0) does
        val slot = Gson().fromJson("""{"id": 4, "name": "Fire drill"}""", Slot::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), MaterialScormActivity::class.java)
            .putExtra("EXTRAS_CLASSES", Classes(id = 6, name = "Safety day")).putExtra("EXTRAS_SLOT", slot)
            .putExtra("EXTRAS_IS_FROM_SCHEDULE", false).putExtra("EXTRAS_LEARNINGPATH_ID", 0).putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", 0)
        val activity = Robolectric.buildActivity(MaterialScormActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        // The shadow records the last loadUrl call; it is null until the screen has loaded
        // something.
        waitFor { web.lastLoadedUrl != null }
        assertEquals("https://example.org/scorm/index.html", web.lastLoadedUrl)
    }
}
