/*
 * Drives the org chart screen against canned server replies: the parent endpoint supplies the
 * managers above and the person at the centre, and the paged children endpoint supplies the
 * reports below. Each test starts the screen through its launcher from a bare host activity, then
 * builds the screen from the intent that host captured. It waits for the list to fill and then
 * checks the texts shown. The first test also taps a report and expects the chart to reopen at
 * that report. The second expects a parent reply with no person at its centre to still render.
 */
package com.talsazo.hrd.ui.commo.organization

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The org chart at a colleague (as the directory opens it): the managers above, the colleague, the people below, and one of them opened. */
@Config(qualifiers = "w411dp-h891dp")
class OrganizationActivityTest : AppTest() {
    @Test
    fun showsTheChartAroundAPersonAndOpensAReport() {
        // Called before any server reply is set or any screen is built, as in the other test here.
        PathsConfig.save()
        respond("/om/account/21/organization/parent", """{"status_code":200,"data":{
            "parents":[{"id":1,"first_name":"Carl","middle_name":"","last_name":"Moe","position_name":"CEO","child_count":5}],
            "self":{"id":21,"first_name":"Ann","middle_name":"","last_name":"Lee","email":"ann@example.com","position_name":"Design lead","child_count":2}}}""")
        // Children come in pages: page 1, or a request with no page parameter, gets two reports
        // with a count of 2, and any later page gets an empty results list, so loading stops after
        // the first page.
        respondWith("/om/account/21/organization/children") { request ->
            val page = request.requestUrl!!.queryParameter("page")?.toInt() ?: 1
            MockResponse().setHeader("Content-Type", "application/json").setBody(if (page == 1) """{"status_code":200,"data":{"page":1,"count":2,"results":[
                {"id":31,"first_name":"Bob","middle_name":"","last_name":"Ray","position_name":"Designer"},
                {"id":32,"first_name":"Cara","middle_name":"","last_name":"Li","position_name":"Illustrator"}]}}""" else """{"status_code":200,"data":{"page":$page,"results":[]}}""")
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starting from a plain host activity lets its shadow capture the launcher's intent, which
        // is then used to build the real screen with the id extra set to 21.
        OrganizationActivity.launcher.start(host, id = "21")
        val activity = Robolectric.buildActivity(OrganizationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_organization)
        // Four rows is one manager, the centre person and two reports; fewer means one of the two
        // replies has not been applied yet.
        waitFor { (list.adapter?.itemCount ?: 0) >= 4 } // the manager, the colleague, two reports
        // Advancing the main looper clock lets layout and any pending posts finish, so heights and
        // laid-out rows exist before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(list.height > 0) // the screen gives the list its room
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Carl Moe", "CEO", "Ann Lee", "ann@example.com", "Bob Ray", "Cara Li", "Illustrator")))

        // Only the attached child views are searched, so the report must be laid out on screen; a
        // row's texts include its name and position.
        val cara = (0 until list.childCount).map { list.getChildAt(it) }.first { "Cara Li" in PathsConfig.texts(it) }
        cara.performClick()
        // A report's row starts this same activity again, passing that report's id (32) as a
        // string extra, so the chart recentres on them.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrganizationActivity::class.java.name, next.component!!.className)
        assertEquals("32", next.getStringExtra("ID"))
    }

    @Test
    fun showsTheChartOfANodeWithNoPersonShown() {
        // This parent reply has a parents list but no self key, and the children reply below has a
        // single report with a count of 1.
        PathsConfig.save()
        // A node with only its managers above and reports below: no "self" to show in detail.
        respond("/om/account/21/organization/parent", """{"status_code":200,"data":{
            "parents":[{"id":1,"first_name":"Carl","middle_name":"","last_name":"Moe","position_name":"CEO","child_count":5}]}}""")
        respondWith("/om/account/21/organization/children") { request ->
            val page = request.requestUrl!!.queryParameter("page")?.toInt() ?: 1
            MockResponse().setHeader("Content-Type", "application/json").setBody(if (page == 1) """{"status_code":200,"data":{"page":1,"count":1,"results":[
                {"id":31,"first_name":"Bob","middle_name":"","last_name":"Ray","position_name":"Designer"}]}}""" else """{"status_code":200,"data":{"page":$page,"results":[]}}""")
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OrganizationActivity.launcher.start(host, id = "21")
        val activity = Robolectric.buildActivity(OrganizationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Here the rows are waited for by their texts rather than by an item count, with a short
        // idle on each poll so the views get bound.
        val list = activity.findViewById<RecyclerView>(R.id.rv_organization)
        // The screen stays up and shows the manager and the report.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); PathsConfig.texts(list).containsAll(listOf("Carl Moe", "Bob Ray")) }
    }
}
