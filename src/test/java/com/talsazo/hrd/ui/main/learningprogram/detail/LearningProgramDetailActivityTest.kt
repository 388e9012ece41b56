package com.talsazo.hrd.ui.main.learningprogram.detail

import android.app.Activity
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The learning-program screen shows the program the server gives for the id it was started with. */
class LearningProgramDetailActivityTest : AppTest() {
    @Test
    fun showsTheProgram() {
        PathsConfig.save()
        respond("/content-program/31/", """{"id":31,"name":"New Managers","code":"LP-031","image":""}""")
        respond("/content-program/31/content-type/", "[]")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningProgramDetailActivity.start(host, 31)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(LearningProgramDetailActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.tvVelraLioTitle)
        waitFor { title.text.toString() == "New Managers" }
        assertEquals(true, activity.findViewById<TextView>(R.id.tvId).text.endsWith(": LP-031"))
    }
}
