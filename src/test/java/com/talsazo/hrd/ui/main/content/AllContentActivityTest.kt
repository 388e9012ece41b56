/*
 * Starts AllContentActivity from a hand-built intent whose EXTRAS_PATH picks the kind of list, and
 * covers providers, public learning and pathways. row waits until a text shows among the list's
 * visible rows and returns that row, so a test can click it. The pathway server reads the page
 * query parameter and gives a result only on page 1.
 */
package com.talsazo.hrd.ui.main.content

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.kha.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A catalogue link opens the full list of its kind, filled from the server. */
@Config(qualifiers = "w411dp-h891dp")
class AllContentActivityTest : AppTest() {
    /**
     * Both flags are false in every test; only the path extra changes between them.
     */
    private fun open(path: String) = Robolectric.buildActivity(AllContentActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AllContentActivity::class.java)
            .putExtra("EXTRAS_PATH", path).putExtra("EXTRAS_IS_CONICLEX", false).putExtra("EXTRAS_FROM_EMAIL", false)).setup().get()

    /** Waits until [list] shows [text] in a row of the screen's own layout, and gives that row. */
    private fun row(list: RecyclerView, text: String) = run {
        // The text must show in the laid-out list, which idling the looper on each poll makes
        // possible.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); text in PathsConfig.texts(list) }
        // Makes sure the list was actually laid out before a row is picked from its children.
        assertTrue(list.height > 0)
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in PathsConfig.texts(it) }
    }

    @Test
    fun providerPathListsTheProviders() {
        respond("/provider/", """{"count":2,"next":null,"results":[{"id":1,"name":"Academy"},{"id":2,"name":"Institute"}]}""")
        val activity = open("provider")

        // Three items for two providers; itemCount reads as 0 while the list or its adapter is
        // still missing.
        waitFor { (activity.findViewById<RecyclerView>(R.id.rvItem)?.adapter?.itemCount ?: 0) == 3 }
        // single() also fails unless exactly one request was made, and that request asked for page
        // 1.
        assertEquals("1", requests.single().requestUrl!!.queryParameter("page"))
    }

    @Test
    fun publicLearningRowsShowAndOpenTheirItem() {
        PathsConfig.save()
        respond("/public-learning/", """{"count":1,"next":null,"results":[{"id":44,"name":"Excel Basics","image":""}]}""")
        val activity = open("public-learning")

        // Clicking the row itself opens the item.
        row(activity.findViewById(R.id.rvItem), "Excel Basics").performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SolvoFenActivity::class.java.name, next.component!!.className)
        // 44 is the served public-learning id.
        assertEquals(44, next.getIntExtra("EXTRAS_PUBLIC_LEARNING_ID", 0))
    }

    @Test
    fun pathwayListShowsThePaths() {
        PathsConfig.save()
        respondWith("/learning-path/") {
            // page is echoed back in the body; page 1 returns Onboarding path and any other page
            // an empty result list.
            val page = it.requestUrl!!.queryParameter("page")
            MockResponse().setBody("""{"status_code":200,"data":{"page":$page,"page_size":10,"results":""" +
                (if (page == "1") """[{"id":3,"name":"Onboarding path"}]}}""" else "[]}}"))
        }
        // The extra says pathway while the served path is /learning-path/.
        val activity = open("pathway")

        // The pathway screen uses rvPathway, not rvItem; row's own wait and height check serve as
        // the assertion.
        row(activity.findViewById(R.id.rvPathway), "Onboarding path")
    }
}
