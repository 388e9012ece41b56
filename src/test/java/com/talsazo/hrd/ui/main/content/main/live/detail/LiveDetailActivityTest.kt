package com.talsazo.hrd.ui.main.content.main.live.detail

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A live broadcast's detail (deep link /live/{id}) shows the live the server gives, and its button enrols. */
class LiveDetailActivityTest : AppTest() {
    @Test
    fun showsTheLiveAndEnrols() {
        PathsConfig.save()
        respond("/live/21/", """{"id":21,"name":"Quarterly Town Hall","code":"LV-21","desc":"All hands.",
            "content_type":{"id":5,"code":"live.live","external_code":"live"},"status":5,
            "provider":{"id":"3","name":"HR Academy"},"instructor_list":[{"id":4,"name":"Dara Vong"},{"id":5,"name":"Sok Chan"}],
            "enroll_condition":{"code":"enroll","color":"#22AA44","is_clickable":true,"case":24}}""")
        respond("/grow/competency/content/", """{"competency_list":[]}""")
        respond("/live/21/enroll-schedule-conflict/", """{"results":[]}""")
        respond("/live/21/enroll/", """{"id":77,"status":0}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as DeepLinkRouter does for /live/21
        LiveDetailActivity.startLive(host, 21)
        val activity = Robolectric.buildActivity(LiveDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "Quarterly Town Hall" in PathsConfig.texts(list) }
        assertTrue(PathsConfig.texts(list).any { it.endsWith("LV-21") })

        val enroll = activity.findViewById<TextView>(R.id.btnEnroll)
        enroll.performClick()
        waitFor { requests.any { it.path!!.startsWith("/live/21/enroll/") } }
    }
}
