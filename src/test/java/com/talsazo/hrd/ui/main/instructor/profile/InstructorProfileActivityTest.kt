/*
 * A Robolectric test that stubs one instructor with contact and overview text, launches the
 * profile screen from the intent its start helper records on a host activity, waits until the
 * contact is bound, and checks the overview text.
 */
package com.talsazo.hrd.ui.main.instructor.profile

import android.app.Activity
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The instructor's profile page shows the contact and overview the server gives for the instructor. */
class InstructorProfileActivityTest : AppTest() {
    @Test
    fun showsContactAndOverview() {
        PathsConfig.save()
        respond("/instructor/12/", """{"name":"Dara Vong","position":"Trainer","contact":"dara@example.org",
            "overview":"Ten years of sales coaching."}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        InstructorProfileActivity.start(host, 12)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(InstructorProfileActivity::class.java, intent).setup().get()
        val contact = activity.findViewById<TextView>(R.id.tvContact)
        // The overview is read without its own wait only after the contact has arrived, since both
        // come from the same stubbed response.
        waitFor { contact.text.toString() == "dara@example.org" }
        assertEquals("Ten years of sales coaching.", activity.findViewById<TextView>(R.id.tvProfile).text.toString())
    }
}
