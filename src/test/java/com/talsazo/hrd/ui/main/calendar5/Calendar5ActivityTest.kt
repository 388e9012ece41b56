/*
 * Uses the same fixtures as the all-content calendar test, served on the per-account paths: the
 * month on its main-navigation path and the day's three events. Opening Calendar5Activity lists
 * the two timed events while the open-ended one stays hidden, with the calendar view visible.
 * Picking the second chip shows the event with no end, and tapping it opens CourseDetailActivity
 * with that event's id.
 */
package com.talsazo.hrd.ui.main.calendar5

import android.app.Activity
import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.PathsConfig.find
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * My calendar (on the served material-calendarview, its support-library names rewritten to AndroidX
 * by the build): the day's timed events, the other tab's events with no end, and an event opening its content.
 */
@Config(qualifiers = "w411dp-h2000dp")
class Calendar5ActivityTest : AppTest() {
    /**
     * The success envelope placed around each served payload.
     */
    private fun ok(data: String) = """{"status_code":200,"message":"ok","data":$data}"""
    private val today = Calendar.getInstance()
    private val y = today.get(Calendar.YEAR)
    /**
     * MONTH is zero-based, so in December it is 11 and m becomes 12.
     */
    private val m = today.get(Calendar.MONTH) + 1
    private val d = today.get(Calendar.DAY_OF_MONTH)
    /**
     * Day 3 is marked as having entries and day 4 is not; only the dates are zero-padded.
     */
    private val month = ok("""[{"day":3,"date":"$y-${"%02d".format(m)}-03","is_calendar":true},{"day":4,"date":"$y-${"%02d".format(m)}-04","is_calendar":false}]""")
    /**
     * A null end produces datetime_end: null, the shape of the open-ended event.
     */
    private fun event(id: Int, code: String, name: String, end: String?) =
        """{"id":$id,"code":"$code","name":"$name","color":"#336699","room":"","datetime_start":"$y-01-02T09:00:00Z",
            "datetime_end":${end?.let { "\"$it\"" }},"event_program":{"id":0,"name":""}}"""
    /**
     * Fire drill and Safety exam have end times; Open house has none, and the test expects it on
     * the other tab only.
     */
    private val day = ok("""[${event(31, "course.course", "Fire drill", "$y-01-02T10:00:00Z")},
        ${event(32, "exam.exam", "Safety exam", "$y-01-02T11:00:00Z")},${event(33, "course.course", "Open house", null)}]""")

    @Test
    fun myCalendarShowsTheDaysEventsAndOpensOne() {
        // The month is requested on its main-navigation path and the day on the bare
        // year/month/day path.
        respond("/calendar-account/$y/$m/main-navigation/", month)
        respond("/calendar-account/$y/$m/$d/", day)
        PathsConfig.save()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Calendar5Activity.start(host)
        val activity = Robolectric.buildActivity(Calendar5Activity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        // Waits only for the timed events; the next assertion then shows that the open-ended one
        // is absent from the first tab.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(activity.window.decorView).containsAll(listOf("Fire drill", "Safety exam")) }
        assertEquals(false, PathsConfig.texts(activity.window.decorView).contains("Open house"))
        assertEquals(View.VISIBLE, activity.findViewById<MaterialCalendarView>(R.id.calendarView).visibility)
        // The other tab lists the events with no end.
        (activity.findViewById<ChipGroup>(R.id.chipGroup).getChildAt(1) as Chip).performClick()
        // The looper is idled on each poll so the list can update after the tab switch.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(activity.window.decorView).contains("Open house") }
        // Climbs from the matched text to the nearest view with a click listener before clicking.
        find(activity.window.decorView, "Open house")!!.let { clickable(it).performClick() }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, next.component!!.className)
        // 33 is Open house's id, read from EXTRAS_COURSE_ID; a missing extra would read as 0.
        assertEquals(33, next.getIntExtra("EXTRAS_COURSE_ID", 0))
    }

    /**
     * The same parent walk as the all-content calendar test; a tree with no ancestor that listens
     * for clicks ends in a failed cast.
     */
    private fun clickable(v: View): View = if (v.hasOnClickListeners()) v else clickable(v.parent as View)
}
