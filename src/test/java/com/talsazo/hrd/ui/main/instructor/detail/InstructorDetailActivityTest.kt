package com.talsazo.hrd.ui.main.instructor.detail

import android.content.Intent
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The instructor screen shows the profile the server gives for the instructor it was started with. */
class InstructorDetailActivityTest : AppTest() {
    @Test
    fun showsTheInstructorsProfile() {
        PathsConfig.save()
        respond("/instructor/12/", """{"name":"Dara Vong","position":"Trainer","image":""}""")
        respond("/instructor/12/content-type/", "[]")
        val intent = Intent(RuntimeEnvironment.getApplication(), InstructorDetailActivity::class.java)
            .putExtra("EXTRAS_INSTRUCTOR", 12)
        val activity = Robolectric.buildActivity(InstructorDetailActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvName)
        waitFor { name.text == "Dara Vong" }
        assertEquals("Trainer", activity.findViewById<TextView>(R.id.tvPosition).text.toString())
    }
}
