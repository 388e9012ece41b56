/*
 * Covers the owner's manage view of playlist 7, launched through LearningPlaylistActivity.start
 * with fromManage = true and built from the started intent. The first test removes a row through
 * its sheet. It then opens the search screen from add content, builds it from the intent fired for
 * a result, and adds two found items, checking each POST. The second test checks that the content
 * rows lay out at phone size for an owner without admin. The third accepts a recommendation with a
 * PATCH. Each wait idles the main looper, where replies and layout land.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend.PlaylistRecommendFragment
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The owner manages a personal playlist: a content is removed from it, one found by search is added, and a suggested content is accepted in the recommend tab. */
@Config(qualifiers = "w411dp-h6000dp")
class PlaylistManagementFragmentTest : AppTest() {
    @Test
    fun listsTheContentsAndRemovesOne() {
        // User 3 is the owner and the creator. The group reply with owner and admin yields the two
        // tabs asserted below.
        PathsConfig.save().saveUserId(3)
        respond("/playlist/7/", """{"status_code":200,"data":{"id":7,"name":"My picks","playlist_type":0,"owner":{"id":3,"first_name":"Me","last_name":"Self"},
            "created_by":{"id":3,"first_name":"Me","last_name":"Self"},"total_content":2}}""")
        respond("/playlist/7/group/", """{"status_code":200,"data":[{"code":"owner"},{"code":"admin"}]}""")
        respond("/playlist/7/content/", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"id":1,"is_removable":true,"content":{"id":11,"name":"Fire drill","content_type":{"id":2,"code":"course.course"}}},
            {"id":2,"is_removable":true,"content":{"id":12,"name":"First aid","content_type":{"id":2,"code":"course.course"}}}]}}""")
        // The request endpoint feeds the recommend tab; an empty page leaves that tab empty.
        respond("/playlist/7/request/", """{"status_code":200,"data":{"count":0,"next":null,"results":[]}}""")
        // Removing row 1 targets the row's id (1), not its content's id (11).
        respond("/playlist/7/content/1/", """{"status_code":200,"data":{}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningPlaylistActivity.start(host, playlistId = 7, fromManage = true)
        val activity = Robolectric.buildActivity(LearningPlaylistActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("My picks", "Fire drill", "First aid"))
        }
        // an owner who is also admin: the curriculum and recommend tabs
        assertEquals(2, activity.findViewById<ViewPager>(ViewIds.viewPagerLearningPlaylist).adapter!!.count)

        // Walks the view tree level by level: each level holds the children of the one before, and
        // the sequence ends at an empty level. The wanted view is clickable, has a listener and
        // holds "Fire drill" but not "First aid". That rule skips the list and any container
        // holding both names.
        val row = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().first { it.isClickable && it.hasOnClickListeners() && PathsConfig.texts(it).contains("Fire drill") && !PathsConfig.texts(it).contains("First aid") }
        row.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // This is the same level-by-level walk over the sheet's window. Deeper views come later,
        // so last picks the innermost clickable view carrying the label.
        val remove = generateSequence(listOf(sheet.window!!.decorView)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().last { it.hasOnClickListeners() && PathsConfig.texts(it).contains("remove_from_playlist") }
        // Idling lets the sheet finish opening before the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        remove.performClick()
        waitFor { requests.any { it.method == "DELETE" } }
        assertEquals("/playlist/7/content/1/", requests.single { it.method == "DELETE" }.requestUrl!!.encodedPath)

        // "add content" searches within the playlist; a found course's add button puts it in the playlist
        respond("/playlist/7/full-text-search/content/", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"id":41,"name":"Ladder safety","is_review":false,"is_added_playlist":false,"content_type":{"id":2,"code":"course.course"}},
            {"id":42,"name":"Forklift licence","is_added_playlist":false,"content_type":{"id":9,"code":"internal.externaltraining"}}]}}""")
        (activity.findViewById<View>(ViewIds.tvAddContent).parent as View).performClick()
        // Tapping the parent of the add content label starts the search screen for a result, and
        // that intent builds the search activity.
        val search = shadowOf(activity).nextStartedActivityForResult
        val searching = Robolectric.buildActivity(SearchSuggestionActivity::class.java, search.intent).setup().get()
        // Setting the text and then sending the IME search action runs the search as the
        // keyboard's search key would.
        searching.findViewById<EditText>(ViewIds.edtSearch).apply { setText("ladder") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // shown rebuilds the list of visible views on every call, so it reflects the results once
        // they have arrived.
        val shown = {
            generateSequence(listOf<View>(searching.window.decorView)) { level ->
                level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
            }.flatten().filter { it.isShown }
        }
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(searching.window.decorView).contains("Ladder safety")
        }
        // The first visible add button belongs to the first result, Ladder safety.
        shown().first { it.id == ViewIds.BtnAddNewPlaylist }.performClick()
        waitFor { requests.any { it.method == "POST" } }
        val added = requests.first { it.method == "POST" }
        assertEquals("/playlist/7/content/", added.requestUrl!!.encodedPath)
        // the row sends its own id and its type's id
        val sent = org.json.JSONObject(added.body.readUtf8())
        // 41 is the found row's id, and 2 is its content_type id.
        assertEquals(41, sent.getInt("content_id"))
        assertEquals(2, sent.getInt("content_type"))
        // an external training found by the search is added the same way, and its button turns to "added"
        val external = shown().filter { it.id == ViewIds.BtnAddNewPlaylist }.elementAt(1)
        external.performClick()
        // The label is checked right after the tap, before the second POST is seen.
        assertEquals("added", external.findViewById<android.widget.TextView>(ViewIds.tvLabel).text.toString())
        waitFor { requests.count { it.method == "POST" } == 2 }
        // The second body is checked only for 42, the training's id.
        assertTrue(requests.last { it.method == "POST" }.body.readUtf8().contains("42"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNonAdminOwnerSeesTheContentRowsAtPhoneSize() {
        // Here the groups hold owner only; the test checks the content rows rather than the tabs.
        PathsConfig.save().saveUserId(3)
        respond("/playlist/7/", """{"status_code":200,"data":{"id":7,"name":"My picks","playlist_type":0,"owner":{"id":3},"created_by":{"id":3},"total_content":2}}""")
        respond("/playlist/7/group/", """{"status_code":200,"data":[{"code":"owner"}]}""")
        respond("/playlist/7/content/", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"id":1,"is_removable":true,"content":{"id":11,"name":"Fire drill","content_type":{"id":2,"code":"course.course"}}},
            {"id":2,"is_removable":true,"content":{"id":12,"name":"First aid","content_type":{"id":2,"code":"course.course"}}}]}}""")
        respond("/playlist/7/request/", """{"status_code":200,"data":{"count":0,"next":null,"results":[]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningPlaylistActivity.start(host, playlistId = 7, fromManage = true)
        val activity = Robolectric.buildActivity(LearningPlaylistActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // list is a lambda, so each call looks up the RecyclerView inside the content layout
        // again; it is null until that layout exists.
        val list = { activity.findViewById<View>(ViewIds.layoutContentList)?.findViewById<RecyclerView>(ViewIds.rvContent) }
        // Two attached children mean both rows were bound at the 891dp height; a height above 0 is
        // checked next.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); (list()?.childCount ?: 0) == 2 }
        assertTrue(list()!!.height > 0)
        assertTrue(PathsConfig.texts(list()!!).containsAll(listOf("Fire drill", "First aid")))
    }

    @Test
    fun theRecommendTabAcceptsASuggestedContent() {
        PathsConfig.save().saveUserId(3)
        respond("/playlist/7/", """{"status_code":200,"data":{"id":7,"name":"My picks","playlist_type":0,"owner":{"id":3},"created_by":{"id":3},"total_content":0}}""")
        respond("/playlist/7/group/", """{"status_code":200,"data":[{"code":"owner"},{"code":"admin"}]}""")
        respond("/playlist/7/content/", """{"status_code":200,"data":{"count":0,"next":null,"results":[]}}""")
        // Both suggestions start at status 0. Only request 61, the first one, is given a reply for
        // its accept.
        respond("/playlist/7/request/", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"id":61,"status":0,"content":{"id":21,"name":"Ladder safety","content_type":{"id":2,"code":"course.course"}}},
            {"id":62,"status":0,"content":{"id":22,"name":"Gas leaks","content_type":{"id":2,"code":"course.course"}}}]}}""")
        respond("/playlist/7/request/61/", """{"status_code":200,"data":{}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningPlaylistActivity.start(host, playlistId = 7, fromManage = true)
        val activity = Robolectric.buildActivity(LearningPlaylistActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Each call looks up the recommend fragment's view, which is null until the fragment is
        // added and its view is created.
        val recommend = { activity.supportFragmentManager.fragments.filterIsInstance<PlaylistRecommendFragment>().firstOrNull()?.view }
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            recommend()?.let { PathsConfig.texts(it).containsAll(listOf("Ladder safety", "Gas leaks")) } == true
        }
        // findViewById returns the first accept button, which is in the first row: Ladder safety,
        // request 61.
        recommend()!!.findViewById<View>(ViewIds.btnAccept).performClick()
        waitFor { requests.any { it.method == "PATCH" } }
        val sent = requests.single { it.method == "PATCH" }
        assertEquals("/playlist/7/request/61/", sent.requestUrl!!.encodedPath)
        // The accept is sent as status 30 on that request's own path.
        assertEquals(30, org.json.JSONObject(sent.body.readUtf8()).getInt("status"))
    }
}
