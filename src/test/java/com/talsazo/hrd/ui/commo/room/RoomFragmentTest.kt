/*
 * Exercises the main screen's chat tab, which is reached by launching MainActivity as if just
 * after login with menu extra 3, and has the menu, popup, room list and search endpoints answered
 * with canned JSON. The tests check the room rows, their layout and the page limit sent, and that
 * opening a room starts ChatActivity, whose header loads the room's picture. They also check that
 * the welcome popup's button posts to the popup path and rooms then load, and that search sends
 * the typed word. The toolbar buttons are checked for size and for the screens they open. A final
 * check confirms that the diff callback sees a newer latest message as a change.
 */
package com.talsazo.hrd.ui.commo.room

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.roomlist.RoomListAdapter
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.ui.RoomModel
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.hrd.ui.commo.create.chat.CreateChatActivity
import com.talsazo.hrd.ui.commo.dialog.SelectorDialog
import com.talsazo.hrd.ui.commo.directory.DirectoryActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessagePayload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The chat tab of the main screen lists my rooms from the server and opens the one tapped; a user
 * who has not seen it gets the welcome popup first, whose button marks it seen. Its toolbar's
 * create and directory buttons show their pictures and open a new chat and the directory.
 */
@Config(qualifiers = "w411dp-h891dp")
class RoomFragmentTest : AppTest() {
    @Test
    fun chatTabListsMyRoomsAndOpensOne() {
        PathsConfig.save()
        // Each test answers the menu endpoint with a list that includes a chat entry before the
        // tab is opened.
        respond("/home/mobile/v5/menu/", """{"status_code":200,"data":[
            {"code":"home","section":[]},{"code":"chat","section":[]},{"code":"profile","section":[]}]}""")
        respond("/commo/popup", """{"data":{"is_enabled":false}}""") // the welcome popup was seen
        // Two rooms: a group room (type 2, id 7) with the newer latest message, and a person room
        // (type 1, id 8).
        respond("/commo/room/list", """{"data":[
            {"message_group_id":7,"message_group_type":2,"target":{"om_id":0,"name":"Design crew"},
             "latest_message":{"id":"m2","type":1,"value":"Meeting at ten"},"datetime_latest_message":"2024-05-02T09:01:00Z"},
            {"message_group_id":8,"message_group_type":1,"target":{"om_id":21,"name":"Ann Lee"},
             "latest_message":{"id":"m5","type":1,"value":"Thanks!"},"datetime_latest_message":"2024-05-01T09:01:00Z"}]}""")
        val main = openChatTab()
        // The fragment's views attach after the activity is set up, so the list is first waited
        // for by id and then idled. After that it is waited on again until both rows are bound.
        waitFor { main.findViewById<RecyclerView>(R.id.rvRoom) != null }
        val list = main.findViewById<RecyclerView>(R.id.rvRoom)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(list.height > 0) // the screen gives the list its room
        // Each row shows its name above its latest message, not on top of it.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<View>(R.id.tvName).bottom <= row.findViewById<View>(R.id.tvMessage).top)
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Design crew", "Meeting at ten", "Ann Lee", "Thanks!")))
        // The room list request must ask for 24 rooms per page through its limit query parameter.
        assertEquals("24", requests.first { it.path!!.startsWith("/commo/room/list") }.requestUrl!!.queryParameter("limit"))

        // Tapping the second row, the person room, must start ChatActivity with its group id 8 as
        // an int extra; the -1 default makes a missing extra fail.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, next.component!!.className)
        assertEquals(8, next.getIntExtra("MESSAGE_GROUP_ID", -1))
        // the person room shows in its header the picture its room info serves (black), not the placeholder.
        respond("/commo/room/info", """{"data":{"message_group_id":8,"message_group_type":1,
            "target":{"om_id":21,"name":"Ann Lee","key":"om/account/ann.png","url":"http://127.0.0.1:8080/api/img/ann.png"}}}""")
        // The room info reply for group 8 carries a picture URL, and image paths are answered with
        // a 200 by 200 PNG.
        respondWithPng("/img/", 200, 200)
        // The captured intent builds a real ChatActivity, so its header loads through the room
        // info reply set just above.
        val header = Robolectric.buildActivity(ChatActivity::class.java, next).setup().get().findViewById<ImageView>(R.id.imgProfile)
        // Polls until the header holds a bitmap drawable whose centre pixel (100, 100 for a 200
        // pixel bitmap) is black; any other drawable keeps the check false.
        waitFor { (header.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) } == android.graphics.Color.BLACK }
    }

    @Test
    fun welcomePopupIsShownUntilItsButtonMarksItSeen() {
        PathsConfig.save()
        respond("/home/mobile/v5/menu/", """{"status_code":200,"data":[{"code":"home","section":[]},{"code":"chat","section":[]}]}""")
        // With is_enabled true, the popup must be shown, and an empty room list leaves nothing
        // else on the screen.
        respond("/commo/popup", """{"data":{"is_enabled":true}}""")
        respond("/commo/room/list", """{"data":[]}""")
        val main = openChatTab()
        waitFor { main.supportFragmentManager.fragments.any { it is RoomFragment && it.view != null } }
        val rooms = main.supportFragmentManager.fragments.first { it is RoomFragment }
        // The welcome dialog is hosted in the RoomFragment's child fragment manager, not the
        // activity's.
        waitFor { rooms.childFragmentManager.fragments.any { it is com.talsazo.hrd.ui.commo.dialog.ChatRoomWelcomeDialog } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val popup = rooms.childFragmentManager.fragments.first { it is com.talsazo.hrd.ui.commo.dialog.ChatRoomWelcomeDialog }
        popup.requireView().findViewById<View>(R.id.btnOk).performClick()
        // The popup's button must send a POST to the popup path, and a room list request must
        // follow.
        waitFor { requests.any { it.method == "POST" && it.path!!.startsWith("/commo/popup") } }
        waitFor { requests.any { it.path!!.startsWith("/commo/room/list") } } // then the rooms load
    }

    @Test
    fun searchingTheRoomsSendsTheTypedWord() {
        PathsConfig.save()
        respond("/home/mobile/v5/menu/", """{"status_code":200,"data":[{"code":"home","section":[]},{"code":"chat","section":[]}]}""")
        respond("/commo/popup", """{"data":{"is_enabled":false}}""")
        respond("/commo/room/list", """{"data":[]}""")
        respond("/commo/room/search", """{"data":{}}""")
        val main = openChatTab()
        waitFor { main.findViewById<EditText>(R.id.etSearch) != null }
        // Firing the search editor action stands in for the keyboard's search key; the typed word
        // must go out as the search query parameter.
        main.findViewById<EditText>(R.id.etSearch).apply { setText("design") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { requests.any { it.path!!.startsWith("/commo/room/search") } }
        assertEquals("design", requests.first { it.path!!.startsWith("/commo/room/search") }.requestUrl!!.queryParameter("search"))
    }

    @Test
    fun createAndDirectoryButtonsShowTheirPicturesAndOpenTheirScreens() {
        // Passes two settings entries with value true, named for directory display and new-room
        // creation, for the toolbar buttons checked below.
        PathsConfig.save("\"commo-directory-display-is-enabled\":{\"value\":true}", "\"commo-chat-package-create-new-room\":{\"value\":true}")
        respond("/home/mobile/v5/menu/", """{"status_code":200,"data":[{"code":"home","section":[]},{"code":"chat","section":[]}]}""")
        respond("/commo/popup", """{"data":{"is_enabled":false}}""")
        respond("/commo/room/list", """{"data":[]}""")
        val main = openChatTab()
        waitFor { main.supportFragmentManager.fragments.any { it is RoomFragment && it.view != null } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Each button draws its picture, 24dp inside a 40dp tap area.
        val dp = main.resources.displayMetrics.density
        val create = main.findViewById<ImageView>(R.id.btnCreate)
        val directory = main.findViewById<ImageView>(R.id.btnDirectory)
        listOf(create, directory).forEach { button ->
            val picture = button.drawable?.let { RectF(it.bounds).also { shown -> button.imageMatrix.mapRect(shown) } }
            // The one pixel subtracted allows for rounding when the picture's bounds are scaled by
            // the matrix.
            assertTrue("${button.width}px, picture $picture", button.isShown && button.width >= (40 * dp).toInt() &&
                picture != null && picture.width() >= 24 * dp - 1 && picture.height() >= 24 * dp - 1)
        }

        directory.performClick()
        assertEquals(DirectoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The create button opens a selector sheet in the fragment's child manager, tagged with
        // SelectorDialog's class name.
        create.performClick() // a new chat or a group, picked from the sheet
        val rooms = main.supportFragmentManager.fragments.first { it is RoomFragment }
        waitFor { rooms.childFragmentManager.findFragmentByTag(SelectorDialog::class.java.name)?.view != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val choices = rooms.childFragmentManager.findFragmentByTag(SelectorDialog::class.java.name)!!.requireView().findViewById<RecyclerView>(R.id.rvSelector)
        // The second choice must start CreateChatActivity with a TYPE int extra of 2; the 0
        // default makes a missing extra fail.
        choices.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(CreateChatActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("TYPE", 0))
    }

    @Test
    fun aRoomWithANewerLatestMessageIsRebound() {
        // Only the message id and text and the latest message time differ between the two models.
        val before = RoomModel(MessagePayload(id = "m2", value = "Meeting at ten"), messageGroupId = 7, type = 2,
            receiver = null, sender = null, datetimeLatestMessage = "2024-05-02T09:01:00Z")
        val after = before.copy(message = MessagePayload(id = "m3", value = "Moved to eleven"), datetimeLatestMessage = "2024-05-02T09:30:00Z")
        // A newer latest message must count as changed content, so the row is rebound rather than
        // left as it was.
        assertFalse(RoomListAdapter.RoomDiffCallback().areContentsTheSame(before, after))
    }

    /** The main screen as the app opens it after login, on its chat tab. */
    private fun openChatTab(): MainActivity {
        // Stores a fixed ANDROID_ID in the secure settings before launch, so any read of the
        // device id finds a value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // EXTRAS_MENU 3 opens the chat tab, and EXTRAS_IS_FROM_LOGIN makes the launch look like
        // the one after login.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("EXTRAS_IS_FROM_LOGIN", true).putExtra("EXTRAS_MENU", 3)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }
}
