/*
 * A Robolectric test that stubs an instructor's profile, content types, three filter lists and a
 * content page. It opens the instructor detail screen through its start helper and waits for the
 * name, the position and both content titles. It then checks that the see-profile link has text
 * and a non-zero size and clicks its layout. Finally it builds the profile screen from the started
 * intent and uses on-screen positions to check that the toolbar, picture and name are stacked top
 * to bottom.
 */
package com.talsazo.hrd.ui.main.instructor.detail

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * An instructor (a detail screen's instructor chip) shows the profile and, one tab a content type,
 * the contents the server gives; "see profile" opens the full profile.
 */
@Config(qualifiers = "w411dp-h891dp")
class InstructorDetailActivityTest : AppTest() {
    @Test
    fun showsTheInstructorAndTheirContent() {
        PathsConfig.save()
        respond("/instructor/12/", """{"name":"Dara Vong","position":"Trainer","image":""}""")
        respond("/instructor/12/content-type/", """[{"id":1,"code":"learning_content.learningcontent","external_code":"learning_content","count":2}]""")
        // The three filter endpoints answer empty lists; only the instructor's own endpoints carry
        // data.
        respond("/filter/provider/", "[]")
        respond("/filter/instructor/", "[]")
        respond("/filter/sub-category/", "[]")
        // Two video contents fill the one content type, whose count of 2 matches them.
        respond("/instructor/12/content/", """{"count":2,"next":null,"results":[
            {"id":9,"name":"Fire drill","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-02T10:00:00Z"},
            {"id":10,"name":"First aid","content_type":{"id":1,"code":"video.video"},"datetime_update":"2026-01-03T10:00:00Z"}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the instructor chip of a detail screen (LiveDetailFragment) does
        InstructorDetailActivity.start(host, 12)
        val activity = Robolectric.buildActivity(InstructorDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvName)
        // The name needs only the profile response, so it is awaited before the content list,
        // which needs looper idles.
        waitFor { name.text == "Dara Vong" }
        assertEquals("Trainer", activity.findViewById<TextView>(R.id.tvPosition).text.toString())
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(activity.window.decorView).containsAll(listOf("Fire drill", "First aid")) }

        val see = activity.findViewById<TextView>(R.id.tvSeeProfile)
        // Checking width and height as well as text means the link must be laid out, not only
        // given its text.
        assertTrue(see.text.toString() == "See profile" && see.width > 0 && see.height > 0)
        activity.findViewById<View>(R.id.layoutSeeProfile).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(InstructorProfileActivity::class.java.name, next.component!!.className)
        // the profile: its toolbar on top, then the picture, then the texts
        val profile = Robolectric.buildActivity(InstructorProfileActivity::class.java, next).setup().get()
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); profile.findViewById<TextView>(R.id.tvName).run { text == "Dara Vong" && isShown } }
        // top(id) gives the screen y of a view's top edge, which is index 1 of the [x, y] pair
        // that getLocationOnScreen fills.
        val top = { id: Int -> IntArray(2).also { profile.findViewById<View>(id).getLocationOnScreen(it) }[1] }
        // Both comparisons are strict, so a picture sharing its top with the toolbar fails the
        // order.
        assertTrue(top(R.id.toolBar) < top(R.id.imgInstructor) && top(R.id.imgInstructor) < top(R.id.tvName))
    }
}
