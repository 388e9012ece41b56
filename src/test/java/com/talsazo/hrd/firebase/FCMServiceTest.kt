package com.talsazo.hrd.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.talsazo.hrd.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A pushed chat message shows a notification with the sender's title and the message text. */
class FCMServiceTest : AppTest() {
    @Test
    fun chatMessageShowsANotification() {
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage(
                mapOf("code" to "commo.message", "message_group_id" to "7", "message_group_type" to "2"),
                RemoteMessage.Notification("Ann", "See you at ten", null, "room-7")
            )
        )
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).getNotification("room-7", 0)
        assertEquals("Ann", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("See you at ten", shown.extras.getString(Notification.EXTRA_TEXT))
    }
}
