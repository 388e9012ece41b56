/*
 * A Robolectric test for the team plan list. A stubbed page of two plans with their members must
 * appear after repeated looper idles, and clicking the second member's row must start the journey
 * screen with that member's account id. The status filter screen is then built from the intent the
 * list started for a result. Its result is fed back with receiveResult, after which a list request
 * with plan_status 2 must be recorded.
 */
package com.talsazo.hrd.ui.main.idp.ui.teammemberlist

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.idp.ui.planlistjourney.IDPPlanListJourneyActivity
import com.talsazo.hrd.ui.main.idp.ui.teammemberlist.filter.FilterPlanStatusActivity
import com.google.android.material.chip.ChipGroup
import android.view.View
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** My team's development plans (More tab "grow" sheet "team_idp"); a member opens their journey; the status filter asks for that status. */
@Config(qualifiers = "w411dp-h2000dp")
class IDPTeamMemberPlanActivityTest : AppTest() {
    @Test
    fun listsTheTeamsPlansAndOpensAMembersJourney() {
        PathsConfig.save()
        respond("/grow/idp/team-list/", """{"status_code":200,"data":{"page_size":20,"page":1,"total_page":1,"previous":null,"next":null,"count":2,"total":2,"results":[
            {"id":4,"name":"Grow leadership","account":{"id":21,"name":"Chai Dee"}},
            {"id":5,"name":"Sharpen sales","account":{"id":22,"name":"Ploy Suk"}}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IDPTeamMemberPlanActivity.start(host)
        val activity = Robolectric.buildActivity(IDPTeamMemberPlanActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            // the search box asks for the list a second after it settles
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("Chai Dee", "Grow leadership", "Ploy Suk", "Sharpen sales"))
        }

        val list = activity.findViewById<RecyclerView>(R.id.rvItemHistory)
        (0 until list.childCount).map { list.getChildAt(it) }.first { PathsConfig.texts(it).contains("Ploy Suk") }.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(IDPPlanListJourneyActivity::class.java.name, next.component!!.className)
        // 22 is the account id of the second plan's member, not the plan id 5.
        assertEquals(22, next.getIntExtra("EXTRA_USER_PROFILE_ID", 0))

        // The filter icon: "approved" plans only, applied, and the list is asked for again with that status.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.ivIconRight).performClick()
        // The request intent is kept and handed back unchanged to receiveResult below, so the
        // result is matched to the list's own request.
        val filterIntent = shadowOf(activity).nextStartedActivityForResult.intent
        val filter = Robolectric.buildActivity(FilterPlanStatusActivity::class.java, filterIntent).setup().get()
        // findViewById(2) finds the chip whose view id is 2 inside the plan status group; the last
        // check expects this choice to be sent as plan_status=2.
        filter.findViewById<View>(R.id.layoutPlanStatus).findViewById<ChipGroup>(R.id.chipGroup).findViewById<View>(2).performClick()
        filter.findViewById<View>(R.id.btnApply).performClick()
        // The filter activity was built separately, so its result code and intent are delivered to
        // the list activity by hand.
        shadowOf(activity).receiveResult(filterIntent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        // Any recorded request whose query has plan_status=2 satisfies the wait.
        waitFor { requests.any { it.requestUrl!!.queryParameter("plan_status") == "2" } }
    }
}
