/*
 * Opens NotificationActivity against canned inbox replies and checks that the two served
 * notifications lay out below the toolbar in server order. It then taps the second one and checks
 * that a read call names it and that its payload id opens the news update screen. The acknowledge
 * and read paths are answered with empty JSON objects.
 */
package com.talsazo.hrd.ui.main.menu.notification

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.TorvaNixActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The notification inbox lists the server's notifications; a tap marks it read and opens its item. */
@Config(qualifiers = "w411dp-h891dp")
class NotificationActivityTest : AppTest() {
    @Test
    fun showsTheServersNotificationsAndOpensOne() {
        respond("/notification-service/notification-inbox/count/acknowledge/", "{}")
        respond("/notification-service/notification-inbox/read/", "{}")
        respond(
            "/notification-service/notification-inbox/get-notifications/",
            """{"count": 2, "results": [{"id": 7, "code": "news", "is_read": false,
                "datetime_create": "2026-01-02T03:04:05Z",
                "content": {"title": "Quarterly review", "body": "Due Friday"}},
                {"id": 8, "code": "news_update.newsupdate", "is_read": false, "payload": {"id": 12},
                "datetime_create": "2026-01-03T03:04:05Z",
                "content": {"title": "Canteen reopens", "body": "Monday"}}]}"""
        )
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        NotificationActivity.start(host)
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        // Waits until both rows are attached to the RecyclerView, not merely loaded.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); list.childCount == 2 }
        assertTrue(list.height > 0)
        // the toolbar is first: the list starts below it
        assertTrue(activity.findViewById<android.view.View>(R.id.toolBar).bottom <= list.top)
        assertEquals(listOf("Quarterly review", "Canteen reopens"), (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() })
        // The inbox is fetched from page 1.
        assertEquals("1", requests.last { it.path!!.contains("get-notifications") }.requestUrl!!.queryParameter("page"))

        // A row takes a tap a second after the clock starts (it ignores taps closer than that).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list.getChildAt(1).performClick()
        // clone reads a copy of the body buffer, so the recorded body stays intact across the
        // repeated passes of waitFor. "8" is the tapped notification's id.
        waitFor { requests.any { it.path == "/notification-service/notification-inbox/read/" && it.body.clone().readUtf8().contains("8") } }
        val next = shadowOf(activity).nextStartedActivity
        // Notification 8 has code news_update.newsupdate and payload id 12, which becomes the news
        // update id extra. The 0 default means a missing extra fails the check.
        assertEquals(TorvaNixActivity::class.java.name, next.component!!.className)
        assertEquals(12, next.getIntExtra("EXTRAS_NEWS_UPDATE_ID", 0))
    }
}
