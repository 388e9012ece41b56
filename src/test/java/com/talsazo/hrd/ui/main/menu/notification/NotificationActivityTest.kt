package com.talsazo.hrd.ui.main.menu.notification

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** The notification inbox lists the notifications the server sends. */
class NotificationActivityTest : AppTest() {
    @Test
    fun showsTheServersNotifications() {
        respond("/notification-service/notification-inbox/count/acknowledge/", "{}")
        respond(
            "/notification-service/notification-inbox/get-notifications/",
            """{"count": 1, "results": [{"id": 7, "code": "news", "is_read": false,
                "datetime_create": "2026-01-02T03:04:05Z",
                "content": {"title": "Quarterly review", "body": "Due Friday"}}]}"""
        )
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Quarterly review", list.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("1", requests.last().requestUrl!!.queryParameter("page"))
    }
}
