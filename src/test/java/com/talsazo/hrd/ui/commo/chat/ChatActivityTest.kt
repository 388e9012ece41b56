/*
 * Runs the chat screen against a local socket server and canned HTTP answers, opening room 7 the
 * way the notification and the room list do. Each test registers its answers, opens the room with
 * openRoom, waits until the socket has connected, and then acts through the screen's own views:
 * typing, tapping keyboard tabs, picking files through shadowed activity results, long-pressing
 * messages. Results are read from what the socket server recorded (emitted events, in order), from
 * the recorded HTTP requests, and from the message adapter's list. Most steps advance the main
 * looper with idle before reading views, because loads, fragment transactions and layout all run
 * queued on it. Fields shared across tests, such as the click-delay time, are reset before each
 * test.
 */
package com.talsazo.hrd.ui.commo.chat

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.talsazo.hrd.ui.main.PathsConfig
import okhttp3.mockwebserver.MockResponse
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.commo.forward.ForwardActivity
import com.talsazo.hrd.ui.commo.chat.adapter.MessageAdapter
import com.talsazo.kha.R
import com.talsazo.socket.CommoSocketServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.koin.androidx.viewmodel.ViewModelOwner
import java.time.Duration

/**
 * A room opened as a notification or the room list opens it (by its group id): it shows the room's
 * messages, a sent text leaves the app over the room's socket, and a message the server pushes
 * appears in the open room. Stickers and GIFs picked from the special keyboard, a picked photo
 * (uploaded first) and the actions on a message (pin, unsend, react) and read receipts leave over
 * the same socket, as their code builds them.
 */
@Config(qualifiers = "w411dp-h891dp")
class ChatActivityTest : AppTest() {
    /**
     * A new socket server per test instance; started in room and stopped in closeSocket, so
     * recorded emits never carry over.
     */
    private val socket = CommoSocketServer()

    @Before
    fun room() {
        // The field holds static state that outlives a single test in the same JVM; clearing it
        // before each test keeps the first tap from being treated as coming too soon after another
        // test's tap.
        app.theme.ContentTypeGroups.lastDelayClickTime = 0L // a new process: no tap counted yet
        socket.start(this)
        // The base answers for every test; a test that needs other data registers its own answer
        // for the same path before it opens the room.
        respond("/commo/room/info", """{"data":{"message_group_id":7,"message_group_type":2,"member_count":3}}""")
        respond("/commo/message/list", """{"data":[
            {"id":"m1","fid":"f1","message_group_id":7,"type":1,"status":1,"value":"Hello team","datetime_create":"2024-05-02T09:00:00Z","owner":{"om_id":2,"name":"Ann"}},
            {"id":"m2","fid":"f2","message_group_id":7,"type":1,"status":1,"value":"Meeting at ten","datetime_create":"2024-05-02T09:01:00Z","owner":{"om_id":3,"name":"Bob"}}]}""")
    }

    @After
    fun closeSocket() = socket.stop()

    /**
     * The intent carries the same three extras a notification's tap gives, with group id 7 and
     * room type 2.
     */
    private fun openRoom(): Pair<ChatActivity, MessageAdapter> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("ROOM_TYPE", 2).putExtra("MESSAGE_GROUP_ID", 7).putExtra("CAN_BACK", true)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.rvChat) }
        // Returns only once both listed messages are in the adapter, so callers can index rows
        // without waiting again.
        waitFor { (list()?.adapter?.itemCount ?: 0) >= 2 }
        return activity to list().adapter as MessageAdapter
    }

    /**
     * Only items with a payload count, so date headers or other payload-less rows drop out of the
     * text list.
     */
    private fun MessageAdapter.texts() = currentList.mapNotNull { it.payload?.value }

    @Test
    fun roomShowsItsMessagesSendsOverTheSocketAndShowsPushedOnes() {
        respond("/commo/room/info", """{"data":{"message_group_id":7,"message_group_type":2,"member_count":3,"target":{"name":"Design Team"}}}""")
        val (activity, adapter) = openRoom()
        assertTrue(adapter.texts().containsAll(listOf("Hello team", "Meeting at ten")))
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvChat).isShown) // not hidden behind the pinned list
        assertTrue(!activity.findViewById<View>(R.id.viewExtended).isShown) // the extended options start closed
        assertTrue(!activity.findViewById<View>(R.id.viewSpacialKeyboard).isShown) // so does the special keyboard
        // Laid out by the screen top to bottom, none over another: top bar, the message list with room and its rows, the input row.
        idle()
        // The parent of the chat body is the root the layout checks measure from, so all spans
        // share one window frame.
        val room = activity.findViewById<View>(R.id.layoutChatBody).parent as View
        activity.findViewById<RecyclerView>(R.id.rvChat).let { assertTrue("${it.height} ${it.childCount}", it.height > 0 && it.childCount >= 2) }
        // getLocationInWindow fills x then y, so index 1 is the top; for a view at y 56 and 100 px
        // tall the span is (56, 156).
        fun span(id: Int) = room.findViewById<View>(id).let { v -> IntArray(2).also { v.getLocationInWindow(it) }[1].let { it to it + v.height } }
        val (barTop, barBottom) = span(R.id.layoutToolbar)
        val (listTop, listBottom) = span(R.id.rvChat)
        val (inputTop, inputBottom) = span(R.id.edtMessage)
        // Using <= lets neighbours touch but not overlap: a list starting above the bar's bottom
        // or ending below the input's top fails.
        assertTrue("$barTop-$barBottom $listTop-$listBottom $inputTop-$inputBottom",
            barBottom > barTop && barBottom <= listTop && listBottom > listTop && listBottom <= inputTop && inputBottom > inputTop)
        // A group with no picture: its initials lie on the picture in the top bar.
        val initials = activity.findViewById<android.widget.TextView>(R.id.tvDefaultPic)
        // The picture and initials are set after the room info loads, so each poll advances the
        // looper by 100 ms.
        waitFor { idle(100); initials.isShown && initials.text.isNotEmpty() }
        assertTrue("${initials.text} ${rect(initials)} ${rect(activity.findViewById(R.id.imgProfile))}",
            initials.width > 0 && rect(activity.findViewById(R.id.imgProfile)).contains(rect(initials)))
        // The first request to the list path, so its query shows which group the screen asked for
        // at open.
        val query = requests.first { it.requestUrl!!.encodedPath == "/commo/message/list" }.requestUrl!!
        assertEquals("7", query.queryParameter("message_group_id"))

        // A typed text is sent: it joins the room's messages and leaves the app over the room's socket.
        waitFor { socket.connectedCount >= 1 }
        val input = activity.findViewById<EditText>(R.id.edtMessage)
        input.setText("See you at ten")
        // A full second of queued main-looper work runs between typing and the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(R.id.btnSend).performClick()
        waitFor { "See you at ten" in adapter.texts() }
        // The input is cleared once the text is sent.
        assertEquals("", input.text.toString())
        waitFor { socket.emitted.any { it.event == "send_message" } }
        val sent = socket.emitted.first { it.event == "send_message" }
        // The group id goes over the socket as the string "7", though the intent carried an int.
        assertEquals("7", sent.groupId)
        assertTrue(sent.data.toString(), sent.data.toString().contains("value=See you at ten"))
        // It carries the current time in UTC, as its pattern's 'Z' says.
        val utc = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
        // The regex takes the datetime_create value up to the next comma or closing brace; a value
        // not in the pattern makes parse throw and fail the test.
        val sentAt = utc.parse(Regex("datetime_create=([^,}]+)").find(sent.data.toString())!!.groupValues[1])!!.time
        // A minute's slack; a local time marked with Z would be off by the zone's offset and fail
        // whenever that offset is not zero.
        assertTrue(sent.data.toString(), Math.abs(System.currentTimeMillis() - sentAt) < 60_000)

        // A message the server pushes to the room appears in it.
        socket.push("receive_message", """{"message_payloads":[{"id":"m3","fid":"f3","message_group_id":7,"type":1,"status":1,
            "value":"Coffee first?","datetime_create":"2024-05-02T09:02:00Z","owner":{"om_id":3,"name":"Bob"}}]}""")
        waitFor { "Coffee first?" in adapter.texts() }
    }

    @Test
    fun aRoomShowsNoPreviewBoxUntilAStickerIsPicked() {
        val (activity, _) = openRoom()
        idle()
        assertTrue(!activity.findViewById<View>(R.id.layoutPreview).isShown)
        assertTrue(!activity.findViewById<View>(R.id.layoutPinTab).isShown) // nor a pin band while nothing is pinned
    }

    /**
     * Runs main-looper work due within the given time, one second by default.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Row [position] of this list once its screen has laid it out. */
    private fun RecyclerView.row(position: Int): View {
        // findViewHolderForAdapterPosition gives null until the row is laid out, so each poll lets
        // 100 ms of layout run first.
        waitFor { idle(100); findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The last event [event] the app emitted, once it has. */
    private fun emitted(event: String, count: Int = 1): CommoSocketServer.Emitted {
        // count is 1-based: count 2 waits for two emissions of the event and returns the second,
        // even if a third has arrived.
        waitFor { socket.emitted.count { it.event == event } >= count }
        return socket.emitted.filter { it.event == event }[count - 1]
    }

    /** The fragments of [activity] at any depth. */
    private fun fragments(activity: FragmentActivity): List<Fragment> {
        // Depth-first, each fragment before its children, so dialogs and keyboard pages nested in
        // other fragments are found too.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager)
    }

    /** Opens the room; the keyboard button opens the special keyboard, and its sticker tab lists the first collection. */
    private fun openStickerKeyboard() = openRoom().also { (activity, _) ->
        waitFor { socket.connectedCount >= 1 }
        // Each idle lets the button's and the tab's fragment transactions finish before the next
        // step.
        idle()
        activity.findViewById<View>(R.id.btnVoice).performClick()
        idle()
        // Tab 1 is the sticker tab; tab 2, used later, is the GIF tab.
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tlSpacialKeyboard).getTabAt(1)!!.select()
        idle()
    }

    @Test
    fun stickersAndGifsFromTheKeyboardAreSent() {
        // Preview off: a tap sends the sticker without a preview step in between.
        respond("/commo/settings/sticker", """{"data":{"is_enabled_sticker_preview":false}}""")
        respond("/commo/sticker/collection", """{"data":{"collection":[{"id":3,"name":"Cats","image_url":"http://127.0.0.1:8080/api/img/cats.png"}],
            "sticker":[{"id":31,"collection_id":3,"name":"Cat wave","image":"sticker/31.png","image_url":"http://127.0.0.1:8080/api/img/31.png"},
                {"id":32,"collection_id":3,"name":"Cat nap","image":"sticker/32.png","image_url":"http://127.0.0.1:8080/api/img/32.png"}]}}""")
        respond("/commo/sticker", """{"data":[{"id":31,"collection_id":3,"name":"Cat wave","image":"sticker/31.png","image_url":"http://127.0.0.1:8080/api/img/31.png"},
            {"id":32,"collection_id":3,"name":"Cat nap","image":"sticker/32.png","image_url":"http://127.0.0.1:8080/api/img/32.png"}]}""")
        respond("/commo/gif/category", """{"data":[{"id":1,"name":"Happy","image_url":"http://127.0.0.1:8080/api/img/happy.gif"},{"id":2,"name":"Sad"}]}""")
        // The prefix with "?" matches only the GIF search with a query; page 1 gives two GIFs and
        // every later page is empty, so paging stops.
        respondWith("/commo/gif?") { request ->
            val page = request.requestUrl!!.queryParameter("page")
            val body = if (page == "1") """{"data":[{"image":"gif/h1.gif","image_url":"http://127.0.0.1:8080/api/img/h1.gif","width":200,"height":150},
                {"image":"gif/h2.gif","image_url":"http://127.0.0.1:8080/api/img/h2.gif","width":200,"height":120}]}""" else """{"data":[]}"""
            MockResponse().setHeader("Content-Type", "application/json").setBody(body)
        }
        val (activity, adapter) = openStickerKeyboard()
        val keyboard = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tlSpacialKeyboard)
        val stickerPage = { fragments(activity).first { it is com.talsazo.hrd.ui.commo.keyboard.view.StickerFragment } }
        // The page exists only after the tab's transaction, so the lookup runs inside the poll;
        // two items means the sticker list loaded.
        waitFor { idle(200); (stickerPage().view?.findViewById<RecyclerView>(R.id.rvSpacialKeyboard)?.adapter?.itemCount ?: 0) == 2 }
        val stickers = stickerPage().requireView().findViewById<RecyclerView>(R.id.rvSpacialKeyboard)
        // Without a preview a tap sends the sticker at once.
        stickers.row(1).findViewById<View>(R.id.imgSticker).performClick()
        val sticker = emitted("send_message").data.toString()
        // A sticker message has type 8 and carries its collection id and name.
        assertTrue(sticker, sticker.contains("type=8") && sticker.contains("collection_id=3") && sticker.contains("name=Cat nap"))

        // The GIF tab lists categories; a category searches its GIFs; a tapped GIF is sent.
        keyboard.getTabAt(2)!!.select()
        idle()
        val gifPage = { fragments(activity).first { it is com.talsazo.hrd.ui.commo.keyboard.view.GIFFragment } }
        val gifList = { gifPage().view?.findViewById<RecyclerView>(R.id.rvSpacialKeyboard) }
        waitFor { idle(200); (gifList()?.adapter?.itemCount ?: 0) == 2 }
        // Row 0 of the first list is the Happy category; tapping it searches with its name.
        gifList()!!.row(0).performClick()
        waitFor { idle(200); requests.any { it.requestUrl!!.queryParameter("search") == "Happy" } }
        // The list switches to the GIF adapter when the search answers; waiting on both the class
        // and the count keeps a category count of two from passing early.
        waitFor { idle(200); gifList()!!.adapter is keyboard.stickers.GifAdapter && gifList()!!.adapter!!.itemCount == 2 }
        gifList()!!.row(1).findViewById<View>(R.id.imgGif).performClick()
        // The second send_message, as the sticker was the first; row 1 is h2.gif.
        val gif = emitted("send_message", 2).data.toString()
        assertTrue(gif, gif.contains("type=18") && gif.contains("url=http://127.0.0.1:8080/api/img/h2.gif"))
        // The sent GIF also shows in the room as a GIF-type row.
        waitFor { idle(100); adapter.currentList.any { it.type == com.talsazo.socket.model.message.MessageType.GIF } }
    }

    @Test
    fun theStickerKeyboardShowsEachCollectionTabAndPicksOne() {
        respond("/commo/settings/sticker", """{"data":{"is_enabled_sticker_preview":false}}""")
        respond("/commo/sticker/collection", """{"data":{"collection":[{"id":3,"name":"Cats","image_url":"http://127.0.0.1:8080/api/img/cats.png"},
            {"id":4,"name":"Dogs","image_url":"http://127.0.0.1:8080/api/img/dogs.png"}],
            "sticker":[{"id":31,"collection_id":3,"name":"Cat wave","image":"sticker/31.png","image_url":"http://127.0.0.1:8080/api/img/31.png"}]}}""")
        // Collection 4 answers with one dog sticker; any other query, the empty first search
        // included, gets the two cat stickers.
        respondWith("/commo/sticker?") { request ->
            val body = if (request.requestUrl!!.queryParameter("collectionId") == "4")
                """{"data":[{"id":41,"collection_id":4,"name":"Dog run","image":"sticker/41.png","image_url":"http://127.0.0.1:8080/api/img/41.png"}]}""" else """{"data":[{"id":31,"collection_id":3,"name":"Cat wave","image":"sticker/31.png","image_url":"http://127.0.0.1:8080/api/img/31.png"},
                {"id":32,"collection_id":3,"name":"Cat nap","image":"sticker/32.png","image_url":"http://127.0.0.1:8080/api/img/32.png"}]}"""
            MockResponse().setHeader("Content-Type", "application/json").setBody(body)
        }
        val (activity, _) = openStickerKeyboard()
        val page = { fragments(activity).first { it is com.talsazo.hrd.ui.commo.keyboard.view.StickerFragment }.requireView() }
        val stickers = { page().findViewById<RecyclerView>(R.id.rvSpacialKeyboard).adapter as keyboard.stickers.StickerAdapter }
        // The collections' answer brings one sticker; the empty search the page runs once open asks for
        // the first collection's two, and is answered before the tap, so that its answer can't land after the tap's.
        waitFor { idle(200); stickers().itemCount == 2 }

        // The tabs row: recently used, the two collections, then the settings tab, each laid out on the screen.
        val anchors = page().findViewById<RecyclerView>(R.id.rvAnchor)
        idle()
        // Positions 0 to 3 are recently used, the two collections and settings; a null entry means
        // that tab was not laid out.
        val tabs = (0 until 4).map { anchors.findViewHolderForAdapterPosition(it)?.itemView }
        // The window's full size in its own frame, used to check that each tab lies wholly on
        // screen.
        val screen = android.graphics.Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
        assertTrue(tabs.map { it?.let(::rect) }.toString(), tabs.all { it != null && it.isShown && it.width > 0 && screen.contains(rect(it)) })

        // A tap on the second collection shows its stickers and marks it.
        tabs[2]!!.performClick()
        // Only the dog sticker's answer gives one item named Dog run, so this tells it apart from
        // the earlier two-sticker list.
        waitFor { idle(200); stickers().itemCount == 1 && stickers().items().first().name == "Dog run" }
        assertTrue(requests.any { it.requestUrl!!.queryParameter("collectionId") == "4" })
        val marked = (0 until 4).map { anchors.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.imgIndicator).isShown }
        // Only the tapped collection shows its indicator; the others, recent and settings
        // included, stay unmarked.
        assertEquals(listOf(false, false, true, false), marked)
    }

    @Test
    fun aPickedPhotoIsUploadedThenSent() {
        // The storage server signs an upload form for the key the app asks for.
        respondWith("/storage/get-presigned-upload") { request ->
            val key = org.json.JSONObject(request.body.clone().readUtf8()).getString("file_path")
            MockResponse().setHeader("Content-Type", "application/json").setBody(
                """{"url":"http://127.0.0.1:8080/api/bucket/","fields":{"acl":"private","Content-Type":"image/png","key":"$key","policy":"p","x-amz-signature":"s"}}""")
        }
        // The bucket upload gets an empty success answer.
        respond("/bucket/", "")
        // Granted in advance so no permission prompt stands between the picker and the upload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*com.talsazo.hrd.util.PermissionHelper.getReadStoragePermissions())
        // Robolectric's MIME map knows no extensions until added, so without this the picked file
        // would have no image type.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val (activity, adapter) = openRoom()
        waitFor { socket.connectedCount >= 1 }
        idle()

        // The camera button offers the photo library; its picker comes back with one photo.
        activity.findViewById<View>(R.id.btnCamera).performClick()
        idle()
        val selector = fragments(activity).first { it is com.talsazo.hrd.ui.commo.dialog.SelectorDialog } as com.talsazo.hrd.ui.commo.dialog.SelectorDialog
        val choices = selector.requireView().findViewById<RecyclerView>(R.id.rvSelector)
        // Row 0 of the selector is the photo library choice.
        choices.row(0).performClick()
        idle()
        // The picker was started for a result, so receiveResult below can answer it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_CHOOSER, picker.intent.action)
        val photo = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "beach.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The result's data is a file Uri to a four-byte file in the app's cache.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo)))

        // The photo is uploaded under a key the app names, then its message leaves with that key.
        waitFor { idle(100); requests.any { it.path == "/bucket/" } }
        // Read here once; the dispatcher read a clone, so this body is still whole.
        val ask = requests.first { it.path == "/storage/get-presigned-upload" }.body.readUtf8()
        val key = org.json.JSONObject(ask).getString("file_path")
        assertTrue(key, key.startsWith("commo/messageGroup/") && key.endsWith(".png"))
        // The upload body holds the form fields, key included.
        assertTrue(requests.first { it.path == "/bucket/" }.body.readUtf8().contains(key))
        val sent = emitted("send_message").data.toString()
        // A photo message has type 2 and carries the uploaded key and the file's own name.
        assertTrue(sent, sent.contains("type=2") && sent.contains("key=$key") && sent.contains("file_name=beach.png"))
        waitFor { idle(100); adapter.currentList.any { it.type == com.talsazo.socket.model.message.MessageType.Image } }
    }

    @Test
    fun pinUnsendReactionAndReadReceiptLeaveOverTheSocket() {
        // User 1 is the signed-in user, so m2 (owner 1) is this user's own message and pins are
        // sent with owner 1.
        PathsConfig.save().saveUserId(1)
        // m2 is stamped with the current UTC time, so it counts as just sent and can still be
        // unsent.
        val now = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date())
        respond("/commo/message/list", """{"data":[
            {"id":"m1","fid":"f1","message_group_id":7,"type":1,"status":10,"value":"Hello team","datetime_create":"2024-05-02T09:00:00Z","owner":{"om_id":2,"name":"Ann"}},
            {"id":"m2","fid":"f2","message_group_id":7,"type":1,"status":10,"value":"On my way","datetime_create":"$now","owner":{"om_id":1,"name":"Me"}}]}""")
        // Three reactions in this order: index 1 is the heart.
        respond("/commo/settings/emoji", """{"status_code":200,"data":{"setting_emoji":["👍","❤️","😮"]}}""")
        val (activity, adapter) = openRoom()
        waitFor { socket.connectedCount >= 1 }
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvChat)

        /** Long-presses the text of message [id] and returns the action popup it opens. */
        fun popup(id: String): com.talsazo.hrd.ui.commo.dialog.MessageActionDialog {
            // The message's place in the adapter, which can differ from its place in the answer
            // once rows are added.
            val position = adapter.currentList.indexOfFirst { it.payload?.id == id }
            val row = list.row(position)
            // Own messages show their text in one view and others' in another; whichever is
            // visible takes the long press.
            listOf(R.id.tvSelf, R.id.tvOther).map { row.findViewById<View>(it) }.first { it.isShown }.performLongClick()
            idle()
            // The newest action dialog, as earlier ones may still be in the manager while they
            // close.
            return fragments(activity).last { it is com.talsazo.hrd.ui.commo.dialog.MessageActionDialog } as com.talsazo.hrd.ui.commo.dialog.MessageActionDialog
        }
        fun action(dialog: com.talsazo.hrd.ui.commo.dialog.MessageActionDialog, index: Int) {
            val actions = dialog.requireView().findViewById<RecyclerView>(R.id.rvAction)
            actions.row(index).performClick()
            idle()
        }
        fun confirm() = fragments(activity).last { it is com.talsazo.hrd.ui.commo.dialog.MessageDialog }
            .requireView().findViewById<View>(R.id.btnConfirm).performClick()

        // A message arriving at the end of the room, shown there, is reported read.
        socket.push("receive_message", """{"message_payloads":[{"id":"m3","fid":"f3","message_group_id":7,"type":1,"status":10,
            "value":"Coffee first?","datetime_create":"$now","owner":{"om_id":2,"name":"Ann"}}]}""")
        waitFor { idle(100); adapter.currentList.any { it.payload?.id == "m3" } }
        // The read signal names the room and the newest message, m3, only once it is shown.
        waitFor { socket.emitted.any { it.event == "send_read_signal" && it.data.toString().let { read -> "message_group_id=7" in read && "message_id=m3" in read } } }

        // Pin (copy, reply, forward, then pin) for everyone. The menu's four cells each give their label a line of room.
        val menu = popup("m1")
        val cells = menu.requireView().findViewById<RecyclerView>(R.id.rvAction).let { grid -> (0 until 4).map { grid.row(it) } }
        // 64 dp in pixels for the current density; at density 2 that is 128 px.
        val room = (64 * activity.resources.displayMetrics.density).toInt()
        assertTrue(cells.map { "${it.width} ${it.findViewById<android.widget.TextView>(R.id.tvAction).lineCount}" }.toString(),
            cells.all { it.width >= room && it.findViewById<android.widget.TextView>(R.id.tvAction).lineCount == 1 })
        // Action 3 is pin, after copy, reply and forward.
        action(menu, 3)
        confirm()
        val pin = emitted("pin_message").data.toString()
        // The pin request names the message, pin type 2, method 1 and the signed-in owner 1.
        assertTrue(pin, pin.contains("message_id=m1") && pin.contains("pin_type=2") && pin.contains("method=1") && pin.contains("owner_id=1"))

        // A reaction from the popup's bar.
        val bar = popup("m1").requireView().findViewById<RecyclerView>(R.id.rvReaction)
        waitFor { idle(100); (bar.adapter?.itemCount ?: 0) >= 3 }
        // Row 1 of the reaction bar is the heart.
        bar.row(1).performClick()
        idle()
        // The first message transaction is this reaction, type 1, with the emoji itself.
        val react = emitted("send_message_transaction").data.toString()
        assertTrue(react, react.contains("message_id=m1") && react.contains("type=1") && react.contains("emoji=❤️"))

        // My own message, just sent, can be unsent (the last action), after a warning.
        action(popup("m2"), 4)
        confirm()
        val unsend = emitted("send_message_transaction", 2).data.toString()
        // The second transaction; type -1 takes the message back.
        assertTrue(unsend, unsend.contains("message_id=m2") && unsend.contains("type=-1"))

        // The bar's last cell, "more", has a size and opens the feelings dialog.
        val more = popup("m1").requireView().findViewById<RecyclerView>(R.id.rvReaction).let { it.row(it.adapter!!.itemCount - 1) }
        assertTrue("${more.width}x${more.height}", more.width > 0 && more.height > 0)
        more.performClick()
        idle()
        assertTrue(fragments(activity).any { it is com.talsazo.hrd.ui.commo.reaction.dialog.FeelingDialog })
    }

    @Test
    fun aPickedFileIsUploadedThenSentAndAFileMessageDownloads() {
        // The file message carries its download url and name in a payload of type 5, not in a text
        // value.
        respond("/commo/message/list", """{"data":[
            {"id":"m1","fid":"f1","message_group_id":7,"type":5,"status":10,"datetime_create":"2024-05-02T09:00:00Z","owner":{"om_id":2,"name":"Ann"},
                "payload":{"type":5,"key":"commo/messageGroup/a.pdf","url":"http://127.0.0.1:8080/api/files/agenda.pdf","file_name":"agenda.pdf","size":2048}},
            {"id":"m2","fid":"f2","message_group_id":7,"type":1,"status":10,"value":"See the agenda","datetime_create":"2024-05-02T09:01:00Z","owner":{"om_id":3,"name":"Bob"}}]}""")
        respondWith("/storage/get-presigned-upload") { request ->
            val key = org.json.JSONObject(request.body.clone().readUtf8()).getString("file_path")
            MockResponse().setHeader("Content-Type", "application/json").setBody(
                """{"url":"http://127.0.0.1:8080/api/bucket/","fields":{"acl":"private","key":"$key","policy":"p","x-amz-signature":"s"}}""")
        }
        respond("/bucket/", "")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*com.talsazo.hrd.util.PermissionHelper.getReadStoragePermissions())
        val (activity, adapter) = openRoom()
        waitFor { socket.connectedCount >= 1 }
        idle()

        // A tap on the file message hands its address to the download manager.
        val list = activity.findViewById<RecyclerView>(R.id.rvChat)
        val row = list.row(adapter.currentList.indexOfFirst { it.payload?.id == "m1" })
        // Ann's message is shown on the other side, so its file block lies in the other-side view.
        row.findViewById<View>(R.id.viewOtherFile).findViewById<View>(R.id.layoutFile).performClick()
        idle()
        val downloads = shadowOf(activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE) as android.app.DownloadManager)
        // The tap queues exactly one download request, and its uri is the payload's url.
        assertEquals(1, downloads.requestCount)
        assertEquals("http://127.0.0.1:8080/api/files/agenda.pdf", shadowOf(downloads.getRequest(0)).uri.toString())

        // The plus button's file choice picks a file; it is uploaded under a key the app names and sent.
        activity.findViewById<View>(R.id.btnPlus).performClick()
        idle()
        val fileButton = activity.findViewById<View>(R.id.viewExtended).findViewById<View>(R.id.btnFile)
        val at = IntArray(2).also { fileButton.getLocationInWindow(it) }
        assertTrue("${fileButton.width}x${fileButton.height} at ${at.toList()}", fileButton.isShown && fileButton.width > 0 && fileButton.height > 0 &&
            at[1] >= 0 && at[1] + fileButton.height <= activity.window.decorView.height)
        fileButton.performClick()
        idle()
        // The file picker was started for a result from the extended panel's file button.
        val picker = shadowOf(activity).nextStartedActivityForResult
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "minutes.pdf").apply { writeText("%PDF minutes") }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        idle()
        // The app asks before sending the file.
        fragments(activity).last { it is com.talsazo.hrd.ui.commo.dialog.ConfirmDialog }.requireView().findViewById<View>(R.id.btnAccept).performClick()
        waitFor { idle(100); requests.any { it.path == "/bucket/" } }
        val key = org.json.JSONObject(requests.first { it.path == "/storage/get-presigned-upload" }.body.readUtf8()).getString("file_path")
        // The key is named by the app under the group folder and keeps the .pdf extension.
        assertTrue(key, key.startsWith("commo/messageGroup/") && key.endsWith(".pdf"))
        val sent = emitted("send_message").data.toString()
        // A file message has type 5 and carries the key and the picked file's name.
        assertTrue(sent, sent.contains("type=5") && sent.contains("key=$key") && sent.contains("file_name=minutes.pdf"))
    }

    @Test
    fun anAudioMessagesForwardButtonOpensTheForwardScreen() {
        // An audio message of type 4 with its length in the payload.
        respond("/commo/message/list", """{"data":[
            {"id":"m1","fid":"f1","message_group_id":7,"type":4,"status":10,"datetime_create":"2024-05-02T09:00:00Z","owner":{"om_id":2,"name":"Ann"},
                "payload":{"type":4,"key":"commo/messageGroup/a.m4a","url":"http://127.0.0.1:8080/api/files/note.m4a","file_name":"note.m4a","length":65000}},
            {"id":"m2","fid":"f2","message_group_id":7,"type":1,"status":10,"value":"Listen to this","datetime_create":"2024-05-02T09:01:00Z","owner":{"om_id":3,"name":"Bob"}}]}""")
        val (activity, adapter) = openRoom()
        idle()
        val row = activity.findViewById<RecyclerView>(R.id.rvChat).row(adapter.currentList.indexOfFirst { it.payload?.id == "m1" })
        // The forward button on the other-side audio row starts the forward screen.
        row.findViewById<View>(R.id.btnOtherForward).performClick()
        idle()
        assertEquals(ForwardActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun aGroupRoomsMembersRowListsTheRoomsMembers() {
        respondWith("/commo/room/members") { request ->
            // One page of members; later pages are empty.
            val body = if (request.requestUrl!!.queryParameter("page") == "1") """{"data":[
                {"om_id":2,"name":"Ann","position_name":"Designer"},{"om_id":3,"name":"Bob","position_name":"Engineer"}]}""" else """{"data":[]}"""
            MockResponse().setHeader("Content-Type", "application/json").setBody(body)
        }
        val (activity, _) = openRoom()
        // The button has no listener until the room info has loaded; a tap before that would do
        // nothing.
        waitFor { activity.findViewById<View>(R.id.btnRoomDetail)?.hasOnClickListeners() == true }
        idle()
        // Cleared again right before the tap, so it is not treated as following an earlier tap too
        // closely.
        app.theme.ContentTypeGroups.lastDelayClickTime = 0L
        activity.findViewById<View>(R.id.btnRoomDetail).performClick()
        idle()
        // The detail's group info row opens the member list.
        val detail = activity.findViewById<RecyclerView>(R.id.rvRoomDetail)
        scrollToHolder<com.talsazo.hrd.ui.commo.chat.adapter.RoomDetailGroupViewHolder>(detail).findViewById<View>(R.id.btnGroupMember).performClick()
        idle()
        val members = { activity.findViewById<RecyclerView>(R.id.rvRoomDetail) }
        // The same list is reused for members and switches to the paging adapter; two children
        // means both members are laid out.
        waitFor { idle(100); members().adapter is com.talsazo.hrd.ui.commo.chat.adapter.RoomMemberPagingAdapter && members().childCount >= 2 }
        val shown = PathsConfig.texts(members())
        assertTrue(shown.toString(), shown.containsAll(listOf("Ann", "Designer", "Bob", "Engineer")))
        val query = requests.first { it.requestUrl!!.encodedPath == "/commo/room/members" }.requestUrl!!
        // The member request names group 7 and type 1.
        assertEquals("7" to "1", query.queryParameter("message_group_id") to query.queryParameter("type"))
    }

    @Test
    fun theAttachmentViewModelIsKeptInItsOwnersStore() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Called twice on one provider, it must give back the same instance each time.
        val provider = ChatAttachmentViewModelProvider(host, null, { ViewModelOwner.from(host) }, null)
        assertTrue(provider() === provider())
    }

    /** A rotation while a message's action popup shows closes the popup, which lost the room's message and callbacks, instead of crashing. */
    @Test
    fun theActionPopupIsClosedWhenTheRoomIsRecreated() {
        respond("/commo/message/list", """{"data":[
            {"id":"m1","fid":"f1","message_group_id":7,"type":1,"status":10,"value":"Hello team","datetime_create":"2024-05-02T09:00:00Z","owner":{"om_id":2,"name":"Ann"}},
            {"id":"m2","fid":"f2","message_group_id":7,"type":1,"status":10,"value":"Meeting at ten","datetime_create":"2024-05-02T09:01:00Z","owner":{"om_id":3,"name":"Bob"}}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("ROOM_TYPE", 2).putExtra("MESSAGE_GROUP_ID", 7).putExtra("CAN_BACK", true)
        // The controller is kept, not just the activity, so the test can recreate the screen.
        val controller = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
        val list = { controller.get().findViewById<RecyclerView>(R.id.rvChat) }
        waitFor { (list()?.adapter?.itemCount ?: 0) >= 2 }
        waitFor { socket.connectedCount >= 1 }
        idle()
        val adapter = list().adapter as MessageAdapter
        val row = list().row(adapter.currentList.indexOfFirst { it.payload?.id == "m1" })
        listOf(R.id.tvSelf, R.id.tvOther).map { row.findViewById<View>(it) }.first { it.isShown }.performLongClick()
        idle()
        // Looks up the current activity each call, so after recreation it sees the rebuilt
        // screen's fragments.
        val popup = { fragments(controller.get()).any { it is com.talsazo.hrd.ui.commo.dialog.MessageActionDialog } }
        assertTrue(popup())
        // recreate tears the activity down and builds it again, restoring its fragments, as a
        // rotation does.
        controller.recreate()
        // The popup is closed after recreation rather than kept, since its message and callbacks
        // are gone.
        waitFor { idle(100); !popup() }
    }
}
