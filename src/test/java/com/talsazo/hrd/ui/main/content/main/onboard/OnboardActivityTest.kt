package com.talsazo.hrd.ui.main.content.main.onboard

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The onboard screen shows the onboard programme the server gives for the id it was started with. */
class OnboardActivityTest : AppTest() {
    @Test
    fun showsTheOnboardProgramme() {
        PathsConfig.save()
        respond("/onboard/18/mobile/", """{"id":18,"name":"Welcome Week","code":"OB-18","is_certificate":false,
            "provider":{"name":"HR Academy"},"section_list":[]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OnboardActivity.start(host, 18)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(OnboardActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { "Welcome Week" in PathsConfig.texts(list) }
        assertTrue(PathsConfig.texts(list).any { it.endsWith("OB-18") })
    }
}
