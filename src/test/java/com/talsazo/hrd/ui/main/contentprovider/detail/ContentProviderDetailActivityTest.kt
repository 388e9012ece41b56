/*
 * Starts the content provider screen from a plain host activity and checks it against mocked
 * provider endpoints. In one case the detail, content types, contents, highlights and instructors
 * all answer. In the other the detail answers 404. The screen is built from the intent the host
 * recorded, because Robolectric captures a started activity instead of launching it. The waits
 * idle the main looper in 100 ms steps so the server's answers reach the views.
 */
package com.talsazo.hrd.ui.main.contentprovider.detail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.santalu.emptyview.EmptyView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.TimeUnit

/**
 * A content provider (a detail screen's provider row) shows the provider and, on its home tab, its
 * contents of each type as the server gives them.
 */
@Config(qualifiers = "w411dp-h891dp")
class ContentProviderDetailActivityTest : AppTest() {
    /**
     * Collects every RecyclerView under v, depth first. It keeps descending into a list's
     * children, so rows nested inside another list are found too. An outer list always comes
     * before the lists inside it.
     */
    private fun lists(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v) + (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheProviderAndItsContent() {
        PathsConfig.save()
        respond("/provider/9/", """{"id":"9","name":"HR Academy","image":""}""")
        respond("/provider/9/content-type/", """[{"id":1,"code":"learning_content.learningcontent","external_code":"learning_content","count":2}]""")
        respond("/provider/9/content/", """{"count":2,"next":null,"results":[
            {"id":9,"name":"Fire drill","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-02T10:00:00Z"},
            {"id":10,"name":"First aid","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-03T10:00:00Z"}]}""")
        respond("/provider/9/highlight/", "[]")
        respond("/provider/9/instructor/", """{"count":2,"next":null,"results":[{"id":4,"name":"Dara Vong"},{"id":5,"name":"Sok Chan"}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the provider row of a detail screen (LiveDetailFragment) does
        ContentProviderDetailActivity.start(host, 9)
        val activity = Robolectric.buildActivity(ContentProviderDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvContentProviderName)
        waitFor { name.text.toString() == "HR Academy" }
        // the home tab: a section a content type, its materials in a horizontal row
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "Fire drill" in PathsConfig.texts(activity.window.decorView) }
        // Both the home tab's outer list and the horizontal row inside it contain "Fire drill", so
        // last picks the innermost one. Its 2 items match the 2 results of the content endpoint.
        assertEquals(2, lists(activity.window.decorView).last { "Fire drill" in PathsConfig.texts(it) }.adapter!!.itemCount)
    }

    /** The provider's detail answers with an error code: the screen reports it and stops loading. */
    @Test
    fun anErrorForTheProviderEndsTheLoading() {
        PathsConfig.save()
        // Only the detail endpoint is registered, and it answers 404.
        respondWith("/provider/9/") { MockResponse().setResponseCode(404) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContentProviderDetailActivity.start(host, 9)
        val activity = Robolectric.buildActivity(ContentProviderDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val emptyView = activity.findViewById<EmptyView>(R.id.emptyView)
        // Loading shows as a visible ProgressBar placed directly inside the EmptyView.
        fun loading() = (0 until emptyView.childCount).any { emptyView.getChildAt(it) is ProgressBar && emptyView.getChildAt(it).visibility == View.VISIBLE }
        // Waiting for the request first stops the not-loading check from passing before loading
        // has even begun.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/provider/9/" } }
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); !loading() }
    }
}
