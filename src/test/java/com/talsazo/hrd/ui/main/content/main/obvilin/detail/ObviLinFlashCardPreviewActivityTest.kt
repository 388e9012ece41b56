package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.talsazo.kha.R
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** A flash card set opens on its first card, one page per card the server lists. */
class ObviLinFlashCardPreviewActivityTest : AppTest() {
    @Test
    fun showsTheCardsOfTheSet() {
        // the config the splash screen saved from the server: the app's colours
        GlobalContext.get().get<DataManager>().saveConfigJson(listOf("primary", "secondary", "header-background", "header-text",
            "header-title", "button-disable").joinToString(",", "{", "}") { "\"config-$it-color\":{\"value\":\"#336699\"}" })
        respond("/ugc/flash-card/15/", """{"status_code": 200, "data": {"id": 15, "name": "Safety words"}}""")
        respond("/ugc/flash-card/15/card/", """{"status_code": 200, "data": {"total": 3, "results": [
            {"id": 101, "sort": 1}, {"id": 102, "sort": 2}, {"id": 103, "sort": 3}]}}""")
        // as ObviLinFlashCardPreviewActivity.startPreview(activity, 15, true) puts them
        val intent = Intent(RuntimeEnvironment.getApplication(), ObviLinFlashCardPreviewActivity::class.java)
            .putExtra("EXTRAS_MATERIAL_ID", 15).putExtra("EXTRAS_IS_PREVIEW", true)
        val activity = Robolectric.buildActivity(ObviLinFlashCardPreviewActivity::class.java, intent).setup().get()
        val counter = activity.findViewById<TextView>(R.id.pager_count_textview)
        waitFor { counter.text.isNotEmpty() }
        assertEquals("1/3", counter.text.toString())
        assertEquals(3, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
    }
}
