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
import java.time.Duration

/** The create-team form sends the typed name and description to the server. */
class TeamActivityTest : AppTest() {
    @Test
    fun confirmCreatesTheTeam() {
        // The extras TeamActivity.start puts for a new team (the directory's create button).
        val intent = Intent(RuntimeEnvironment.getApplication(), TeamActivity::class.java)
            .putExtra("ID", "").putExtra("NAME", "").putExtra("DESC", "").putExtra("IS_UPDATE", false)
        val activity = Robolectric.buildActivity(TeamActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.edtPosition).setText("Design crew")
        activity.findViewById<EditText>(R.id.edtDescription).setText("Makes the screens")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // clicks are ignored in the first 600 ms
        activity.findViewById<android.view.View>(R.id.btnConfirm).performClick()
        waitFor { requests.any { it.path == "/om/team" } }
        val sent = requests.first { it.path == "/om/team" }
        assertEquals("POST", sent.method)
        val body = sent.body.readUtf8()
        assertTrue(body, body.contains("\"name\":\"Design crew\"") && body.contains("\"desc\":\"Makes the screens\""))
    }
}
