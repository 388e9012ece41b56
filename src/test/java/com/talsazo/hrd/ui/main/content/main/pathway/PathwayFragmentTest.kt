/*
 * Checks that the learning-path list's filter button passes the served subject and provider lists
 * to the filter screen and that the picks made there reach the next list request. The list screen
 * is AllContentActivity opened with "learning-path". The filter screen is built from the intent
 * the button starts. Its result is handed back to the list screen by hand, and the test waits for
 * a /learning-path/ request with category=3 and provider=5.
 */
package com.talsazo.hrd.ui.main.content.main.pathway

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.AllContentActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.kha.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The learning path list's filter: its button opens the filter with the server's subjects and providers, and the picks reach the next request. */
@Config(qualifiers = "w411dp-h891dp")
class PathwayFragmentTest : AppTest() {
    @Test
    fun filterButtonOffersTheServedPickersAndSendsThePicks() {
        PathsConfig.save()
        // respondWith builds a new response for each call, so every reload of the list gets the
        // same count of 3.
        respondWith("/learning-path/") { MockResponse().setBody("""{"status_code":200,"data":{"page":1,"page_size":10,"count":3,"results":[]}}""") }
        respond("/filter/sub-category/", """{"status_code":200,"data":[{"id":3,"name":"Safety","child_list":[]}]}""")
        respond("/filter/provider/", """{"status_code":200,"data":[{"id":5,"value":5,"name":"Academy"}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AllContentActivity.start(host, "learning-path")
        val activity = Robolectric.buildActivity(AllContentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.topAppBar)
        assertTrue(toolbar.findViewById<View>(R.id.menu_filter).isShown)
        waitFor { activity.findViewById<android.widget.TextView>(R.id.tvCount).text.contains("3") } // the served count shows
        // the filter button, tapped once the lists it hands on have come
        var filter: Intent? = null
        // The tap is repeated inside the wait, because a tap made before the filter lists arrive
        // may start an intent without the provider extra; the loop stops on an intent that carries
        // it.
        waitFor { toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
            filter = shadowOf(activity).nextStartedActivity
            filter?.getParcelableArrayListExtra<Department>("EXTRAS_FILTER_LIST_PROVIDER") != null }

        val screen = Robolectric.buildActivity(NewFilterActivity::class.java, filter).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val rows = screen.findViewById<RecyclerView>(R.id.rv_list_filter)
        fun row(position: Int) = rows.findViewHolderForAdapterPosition(position)!!.itemView
        fun picker(position: Int) = row(position).findViewById<Spinner>(R.id.spinnerFilter)
        // Position 0 of each picker is skipped because it is not one of the served items. The
        // names list starts with the first served entry.
        fun names(position: Int) = picker(position).adapter.let { a -> (1 until a.count).map { (a.getItem(it) as Department).name } }
        assertEquals(listOf("Safety"), names(2))
        assertEquals(listOf("Academy"), names(3))
        // a department row (study period) shows its own title and picker only
        assertTrue(listOf(R.id.filterSpinner, R.id.filterName, R.id.filterTitle).none { row(1).findViewById<View>(it).isShown } &&
            row(1).findViewById<View>(R.id.textFilterTitle).isShown)

        // Selection 1 is the first served item: Safety (id 3) for subjects and Academy (id 5) for
        // providers, which gives category=3 and provider=5 below.
        picker(2).setSelection(1)
        picker(3).setSelection(1)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        screen.findViewById<View>(R.id.btnApply).performClick()
        // Robolectric does not return activity results by itself, so the filter screen's result
        // intent is passed to the list screen here.
        shadowOf(activity).receiveResult(filter, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        waitFor { requests.any { it.path!!.startsWith("/learning-path/") && it.requestUrl!!.queryParameter("category") == "3" &&
            it.requestUrl!!.queryParameter("provider") == "5" } }
    }
}
