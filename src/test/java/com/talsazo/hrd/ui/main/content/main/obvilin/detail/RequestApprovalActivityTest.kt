package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.gson.Gson
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.selectcategory.SelectCategoryActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Describing a material and sending it for approval: the screen shows the material's details, checks its title,
 * takes a category and tags from their pickers and, once confirmed, saves them and submits the request.
 */
@Config(qualifiers = "w411dp-h891dp")
class RequestApprovalActivityTest : AppTest() {
    private val deck = """{"id": 15, "code": "FC-15", "name_content": "Safety words", "desc": "Words for the drill",
        "content_type": {"code": "flashcard.flashcard"}, "duration": 300, "category": {"id": 3, "name": "Safety"},
        "tag_list": [{"id": 7, "name": "fire"}, {"id": 8, "name": "drill"}], "created_by": {"name": "Ann Lee"},
        "datetime_update": "2024-05-01T10:00:00Z", "is_display": false}"""

    private fun texts(activity: Activity, id: Int) = PathsConfig.texts(activity.findViewById(id))

    /** A picker's done button: 48dp high in the window, its label centred and readable on the primary tint. */
    private fun assertDoneReadable(done: TextView) {
        assertEquals(48 * done.resources.displayMetrics.density, done.height.toFloat(), 1f)
        assertTrue(done.gravity == Gravity.CENTER && IntArray(2).also { done.getLocationInWindow(it) }[1] + done.height <= done.rootView.height)
        assertTrue(ColorUtils.calculateContrast(done.currentTextColor, done.backgroundTintList!!.defaultColor) >= 4.5)
    }

    // The app loads its Koin modules once a process, so this screen's cases run in one test.
    @Test
    fun describesAndSubmitsTheMaterial() {
        describesAndSubmitsADeck()
        submitsAnArticle()
        backRunsTheTitleCheckThenCloses()
    }

    /** Back, from the toolbar's arrow or the system key, on the screen as an editor's "post" opens it: no material list is open there. */
    private fun backRunsTheTitleCheckThenCloses() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RequestApprovalActivity.start(host, Gson().fromJson(deck, UgcMainResponse::class.java), "flashcard.flashcard", false)
        val activity = Robolectric.buildActivity(RequestApprovalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // with no title the arrow shows the title's message and stays
        activity.findViewById<EditText>(R.id.nameEditText).setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvErrorTitle).visibility)
        assertTrue(!activity.isFinishing)
        // with a title the back key closes the screen
        activity.findViewById<EditText>(R.id.nameEditText).setText("Safety words")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    private fun describesAndSubmitsADeck() {
        // the app's config, with material tags shown and required
        val dataManager = PathsConfig.save()
        dataManager.saveConfigJson(listOf("primary", "secondary", "header-background", "header-text", "header-title",
            "button-disable").joinToString(",", "{", ",") { "\"config-$it-color\":{\"value\":\"#336699\"}" } +
            "\"tag-material-type-is-display\":{\"value\":true},\"tag-material-type-is-required\":{\"value\":true}}")
        // as the flash-card editor opens it when the deck is posted
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RequestApprovalActivity.start(host, Gson().fromJson(deck, UgcMainResponse::class.java), "flashcard.flashcard", false)
        val activity = Robolectric.buildActivity(RequestApprovalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val name = activity.findViewById<EditText>(R.id.nameEditText)
        assertEquals("Safety words", name.text.toString())
        assertEquals("Words for the drill", activity.findViewById<EditText>(R.id.descEditText).text.toString())
        assertEquals("FC-15", activity.findViewById<TextView>(R.id.contentIdTextView).text.toString())
        assertEquals("Ann Lee", activity.findViewById<TextView>(R.id.tvNama).text.toString())
        assertEquals("5", activity.findViewById<TextView>(R.id.tvEstimateTime).text.toString())
        assertEquals("Safety", activity.findViewById<TextView>(R.id.categorySelect).text.toString())
        assertEquals(listOf("fire", "drill"), texts(activity, R.id.flexboxLayout))

        // an empty title gets the code's message and sends nothing
        name.setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.submitButton).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvErrorTitle).visibility)
        assertEquals("input_xx_name", activity.findViewById<TextView>(R.id.tvErrorTitle).text.toString())
        assertTrue(requests.none { it.method == "PATCH" })
        name.setText("Fire words")

        // the category picker lists the server's categories and hands the chosen one back
        respond("/filter/sub-category/", """{"status_code": 200, "data": [{"id": 3, "name": "Safety", "child_list": []},
            {"id": 4, "name": "Fire", "child_list": [{"id": 5, "name": "Alarms", "child_list": []}]}]}""")
        activity.findViewById<View>(R.id.categorySelect).performClick()
        val categoryRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(17, categoryRequest.requestCode)
        val categories = Robolectric.buildActivity(SelectCategoryActivity::class.java, categoryRequest.intent).setup().get()
        waitFor { texts(categories, R.id.ll_root).containsAll(listOf("Safety", "Fire")) }
        val rows = categories.findViewById<ViewGroup>(R.id.ll_root)
        val fire = (0 until rows.childCount).map { rows.getChildAt(it) }.first { PathsConfig.texts(it).contains("Fire") }
        // a row shows one checkbox; its children show once the picked parent is expanded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fun shownBoxes(row: View) = listOf(R.id.cb, R.id.checkBoxChildList, R.id.childCheckBox).count { (row.findViewById<View>(it)?.isShown) == true }
        assertEquals(1, shownBoxes(fire))
        val alarms = fire.findViewById<ViewGroup>(R.id.ll_child_list).getChildAt(0)
        assertTrue(!alarms.isShown)
        fire.findViewById<View>(R.id.ll_title).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(alarms.isShown && alarms.height > 0 && "Alarms" in PathsConfig.texts(alarms))
        fire.findViewById<CheckBox>(R.id.cb).performClick()
        assertDoneReadable(categories.findViewById(R.id.btnDone))
        categories.findViewById<View>(R.id.btnDone).performClick()
        shadowOf(activity).receiveResult(categoryRequest.intent, shadowOf(categories).resultCode, shadowOf(categories).resultIntent)
        assertEquals("Fire", activity.findViewById<TextView>(R.id.categorySelect).text.toString())

        // the tag picker lists the server's tags, keeps the material's and hands the new choice back
        respond("/tag/type/MATERIAL_TYPE/", """{"status_code": 200, "data": {"count": 3, "next": null, "results": [
            {"id": 7, "name": "fire", "code": ""}, {"id": 8, "name": "drill", "code": ""}, {"id": 9, "name": "smoke", "code": ""}]}}""")
        activity.findViewById<View>(R.id.btnMoreTag).performClick()
        val tagRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(18, tagRequest.requestCode)
        val tags = Robolectric.buildActivity(SelectTagActivity::class.java, tagRequest.intent).setup().get()
        waitFor { texts(tags, R.id.flexboxLayout).size == 3 }
        val smoke = tags.findViewById<ViewGroup>(R.id.flexboxLayout).getChildAt(2)
        smoke.performClick()
        assertDoneReadable(tags.findViewById(R.id.btnDone))
        tags.findViewById<View>(R.id.btnDone).performClick()
        shadowOf(activity).receiveResult(tagRequest.intent, shadowOf(tags).resultCode, shadowOf(tags).resultIntent)
        assertEquals(listOf("fire", "drill", "smoke"), texts(activity, R.id.flexboxLayout))

        // submitting asks for confirmation, then saves the description and sends the request
        respond("/ugc/flash-card/15/", """{"status_code": 200, "data": $deck}""")
        respond("/ugc/flash-card/15/content-request/submit/", "{}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.submitButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the confirmation is a card of its own, its OK a button a finger can reach
        val ok = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background != null)
        assertTrue(ok.isShown && ok.width > 0 && ok.height > 0 && IntArray(2).also { ok.getLocationInWindow(it) }[1] + ok.height <= ok.rootView.height)
        ok.performClick()
        waitFor { requests.any { it.path!!.startsWith("/ugc/flash-card/15/content-request/submit/") } }
        val saved = requests.last { it.method == "PATCH" && it.path!!.startsWith("/ugc/flash-card/15/") }.body.readUtf8()
        // (each chosen tag goes out once)
        assertTrue(saved, saved.contains("Fire words") && saved.contains("\"4\"") && saved.contains("[7,8,9]"))
        // and returns to the main screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        var main: Intent? = null
        waitFor { main = shadowOf(activity).nextStartedActivity; main?.component?.className == MainActivity::class.java.name }
    }

    /** An article is saved through its own service and its content request submitted once, after the save. */
    private fun submitsAnArticle() {
        val article = """{"id": 21, "name_content": "Team notes", "content": "<p>Hello</p>", "content_type": {"code": "material.article"},
            "duration": 120, "tag_list": [{"id": 7, "name": "fire"}]}"""
        respond("/ugc/article/21/", """{"status_code": 200, "data": $article}""")
        respond("/ugc/article/21/content-request/submit/", "{}")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RequestApprovalActivity.start(host, Gson().fromJson(article, UgcMainResponse::class.java), "material.article", false)
        val activity = Robolectric.buildActivity(RequestApprovalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        activity.findViewById<EditText>(R.id.nameEditText).setText("Team notes 2")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.submitButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        waitFor { requests.any { it.path!!.startsWith("/ugc/article/21/content-request/submit/") } }
        // the request goes out once (its save's observer is registered once)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, requests.count { it.path!!.startsWith("/ugc/article/21/content-request/submit/") })
        val saved = requests.last { it.method == "PATCH" && it.path!!.startsWith("/ugc/article/21/") }.body.readUtf8()
        assertTrue(saved, saved.contains("Team notes 2") && saved.contains("\"120\""))
    }
}
