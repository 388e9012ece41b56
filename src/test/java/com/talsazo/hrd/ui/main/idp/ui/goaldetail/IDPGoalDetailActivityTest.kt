/*
 * A Robolectric test for a plan's goal detail screen. Two stubbed endpoints supply a goal with two
 * actions and an empty competency list, and the screen is launched from the intent its own start
 * helper records on a host activity. The test waits for the goal, action, content and competency
 * names, then forces the action list to rebind and checks chip counts. Last, it clicks the first
 * shown view-content button and expects another activity to start.
 */
package com.talsazo.hrd.ui.main.idp.ui.goaldetail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.PathsConfig
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A goal (from its plan) shows its competencies and its actions with their contents; an action's content opens. */
@Config(qualifiers = "w411dp-h4000dp")
class IDPGoalDetailActivityTest : AppTest() {
    @Test
    fun showsTheGoalsActionsAndOpensOnesContent() {
        PathsConfig.save()
        // The first action carries two competencies and the second none, which the chip count on
        // the first row relies on.
        respond("/grow/idp/4/goal/42/action/", """{"status_code":200,"data":{"total":2,
            "goal":{"id":42,"name":"Coach two juniors","desc":"Weekly pairing","count_action":2,"count_competency":1},
            "action_list":[
              {"id":421,"name":"Pair on the line audit","desc":"Every Monday","competency_list":[{"id":7,"name":"Coaching"},{"id":8,"name":"Auditing"}],"content":{"id":1,"name":"Audit basics","code":"AB-1","content_id":11,"content_type":"course.course"}},
              {"id":422,"name":"Review their reports","desc":"Every Friday","content":{"id":2,"name":"Report writing","code":"RW-2","content_id":12,"content_type":"course.course"}}]}}""")
        respond("/grow/idp/4/goal/42/competency/", """{"status_code":200,"data":{"competency_list":[]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IDPGoalDetailActivity.start(host, planId = 4, goalId = 42, goalNumber = "02", isPlanApprove = false)
        // The intent recorded by the host's shadow is reused to build the real screen, so the
        // screen gets exactly the extras start() writes.
        val activity = Robolectric.buildActivity(IDPGoalDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("Coach two juniors", "Pair on the line audit", "Audit basics",
                "Review their reports", "Report writing", "Coaching", "Auditing"))
        }
        // a row bound again shows its own competencies once each
        val list = activity.findViewById<RecyclerView>(R.id.rvItemAction)
        // Rebinding every row makes row 0 bind a second time; a count above two would mean its
        // chips were added again rather than replaced.
        list.adapter!!.notifyDataSetChanged()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(2, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ChipGroup>(R.id.chipGroup).childCount)

        // This walks the view tree breadth first: each level is the children of the previous one,
        // and the sequence ends at the first empty level. The first shown view with the content
        // button id is taken.
        val view = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().first { it.id == ViewIds.btnViewContent && it.isShown }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }
}
