/*
 * Drives TeamActivity in its create and edit modes against canned server replies, then checks the
 * recorded request and what the screen does next. The intent extras ID, NAME, DESC and IS_UPDATE
 * pick the mode: an empty ID with IS_UPDATE false expects a POST to /om/team and then
 * TeamDetailActivity. ID "5" with IS_UPDATE true expects a PATCH to /om/team/5 and the screen
 * closing without opening another. Both tests reset the shared click timestamp first and idle the
 * main looper past the click delay before tapping confirm.
 */
package com.talsazo.hrd.ui.commo.create.team

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The create-team form sends the typed name and description and opens the new team; the edit form sends the changes of its team. */
@Config(qualifiers = "w411dp-h891dp")
class TeamActivityTest : AppTest() {
    /**
     * The timestamp is a static field read through its class, so it lives across tests in one JVM
     * and is reset before each one.
     */
    @org.junit.Before
    fun newProcess() {
        app.theme.ContentTypeGroups.lastDelayClickTime = 0L // no tap counted yet
    }

    @Test
    fun confirmCreatesTheTeam() {
        // The reply carries status_code 200 and the new team's data with id 9. The test then
        // checks only the outgoing body and which screen opens.
        respond("/om/team", """{"status_code":200,"data":{"id":9,"name":"Design crew","desc":"Makes the screens"}}""")
        // The extras TeamActivity.start puts for a new team (the directory's create button).
        val intent = Intent(RuntimeEnvironment.getApplication(), TeamActivity::class.java)
            .putExtra("ID", "").putExtra("NAME", "").putExtra("DESC", "").putExtra("IS_UPDATE", false)
        // setup() runs create, start and resume, so the form's views exist and are laid out before
        // text is typed into them.
        val activity = Robolectric.buildActivity(TeamActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.edtPosition).setText("Design crew")
        activity.findViewById<EditText>(R.id.edtDescription).setText("Makes the screens")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // clicks are ignored in the first 600 ms
        // getLocationInWindow fills [x, y], so index 1 is the view's top edge in window pixels.
        fun top(id: Int) = IntArray(2).also { activity.findViewById<android.view.View>(id).getLocationInWindow(it) }[1]
        // For example, a name field at y=200 with height 120 needs the description at y≥320;
        // overlapping fields fail.
        assertTrue(top(R.id.edtDescription) >= top(R.id.edtPosition) + activity.findViewById<android.view.View>(R.id.edtPosition).height) // one field below the other
        activity.findViewById<android.view.View>(R.id.btnConfirm).performClick()
        // The request may not be recorded yet when performClick returns, so the recorded requests
        // are polled.
        waitFor { requests.any { it.path == "/om/team" } }
        val sent = requests.first { it.path == "/om/team" }
        assertEquals("POST", sent.method)
        // readUtf8 drains the body buffer, so it is read once into a local and used for both the
        // check and its failure message.
        val body = sent.body.readUtf8()
        // Substring checks pass whatever order the JSON fields come in and whatever other fields
        // are sent.
        assertTrue(body, body.contains("\"name\":\"Design crew\"") && body.contains("\"desc\":\"Makes the screens\""))
        // The new team's page opens in its place.
        waitFor { activity.isFinishing }
        // nextStartedActivity takes the intent off the shadow's queue of started activities.
        assertEquals(com.talsazo.hrd.ui.commo.team.TeamDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun confirmUpdatesTheTeamBeingEdited() {
        // In edit mode the path ends with the ID extra, here "5".
        respond("/om/team/5", """{"status_code":200,"data":{"id":5,"name":"Design team","desc":"Makes the screens"}}""")
        // The extras TeamDetailFragment's edit button puts.
        val intent = Intent(RuntimeEnvironment.getApplication(), TeamActivity::class.java)
            .putExtra("ID", "5").putExtra("NAME", "Design crew").putExtra("DESC", "Makes the screens").putExtra("IS_UPDATE", true)
        val activity = Robolectric.buildActivity(TeamActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.edtPosition).setText("Design team")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(R.id.btnConfirm).performClick()
        waitFor { activity.isFinishing }
        val sent = requests.first { it.path == "/om/team/5" }
        // The method is what tells an update apart from a create, which sent POST.
        assertEquals("PATCH", sent.method)
        assertTrue(sent.body.readUtf8().contains("\"name\":\"Design team\""))
        // A null next activity means saving an edit only closes the form.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
