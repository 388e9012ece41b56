/*
 * Drives GamificationActivity against canned server replies: each test opens it from a bare host
 * activity through its start method, then builds the real activity from the intent that start
 * fired. One test checks the toolbar title. The other checks the point total, the history and the
 * leaderboard, then walks the leaderboard filter round trip through GamificationFilterActivity and
 * reads the query of the second ranking request. The class runs on a very tall screen so whole
 * lists lay out, and the title test narrows it to phone height.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main

import android.app.Activity
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.GamificationFilterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The playground (More tab "play"): my point history and the leaderboard of the last 30 days, then filtered by period and department. */
@Config(qualifiers = "w411dp-h4000dp")
class GamificationActivityTest : AppTest() {
    /**
     * position is passed straight to GamificationActivity.start. The tests use 0, and the filter
     * test moves to tab 1 by selecting it afterwards.
     */
    private fun open(position: Int): Activity {
        // The dashboard config flag is saved before the activity is built, so it is in place when
        // the screen reads its setup.
        PathsConfig.save("\"config-enable-user-dashboard\":{\"value\":true}")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GamificationActivity.start(host, position)
        // nextStartedActivity takes the intent off the host's queue, so each host serves one
        // launch.
        return Robolectric.buildActivity(GamificationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Each pass idles the main looper by 100 ms so posted callbacks and layout run before the
     * texts are compared. Every given text must be present, in any order.
     */
    private fun shows(activity: Activity, vararg texts: String) = waitFor {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        PathsConfig.texts(activity.window.decorView).containsAll(texts.toList())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theTitleReadsInsideTheToolbar() {
        val activity = open(0)
        val title = activity.findViewById<TextView>(ViewIds.toolbarTitleView)
        assertTrue(title.parent === activity.findViewById<View>(ViewIds.toolBar) && title.isShown && title.text.toString() == "playing")
    }

    @Test
    fun showsMyPointHistoryAndTheLeaderboard() {
        respond("/engagement-transaction/user/point", """{"status_code":200,"data":{"point":1250}}""")
        respond("/engagement-transaction/user/point-history", """{"status_code":200,"data":{"page":1,"page_size":24,"next":null,"previous":0,"count":2,"total":2,"results":[
            {"datetime":"2025-03-01T10:00:00Z","activity":"complete","point":50,"detail":{"name":"Fire drill","code":"FD-1"}},
            {"datetime":"2025-03-02T10:00:00Z","activity":"enroll","point":20,"detail":{"name":"First aid","code":"FA-2"}}]}}""")
        respond("/engagement-transaction/ranking/user-dashboard", """{"status_code":200,"data":{"my_ranking":{"account":{"name":"Me Self"},"point":300,"rank":4},
            "ranking_list":[{"account":{"name":"Anan Wong"},"point":900,"rank":1},{"account":{"name":"Pim Chai"},"point":700,"rank":2},
            {"account":{"name":"Krit Boon"},"point":500,"rank":3}]}}""")
        val activity = open(0)
        // "1,250" is the served point value 1250 shown with a grouping separator.
        shows(activity, "1,250", "Fire drill", "FD-1", "First aid", "Anan Wong", "Pim Chai", "Krit Boon", "Me Self")
        val board = requests.first { it.requestUrl!!.encodedPath == "/engagement-transaction/ranking/user-dashboard" }.requestUrl!!
        // Without any filter, the leaderboard is asked for the last 30 days.
        assertEquals("30", board.queryParameter("date_period"))

        // the leaderboard's filter: the last 14 days of one department
        respond("/om/department", """{"status_code":200,"data":{"page":1,"page_size":100,"previous":0,"count":2,"total":2,"results":[
            {"id":71,"name":"Logistics"},{"id":72,"name":"Purchasing"}]}}""")
        // The filter menu item is used from the leaderboard tab, index 1.
        activity.findViewById<TabLayout>(ViewIds.tab_layout).getTabAt(1)!!.select()
        shadowOf(activity).clickMenuItem(ViewIds.menu_filter)
        val asked = shadowOf(activity).nextStartedActivityForResult
        // 701 is the request code the filter is started with. receiveResult below hands the result
        // back with the same intent.
        assertEquals(701, asked.requestCode)
        val filter = Robolectric.buildActivity(GamificationFilterActivity::class.java, asked.intent).setup().get()
        val departments = filter.findViewById<Spinner>(ViewIds.spinnerDepartmentFilter)
        shows(filter, "department")
        // Three entries are the two served departments plus the leading select_all entry.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); departments.adapter?.count == 3 }
        assertEquals(listOf("select_all", "Logistics", "Purchasing"), (0 until departments.count).map { departments.getItemAtPosition(it).toString() })
        // Position 2 is Purchasing: 0 is select_all, 1 is Logistics (id 71) and 2 is Purchasing
        // (id 72). So the department parameter must come back as 72.
        departments.setSelection(2)
        // Date position 2 is the one the assertion below expects to map to 14 days.
        filter.findViewById<Spinner>(ViewIds.spinnerDateFilter).setSelection(2)
        filter.findViewById<View>(ViewIds.btnApply).performClick()
        assertTrue(filter.isFinishing)
        // The filter's result code and intent are delivered to the playground by hand, as the
        // framework would on return.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        // A second ranking request is the refresh that the filter result causes.
        waitFor { requests.count { it.requestUrl!!.encodedPath == "/engagement-transaction/ranking/user-dashboard" } == 2 }
        val filtered = requests.last { it.requestUrl!!.encodedPath == "/engagement-transaction/ranking/user-dashboard" }.requestUrl!!
        assertEquals("14", filtered.queryParameter("date_period"))
        assertEquals("72", filtered.queryParameter("department"))
    }
}
