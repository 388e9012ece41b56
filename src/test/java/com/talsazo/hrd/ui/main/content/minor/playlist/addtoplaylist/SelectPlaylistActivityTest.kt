/*
 * Starts the add-to-playlist screen from a host activity for content 9 of type 3, waits for the
 * two listed playlists, and checks that the list request carries both ids as query parameters.
 * Tapping the first playlist's row selects it, and the button's label counts the choice. The test
 * checks the button's size, placement and contrast. Tapping it sends one POST and the screen
 * finishes.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.PathsConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** "add to playlist" on a content detail lists my playlists; the chosen ones get the content. */
@Config(qualifiers = "w411dp-h891dp")
class SelectPlaylistActivityTest : AppTest() {
    @Test
    fun addsTheContentToTheChosenPlaylist() {
        PathsConfig.save()
        // The second playlist is already added. Only the first is tapped, so the POST must list 51
        // alone.
        respond("/playlist/add-playlist-list/", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"id":51,"name":"Weekly picks","total_content":2},
            {"id":52,"name":"Already there","total_content":4,"is_already_added":true}]}}""")
        respond("/playlist/add-content/", """{"status_code":200,"data":{"id":300}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SelectPlaylistActivity.start(host, contentTypeId = 3, contentId = 9)
        val activity = Robolectric.buildActivity(SelectPlaylistActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("Weekly picks", "Already there"))
        }
        // startsWith matches the path together with its query string, and requestUrl parses that
        // query.
        val asked = requests.first { it.path!!.startsWith("/playlist/add-playlist-list/") }.requestUrl!!
        assertEquals("3", asked.queryParameter("content_type"))
        assertEquals("9", asked.queryParameter("content_id"))

        // the "create new playlist" icon and label sit inside its box
        val box = rect(activity.findViewById(ViewIds.btnCreateNewPlaylist))
        // The bounds of both the icon and the label must lie inside the button's bounds.
        assertTrue(box.contains(rect(activity.findViewById(ViewIds.ic_BtnCreateNewPlaylist))) && box.contains(rect(activity.findViewById(ViewIds.tv_BtnCreateNewPlaylist))))
        val list = activity.findViewById<RecyclerView>(ViewIds.rvItemAddToPlaylist)
        // The rows are the list's attached children; the one whose texts include the playlist name
        // is tapped.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { PathsConfig.texts(it).contains("Weekly picks") }
        row.performClick()
        val button = activity.findViewById<TextView>(ViewIds.btnAddToPlaylist)
        // The label is expected as the raw add_to_playlist key, followed by the number of chosen
        // playlists in brackets.
        assertEquals("add_to_playlist (1)", button.text.toString())
        // a 48dp button within the window, its label centred and readable on the primary tint
        assertEquals(48 * button.resources.displayMetrics.density, button.height.toFloat(), 1f)
        assertTrue(button.gravity == Gravity.CENTER && IntArray(2).also { button.getLocationInWindow(it) }[1] + button.height <= button.rootView.height)
        assertTrue(ColorUtils.calculateContrast(button.currentTextColor, button.backgroundTintList!!.defaultColor) >= 4.5)
        button.performClick()

        // The test waits for the screen to finish before it reads the single POST body.
        waitFor { activity.isFinishing }
        val body = JSONObject(requests.single { it.method == "POST" }.body.readUtf8())
        assertEquals(9, body.getInt("content_id"))
        assertEquals(3, body.getInt("content_type"))
        assertEquals(51, body.getJSONArray("playlist_list").getInt(0))
        // A length of 1 rules out the already-added playlist 52 being sent alongside 51.
        assertTrue(body.getJSONArray("playlist_list").length() == 1)
    }
}
