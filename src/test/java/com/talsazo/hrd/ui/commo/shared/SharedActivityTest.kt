package com.talsazo.hrd.ui.commo.shared

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A room's shared files (as the room detail opens them): the files the server lists, and one opened. */
class SharedActivityTest : AppTest() {
    @Test
    fun listsTheRoomsFilesAndOpensOne() {
        PathsConfig.save()
        val files = """{"data":[
            {"id":"m1","fid":"f1","message_group_id":7,"type":5,"datetime_create":"2024-05-02T09:00:00Z",
             "payload":{"type":5,"file_name":"agenda.pdf","size":2048,"url":"http://127.0.0.1:8080/files/agenda.pdf"}},
            {"id":"m2","fid":"f2","message_group_id":7,"type":5,"datetime_create":"2024-05-01T09:00:00Z",
             "payload":{"type":5,"file_name":"budget.xlsx","size":4096,"url":"http://127.0.0.1:8080/files/budget.xlsx"}}]}"""
        respondWith("/commo/message/shared/file") { request ->
            // Later pages are asked for from the last message's time; there are none.
            val body = if (request.requestUrl!!.queryParameter("datetime") == null) files else """{"data":[]}"""
            MockResponse().setHeader("Content-Type", "application/json").setBody(body)
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SharedActivity.launchSharedActivity(host, 7, "file")
        val activity = Robolectric.buildActivity(SharedActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvShared)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals("7", requests.first { it.path!!.startsWith("/commo/message/shared/file") }.requestUrl!!.queryParameter("message_group_id"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("agenda.pdf", "budget.xlsx")))

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://127.0.0.1:8080/files/budget.xlsx", opened.dataString)
    }
}
