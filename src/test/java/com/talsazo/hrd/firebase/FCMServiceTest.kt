/*
 * Drives the app's push-message service the way the push service does and checks what it leaves in
 * the notification manager. One service instance takes two messages in turn: a chat message with a
 * notification block, then a data-only content message. Each notification is looked up by its tag
 * and id, and the intent behind its tap is read back through the pending intent's shadow. The test
 * then starts the survey screen from that saved intent, with the survey's answer registered first,
 * to show that the extras are enough to load and display the content.
 */
package com.talsazo.hrd.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Pushed messages as the push service hands them over: a chat message shows a notification whose tap
 * opens its room; a content message shows one whose tap opens that content.
 */
@Config(qualifiers = "w411dp-h891dp")
class FCMServiceTest : AppTest() {
    @Test
    fun pushesShowNotificationsThatOpenTheirScreens() {
        // The service is only created, not started; onMessageReceived is called on it directly, as
        // the push service would call it.
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The data map sets the room: the group id and type arrive as strings and must reach the
        // chat screen as ints.
        service.onMessageReceived(
            RemoteMessage(
                mapOf("code" to "commo.message", "message_group_id" to "7", "message_group_type" to "2"),
                RemoteMessage.Notification("Ann", "See you at ten", null, "room-7")
            )
        )
        // The chat notification is stored under the tag given in the message's notification block,
        // with id 0.
        val chat = shadowOf(manager).getNotification("room-7", 0)
        assertEquals("Ann", chat.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("See you at ten", chat.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the Intent wrapped by the notification's PendingIntent, so its component
        // and extras are exactly what a tap would start.
        val room = shadowOf(chat.contentIntent).savedIntent
        assertEquals(ChatActivity::class.java.name, room.component!!.className)
        // A default of -1 makes a missing or non-int extra fail the check instead of passing by
        // chance.
        assertEquals(7, room.getIntExtra("MESSAGE_GROUP_ID", -1))
        assertEquals(2, room.getIntExtra("ROOM_TYPE", -1))

        // A message with no notification block: title and body come from the data map, and the
        // content type picks the target screen.
        service.onMessageReceived(
            RemoteMessage(
                mapOf("content_type_name" to "survey.survey", "content_id" to "12", "title" to "New survey", "content_name" to "Team climate"),
                null
            )
        )
        // Content notifications carry no tag; reusing id 0 means this lookup finds the content
        // notification rather than the chat one.
        val content = shadowOf(manager).getNotification(null, 0)
        assertEquals("New survey", content.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Team climate", content.extras.getString(Notification.EXTRA_TEXT))
        val survey = shadowOf(content.contentIntent).savedIntent
        assertEquals(SurveyDetailActivity::class.java.name, survey.component!!.className)
        assertEquals(12, survey.getIntExtra("EXTRAS_SURVEY_ID", -1))
        // the tapped notification loads that survey and shows its name.
        PathsConfig.save()
        // Registered before the activity starts, so its first request to load the survey gets this
        // body.
        respond("/survey/12/", ok("""{"id":12,"name":"Team climate","type":1,"image":"","is_submit":false,"is_allow_take":true,
            "content_type":{"id":5,"code":"survey.survey","external_code":"survey"}}"""))
        // The activity is built from the very intent the notification would fire, so the test
        // covers the extras as the notification set them.
        val opened = Robolectric.buildActivity(SurveyDetailActivity::class.java, survey).setup().get()
        // The name may show only after the load returns, so the test polls until the list holds
        // the text.
        waitFor { opened.findViewById<RecyclerView>(R.id.rvItem)?.let { "Team climate" in PathsConfig.texts(it) } == true }
        assertTrue(requests.any { it.path!!.startsWith("/survey/12/") })
    }
}
