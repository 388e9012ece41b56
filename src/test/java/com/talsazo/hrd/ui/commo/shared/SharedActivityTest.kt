/*
 * Walks from a group room to its shared files. ChatActivity is built for room 7 while a local
 * socket server runs, and its detail panel is opened. The see-all of the files section is then
 * tapped, and the SharedActivity started from that is checked. The checks cover its two rows, the
 * room id it queries with and the view intent that a file row starts. The same two files feed both
 * the detail's summary and the shared file list.
 */
package com.talsazo.hrd.ui.commo.shared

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
import org.robolectric.annotation.Config
import java.time.Duration

/** A room's shared files, opened by "see all" on the room's detail: the files the server lists, and one opened. */
@Config(qualifiers = "w411dp-h891dp")
class SharedActivityTest : AppTest() {
    @Test
    fun listsTheRoomsFilesAndOpensOne() {
        PathsConfig.save()
        val files = """{"data":[
            {"id":"m1","fid":"f1","message_group_id":7,"type":5,"datetime_create":"2024-05-02T09:00:00Z",
             "payload":{"type":5,"file_name":"agenda.pdf","size":2048,"url":"http://127.0.0.1:8080/files/agenda.pdf"}},
            {"id":"m2","fid":"f2","message_group_id":7,"type":5,"datetime_create":"2024-05-01T09:00:00Z",
             "payload":{"type":5,"file_name":"budget.xlsx","size":4096,"url":"http://127.0.0.1:8080/files/budget.xlsx"}}]}"""
        // The first page is requested without a datetime parameter and gets both files; any
        // request carrying one gets an empty list, so paging stops.
        respondWith("/commo/message/shared/file") { request ->
            // Later pages are asked for from the last message's time; there are none.
            val body = if (request.requestUrl!!.queryParameter("datetime") == null) files else """{"data":[]}"""
            MockResponse().setHeader("Content-Type", "application/json").setBody(body)
        }
        respond("/commo/room/info", """{"data":{"message_group_id":7,"message_group_type":2,"member_count":3}}""")
        respond("/commo/message/list", """{"data":[]}""")
        // The summary wraps the same files under a file key inside data, giving
        // {"data":{"file":[...]}}.
        respond("/commo/message/shared", """{"data":${files.replace("{\"data\":", "{\"file\":")}}""")
        // The socket server runs only while the room is open and is stopped once see-all has been
        // tapped.
        val socket = com.talsazo.socket.CommoSocketServer().apply { start(this@SharedActivityTest) }
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.talsazo.hrd.ui.commo.chat.ChatActivity::class.java)
            .putExtra("ROOM_TYPE", 2).putExtra("MESSAGE_GROUP_ID", 7).putExtra("CAN_BACK", true)
        val room = Robolectric.buildActivity(com.talsazo.hrd.ui.commo.chat.ChatActivity::class.java, intent).setup().get()
        waitFor { room.findViewById<View>(R.id.btnRoomDetail)?.hasOnClickListeners() == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The click time is zeroed so the detail button's tap registers.
        app.theme.ContentTypeGroups.lastDelayClickTime = 0L
        room.findViewById<View>(R.id.btnRoomDetail).performClick()
        val detail = { room.findViewById<RecyclerView>(R.id.rvRoomDetail) }
        // The room's detail lists its sections; the files' "see all" opens them.
        val seeAll = { (0 until (detail()?.childCount ?: 0)).map { detail().getChildAt(it) }.firstOrNull { "agenda.pdf" in PathsConfig.texts(it) }
            ?.let { detail().getChildAt(detail().indexOfChild(it) - 1).findViewById<View>(R.id.btnSeeAll) } }
        // Each poll idles, scrolls to the detail's last item so the files section gets bound, and
        // checks that see-all is shown.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); detail()?.adapter?.let { detail().scrollToPosition(it.itemCount - 1) }; seeAll()?.isShown == true }
        seeAll()!!.performClick()
        socket.stop()
        val activity = Robolectric.buildActivity(SharedActivity::class.java, shadowOf(room).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvShared)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // The file list request must carry the room id 7 as its message_group_id query parameter.
        assertEquals("7", requests.first { it.path!!.startsWith("/commo/message/shared/file") }.requestUrl!!.queryParameter("message_group_id"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(list.height > 0)
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("agenda.pdf", "budget.xlsx")))

        // Tapping the second file must start ACTION_VIEW with that file's URL as its data.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://127.0.0.1:8080/files/budget.xlsx", opened.dataString)
    }
}
