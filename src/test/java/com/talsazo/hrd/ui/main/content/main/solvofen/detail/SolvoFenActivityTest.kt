/*
 * Tests the public-learning detail screen that SolvoFenActivity.start opens for an item id,
 * against the item's server answer. The first test checks that the enroll condition's label sits
 * inside the start button and that the button lies whole on screen. It also checks that the header
 * button and the bottom button both lead to the item's url, one as a view intent and one as an
 * extra. The second test gives an item with no url and expects a start tap to keep the screen open
 * and launch nothing.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The public-learning screen shows the item the server gives, and its buttons open the item's page. */
@Config(qualifiers = "w411dp-h891dp")
class SolvoFenActivityTest : AppTest() {
    @Test
    fun showsTheItemAndOpensItsPage() {
        PathsConfig.save()
        respond("/public-learning/44/", """{"id":44,"name":"Excel Basics","url":"https://learn.example.org/excel",
            "enroll_condition":{"code":"start","color":"#22AA44","is_clickable":true}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SolvoFenActivity.start(host, 44)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SolvoFenActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tv_course_name)
        // The name showing means the server's answer is bound to the screen.
        waitFor { name.text.toString() == "Excel Basics" }
        // the header's start button holds its label, shows whole on the screen and opens the item's page
        val start = activity.findViewById<View>(R.id.btnEnroll)
        val label = activity.findViewById<TextView>(R.id.tvEnrollCondition)
        // A positive height means the button has been laid out.
        waitFor { start.height > 0 }
        val shown = Rect()
        assertTrue(label.parent === start && label.text.toString() == "start" && start.isEnabled)
        // getGlobalVisibleRect is true when any part shows; an equal height means no part of the
        // button is clipped, and it is at least as tall as its label.
        assertTrue(start.getGlobalVisibleRect(shown) && shown.height() == start.height && start.height >= label.height)
        start.performClick()
        val page = shadowOf(activity).nextStartedActivity
        // The header button sends a view intent; the pair checks its action and data in one
        // assertion.
        assertEquals(Intent.ACTION_VIEW to "https://learn.example.org/excel", page.action to page.dataString)
        activity.findViewById<TextView>(R.id.btnBottom).performClick()
        // The bottom button instead starts a screen that carries the item's url in EXTRAS_URL.
        assertEquals("https://learn.example.org/excel", shadowOf(activity).nextStartedActivity.getStringExtra("EXTRAS_URL"))
    }

    @Test
    fun tappingStartOnAnItemWithoutALinkKeepsTheScreen() {
        PathsConfig.save()
        respond("/public-learning/45/", """{"id":45,"name":"Word Basics",
            "enroll_condition":{"code":"start","color":"#22AA44","is_clickable":true}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SolvoFenActivity.start(host, 45)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SolvoFenActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tv_course_name)
        waitFor { name.text.toString() == "Word Basics" }
        // no app opens an empty link, as on a device
        shadowOf(activity.application).checkActivities(true)
        // With activity checks on, starting an intent that nothing resolves throws, so the tap
        // must not start one.
        activity.findViewById<View>(R.id.btnEnroll).performClick()
        // The screen stays open and no intent is recorded.
        assertTrue(!activity.isFinishing && shadowOf(activity).nextStartedActivity == null)
    }
}
