package com.talsazo.hrd.ui.main.content.main.onboard

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.ObsarenActivity
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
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
 * The onboard screen shows the programme the server gives for its id with its sections; its inbox
 * opens the chat with the instructor, its point badge how to earn points, and its certificate row the certificate.
 */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class OnboardActivityTest : AppTest() {
    private fun frame() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    @Test
    fun showsTheOnboardProgramme() {
        PathsConfig.save("\"gamification-is-enabled\":{\"value\":true}")
        respond("/onboard/18/mobile/", """{"id":18,"name":"Welcome Week","code":"OB-18","is_certificate":true,"is_messenger":true,
            "content_type":{"id":5,"code":"onboard.onboard","external_code":"onboard"},
            "provider":{"name":"HR Academy"},"section_list":[
              {"id":1,"name":"Company basics","sort":1,"count_slot":0,"sum_duration":0,"slot_list":[]},
              {"id":2,"name":"Your first project","sort":2,"count_slot":0,"sum_duration":0,"slot_list":[]}]}""")
        respond("/onboard/18/certificate/", """{"id":5,"name":"Welcome Week Certificate","is_approve":false,"is_active":true,
            "content_period_download":{"type_expire":0}}""")
        respond("/engagement/challenge/content-type/onboard/content/18/total-point",
            """{"status_code":200,"message":"ok","data":{"current_point":10,"total_point":50}}""")
        respond("/onboard/18/messenger/", """{"room":{"id":77,"name":"Welcome Week"}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OnboardActivity.start(host, 18)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(OnboardActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { frame(); PathsConfig.texts(list).containsAll(listOf("Welcome Week", "Company basics", "Your first project")) }
        assertTrue(PathsConfig.texts(list).any { it.endsWith("OB-18") })

        // the inbox (shown for a programme with a messenger) opens the chat room the server names
        shadowOf(activity).clickMenuItem(R.id.menu_inbox)
        waitFor { frame(); shadowOf(activity).peekNextStartedActivity() != null }
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(MessageChatActivity::class.java.name, chat.component!!.className)
        assertEquals(77, chat.getIntExtra("EXTRAS_ROOM_ID", 0))

        // the point badge of the header opens how to earn the points
        val badge = list.findViewById<View>(R.id.ic_item_criteria)
        assertTrue(badge.isShown && badge.width > 0 && badge.height > 0)
        badge.performClick()
        assertEquals(CriteriaDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // the certificate row
        list.scrollToPosition(5)
        frame()
        val row = (0 until list.childCount).map { list.getChildAt(it) }.last()
        row.performClick()
        assertEquals(ObsarenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
