/*
 * A Robolectric test that stubs one plan's detail for a profile and opens the plan detail screen
 * through its start helper. It waits until both goal names are shown, clicks the second goal's
 * row, and checks that the goal detail screen is requested with that goal's id.
 */
package com.talsazo.hrd.ui.main.idp.ui.plandetail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.idp.ui.goaldetail.IDPGoalDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A member's plan (from their journey list) lists its goals; a goal opens its detail. */
@Config(qualifiers = "w411dp-h4000dp")
class IDPPlanDetailActivityTest : AppTest() {
    @Test
    fun listsThePlansGoalsAndOpensOne() {
        PathsConfig.save()
        respond("/grow/idp/journey/12/detail/4/", """{"status_code":200,"data":{"account":{"id":12,"name":"Chai Dee"},
            "plan":{"id":4,"name":"Grow leadership"},
            "goal_list":[{"id":41,"name":"Lead the weekly meeting","count_action":2},{"id":42,"name":"Coach two juniors","count_action":1}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IDPPlanDetailActivity.start(host, planId = 4, userProfileId = 12)
        val activity = Robolectric.buildActivity(IDPPlanDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("Lead the weekly meeting", "Coach two juniors"))
        }

        // This is a breadth-first, level-by-level sequence over the whole view tree. It is lazy,
        // so the tree is actually read when last() runs, which is after the looper idle below.
        val views = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // last() picks the latest match in breadth-first order, so the deepest clickable view
        // whose texts include the goal name wins over any outer clickable container that also
        // holds it.
        views.last { it.hasOnClickListeners() && PathsConfig.texts(it).contains("Coach two juniors") }.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(IDPGoalDetailActivity::class.java.name, next.component!!.className)
        // 42 is the id of the second goal in the stubbed list; 0 is the default returned when the
        // extra is missing.
        assertEquals(42, next.getIntExtra("EXTRAS_GOAL_ID", 0))
    }
}
