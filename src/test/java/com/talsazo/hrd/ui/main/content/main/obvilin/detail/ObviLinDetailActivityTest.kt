package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.talsazo.kha.R
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** A learning material (here a document) opens on its detail, named as the server names it. */
class ObviLinDetailActivityTest : AppTest() {
    @Test
    fun showsTheMaterialFromTheServer() {
        // the config the splash screen saved from the server: the app's colours
        GlobalContext.get().get<DataManager>().saveConfigJson(listOf("primary", "secondary", "header-background", "header-text",
            "header-title", "button-disable").joinToString(",", "{", "}") { "\"config-$it-color\":{\"value\":\"#336699\"}" })
        respond("/document/11/", """{"status_code": 200, "data": {"id": 11, "name": "handbook.pdf", "name_content": "Safety handbook",
            "content_type": {"id": 4, "code": "material.pdf", "external_code": "document"}}}""")
        // as ObviLinDetailActivity.newInstance(activity, 11, "material.pdf", 0) puts them
        val intent = Intent(RuntimeEnvironment.getApplication(), ObviLinDetailActivity::class.java)
            .putExtra("EXTRAS_MATEIAL_ID", 11).putExtra("EXTRAS_MATEIAL_TYPE", "material.pdf")
            .putExtra("EXTRAS_MATEIAL_TYPE_VIDEO", 0).putExtra("EXTRAS_MATEIAL_PLAY_WHEN_READY", false)
        val activity = Robolectric.buildActivity(ObviLinDetailActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvNameContent)
        waitFor { name.text.isNotEmpty() }
        assertEquals("Safety handbook", name.text.toString())
    }
}
