package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.talsazo.kha.R
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** A course slot's document is fetched, its file downloaded, and the document shown under its name. */
class NewMaterialDocActivityTest : AppTest() {
    @Test
    fun downloadsAndShowsTheSlotDocument() {
        // the config the splash screen saved from the server: the app's colours
        GlobalContext.get().get<DataManager>().saveConfigJson(listOf("primary", "secondary", "header-background", "header-text",
            "header-title", "button-disable").joinToString(",", "{", "}") { "\"config-$it-color\":{\"value\":\"#336699\"}" })
        respond("/course/3/slot/4/", """{"status_code": 200, "data": {"id": 4, "name": "Handbook",
            "url": "http://127.0.0.1:${Integer.getInteger("kha.test.port", 8080)}/files/handbook.pdf"}}""")
        respond("/files/handbook.pdf", "%PDF-1.4")
        // as NewMaterialDocActivity.start(activity, courseId = 3, slotId = 4, sectionId = 0, ..., type = 2, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), NewMaterialDocActivity::class.java)
            .putExtra("EXTRAS_COURSE_ID", 3).putExtra("EXTRAS_SLOT_ID", 4).putExtra("EXTRAS_TYPE", 2)
        val activity = Robolectric.buildActivity(NewMaterialDocActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.titleTextView)
        waitFor { title.text.isNotEmpty() }
        assertEquals("Handbook", title.text.toString())
        assertTrue(requests.any { it.requestUrl!!.encodedPath == "/files/handbook.pdf" })
    }
}
