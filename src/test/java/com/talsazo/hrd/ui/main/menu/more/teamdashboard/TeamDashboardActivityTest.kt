/*
 * Runs the team dashboard, a member's library and the filter screen under Robolectric. Each screen
 * is started through its own start helper from a plain host activity, and the test builds it from
 * the exact intent that helper records. The shows helper idles the main looper until every given
 * text appears in a window. The tests check the first page request and the row click, and the
 * library profile, including at phone size. They also check that a failed points call keeps the
 * stored token, and that a filter pick returns as a result and reaches the next account request.
 */
package com.talsazo.hrd.ui.main.menu.more.teamdashboard

import android.app.Activity
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.TeamDashboardLibraryActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.CompetencyProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The team dashboard lists my team's members; a member's row opens their library. */
@Config(qualifiers = "w411dp-h2000dp")
class TeamDashboardActivityTest : AppTest() {
    /**
     * Each pass runs up to 100 ms of main-looper work, then searches all texts under the window's
     * root view; the vararg lets a test require several texts at once.
     */
    private fun shows(activity: Activity, vararg texts: String) = waitFor {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        PathsConfig.texts(activity.window.decorView).containsAll(texts.toList())
    }

    @Test
    fun listsTheTeamAndOpensAMembersLibrary() {
        PathsConfig.save()
        respond("/team-dashboard/account/", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"account":{"id":12,"first_name":"Napat","last_name":"Kaew","position":"Planner","department":"Logistics"},"learning_hour":"4.5","learner_in_progress":"2","learner_done":"6"},
            {"account":{"id":13,"first_name":"Suda","last_name":"Rak","position":"Buyer","department":"Purchasing"},"learning_hour":"1.0","learner_in_progress":"1","learner_done":"3"}]}}""")
        // A bare activity hosts the start call, so the captured intent is the one the helper
        // builds for any caller.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TeamDashboardActivity.start(host)
        val activity = Robolectric.buildActivity(TeamDashboardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shows(activity, "Napat Kaew", "Planner", "Suda Rak", "Buyer")
        // The first account request asks for page 1.
        assertEquals("1", requests.first { it.requestUrl!!.encodedPath == "/team-dashboard/account/" }.requestUrl!!.queryParameter("page"))

        val list = activity.findViewById<RecyclerView>(ViewIds.rvItemTeamDashboard)
        // Rows are matched by text, not by position, so the check holds in whatever order the
        // adapter puts the members.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { PathsConfig.texts(it).contains("Suda Rak") }
        row.performClick()
        // The library is started for a result, so its intent comes from the for-result record; the
        // owner id extra must equal the clicked member's account id, 13.
        val next = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(TeamDashboardLibraryActivity::class.java.name, next.component!!.className)
        assertEquals(13, next.getIntExtra("EXTRAS_PLAYLIST_OWNER_ID", 0))
    }

    @Test
    fun aMembersLibraryShowsTheirProfile() {
        PathsConfig.save()
        respond("/om/account/13", """{"status_code":200,"data":{"id":13,"first_name":"Suda","last_name":"Rak","position_name":"Buyer"}}""")
        respond("/engagement-transaction/user/point/13", """{"status_code":200,"data":{"point":240}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TeamDashboardLibraryActivity.start(host, 13)
        val activity = Robolectric.buildActivity(TeamDashboardLibraryActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        shows(activity, "Suda Rak")
    }

    @Test
    fun aMembersLibraryWhosePointsFailKeepsTheSession() {
        // The token pair is saved so the test can tell whether the failed points call cleared the
        // session.
        val dataManager = PathsConfig.save().apply { saveAccessAndRefreshToken(JwtDataToken("AT-1", "RT-1", 7)) }
        respond("/om/account/13", """{"status_code":200,"data":{"id":13,"first_name":"Suda","last_name":"Rak","position_name":"Buyer"}}""")
        // the points call gets no answer (404)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TeamDashboardLibraryActivity.start(host, 13)
        Robolectric.buildActivity(TeamDashboardLibraryActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup()
        // A toast containing 404 shows that the points failure reached the screen; the token check
        // after it shows the failure did not sign the user out.
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("404") == true }
        assertEquals("AT-1", dataManager.getAccessToken())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aMembersLibraryAtPhoneSizeShowsNamePointsAndCompetencyAboveItsTabs() {
        // Enables the two config keys this test adds over the others; the points value and the
        // competency view are then expected to be shown.
        PathsConfig.save("\"gamification-is-enabled\":{\"value\":true}", "\"grow-competency-package\":{\"value\":\"enable\"}")
        respond("/om/account/13", """{"status_code":200,"data":{"id":13,"first_name":"Suda","last_name":"Rak","position_name":"Buyer"}}""")
        respond("/engagement-transaction/user/point/13", """{"status_code":200,"data":{"point":240}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TeamDashboardLibraryActivity.start(host, 13)
        val activity = Robolectric.buildActivity(TeamDashboardLibraryActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        shows(activity, "Suda Rak", "Buyer")
        val screen = activity.window.decorView.height
        val comp = activity.findViewById<View>(ViewIds.llViewComp)
        for (v in listOf(activity.findViewById(ViewIds.tvProfileName), activity.findViewById(ViewIds.tvPointValue), comp)) {
            // getLocationInWindow fills at[1] with the view's top in window coordinates, so top
            // plus height within the decor view's height means the view fits on screen without
            // scrolling.
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            assertTrue(v.isShown && v.height > 0 && at[1] + v.height <= screen)
        }
        // The tabs' pager must still get some height below those header views.
        assertTrue(activity.findViewById<View>(ViewIds.viewPager).height > 0)
        comp.performClick()
        assertEquals(CompetencyProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theFiltersPicksReachTheNextRequest() {
        PathsConfig.save()
        respond("/team-dashboard/account/", """{"status_code":200,"data":{"count":0,"next":null,"results":[]}}""")
        respond("/om/position", """{"status_code":200,"data":{"page":1,"page_size":24,"total_page":1,"results":[{"id":7,"value":7,"name":"Planner"}]}}""")
        respond("/om/department/", """{"status_code":200,"data":{"page":1,"page_size":24,"total_page":1,"results":[{"id":3,"name":"Logistics"}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TeamDashboardActivity.start(host)
        val activity = Robolectric.buildActivity(TeamDashboardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // A lambda, so each call filters the request log as it stands at that moment and sees
        // later requests too.
        val accounts = { requests.filter { it.requestUrl!!.encodedPath == "/team-dashboard/account/" } }
        waitFor { accounts().isNotEmpty() }
        // the filter button holds its word and is a finger's height
        val button = activity.findViewById<View>(ViewIds.btnFilter)
        // 48 dp converted to pixels: at a density of 2.0 that is 96 px. On failure the message
        // prints the button's texts and height.
        assertTrue("${PathsConfig.texts(button)} ${button.height}", PathsConfig.texts(button) == listOf("filter") && button.height >= 48 * activity.resources.displayMetrics.density)
        button.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val asked = shadowOf(activity).nextStartedActivity
        val filter = Robolectric.buildActivity(NewFilterActivity::class.java, asked).setup().get()
        // Lets posted work run before the rows are read; findViewHolderForAdapterPosition returns
        // null for a row that is not bound, and the !! below would then throw.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // the sort and position rows show no blank line; the department row shows its title
        val rows = filter.findViewById<RecyclerView>(ViewIds.rv_list_filter)
        // Rows 0 and 1 are the sort and position rows; both the name view and the title view must
        // be hidden on each.
        for (i in 0..1) for (id in listOf(ViewIds.filterName, ViewIds.textFilterTitle)) assertTrue("row $i", !rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id).isShown)
        assertTrue(rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(ViewIds.textFilterTitle).isShown)
        val position = rows.findViewHolderForAdapterPosition(1)!!
        // The served position list has a single entry with id 7, which the last check expects in
        // the request.
        position.itemView.findViewById<Spinner>(ViewIds.filterSpinner).setSelection(1) // "Planner"
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        filter.findViewById<View>(ViewIds.btnApply).performClick()
        // The filter's result code and intent are handed to the dashboard explicitly, as its
        // result for the intent it started.
        shadowOf(activity).receiveResult(asked, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        waitFor { accounts().size > 1 }
        // accounts()[1] is the request made after the result, and its position parameter must be
        // 7, the id served for the picked position.
        assertEquals("7", accounts()[1].requestUrl!!.queryParameter("position"))
    }
}
