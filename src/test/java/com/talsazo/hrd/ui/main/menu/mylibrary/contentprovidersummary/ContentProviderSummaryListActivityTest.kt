/*
 * Drives the content provider summary screen through its start entry point against stubbed
 * responses, then checks what it shows and what it asks for. Both tests store learner id 3 first,
 * so the stubbed path /content-provider-summary/3/ is the one the screen must request. Each test
 * then waits, idling the main looper, until the provider names appear. The first test also checks
 * a row's visible views, and the second types a search and checks the request it sends.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary

import android.app.Activity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.PathsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Learning hours per content provider of the signed-in learner (dashboard "content provider"). */
@Config(qualifiers = "w411dp-h2000dp")
class ContentProviderSummaryListActivityTest : AppTest() {
    @Test
    fun listsTheProvidersOfTheSignedInLearner() {
        PathsConfig.save().saveUserId(3)
        respond("/content-provider-summary/3/", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"provider":{"id":1,"name":"Acme Academy"},"total_lanre_lio_second":"7200","total_time_spending_second":"5400","total_added":4,"total_completed":2},
            {"provider":{"id":2,"name":"Open Campus"},"total_lanre_lio_second":"3600","total_time_spending_second":"1800","total_added":1,"total_completed":1}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContentProviderSummaryListActivity.start(host)
        // The intent is the one start() launched on the host, so the screen is built through its
        // real entry point with whatever extras start() put in.
        val activity = Robolectric.buildActivity(ContentProviderSummaryListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Each pass idles the main looper for 100 ms so the handled response can reach the
            // views; the wait ends only once both names from the two-result body are shown.
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("Acme Academy", "Open Campus"))
        }
        // a provider's row shows only the views it fills: no empty line above its hours
        val row = PathsConfig.find(activity.window.decorView, "Acme Academy")!!.parent as ViewGroup
        // The cast runs only for shown children, so a shown child that is not a TextView fails the
        // test with a ClassCastException instead of being skipped.
        assertTrue(row.children.none { it.isShown && (it as TextView).text.isEmpty() })
    }

    @Test
    fun aSearchAsksForTheSameLearnersProviders() {
        PathsConfig.save().saveUserId(3)
        respond("/content-provider-summary/3/", """{"status_code":200,"data":{"count":1,"next":null,"results":[
            {"provider":{"id":1,"name":"Acme Academy"},"total_lanre_lio_second":"7200","total_time_spending_second":"5400","total_added":4,"total_completed":2}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContentProviderSummaryListActivity.start(host)
        val activity = Robolectric.buildActivity(ContentProviderSummaryListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).contains("Acme Academy")
        }
        val search = activity.findViewById<EditText>(ViewIds.editTextSearch)
        search.setText("Acme")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // single, not first: if the search sent two requests with search=Acme the assertion fails,
        // and that request's path must still carry learner id 3.
        waitFor { requests.any { it.requestUrl!!.queryParameter("search") == "Acme" } }
        assertEquals("/content-provider-summary/3/", requests.single { it.requestUrl!!.queryParameter("search") == "Acme" }.requestUrl!!.encodedPath)
    }
}
