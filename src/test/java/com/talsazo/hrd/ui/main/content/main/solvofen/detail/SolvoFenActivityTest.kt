package com.talsazo.hrd.ui.main.content.main.solvofen.detail

import android.app.Activity
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The public-learning screen shows the item the server gives, and its button opens the item's page. */
class SolvoFenActivityTest : AppTest() {
    @Test
    fun showsTheItemAndOpensItsPage() {
        PathsConfig.save()
        respond("/public-learning/44/", """{"id":44,"name":"Excel Basics","url":"https://learn.example.org/excel",
            "enroll_condition":{"code":"start","color":"#22AA44"}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SolvoFenActivity.start(host, 44)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SolvoFenActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tv_course_name)
        waitFor { name.text.toString() == "Excel Basics" }
        activity.findViewById<TextView>(R.id.btnBottom).performClick()
        assertEquals("https://learn.example.org/excel", shadowOf(activity).nextStartedActivity.getStringExtra("EXTRAS_URL"))
    }
}
