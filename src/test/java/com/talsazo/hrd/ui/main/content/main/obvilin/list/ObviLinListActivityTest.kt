/*
 * Serves the three filter lists as empty arrays and two video materials from the learning-content
 * path, then starts the catalogue the way the More tab's explore entry does. The test advances the
 * main looper 100 ms per poll until both material names show, and checks that the latest content
 * request sent is_coniclex=false. It then clicks the row showing "First aid" and checks that the
 * detail screen starts with that material's id, 10.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The learning-material catalogue of the More tab lists the materials the server gives; a row opens the material. */
class ObviLinListActivityTest : AppTest() {
    /**
     * Two materials, ids 9 and 10; the test opens the second, so its id must reach the detail
     * screen.
     */
    private val materials = """{"count":2,"next":null,"results":[
        {"id":9,"name":"Fire drill","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-02T10:00:00Z"},
        {"id":10,"name":"First aid","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-03T10:00:00Z"}]}"""

    private fun serve() {
        PathsConfig.save()
        // Empty arrays give the screen's filter requests an answer that carries no options.
        respond("/filter/provider/", "[]")
        respond("/filter/instructor/", "[]")
        respond("/filter/sub-category/", "[]")
        respond("/learning-content/", materials)
    }

    /**
     * Each call runs what the main looper has due in the next 100 ms, so posted layout and adapter
     * work can happen between polls.
     */
    private fun frame() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    @Test
    fun moreTabCatalogueListsTheMaterialsAndOpensOne() {
        serve()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as MoreExploreFragment does for the "learning_content" entry
        ObviLinListActivity.start(host, "learning_content", filter = null)
        val activity = Robolectric.buildActivity(ObviLinListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { frame(); PathsConfig.texts(list).containsAll(listOf("Fire drill", "First aid")) }
        // Reads the query of the latest request to the content path.
        assertEquals("false", requests.last { it.path!!.startsWith("/learning-content/") }.requestUrl!!.queryParameter("is_coniclex"))

        // Finds the row by its text among the attached children, not by adapter position.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "First aid" in PathsConfig.texts(it) }
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ObviLinDetailActivity::class.java.name, next.component!!.className)
        assertEquals(10, next.getIntExtra("EXTRAS_MATEIAL_ID", 0))
    }
}
