/*
 * Drives the material-type chooser through four cases, each on a fresh screen from openChooser,
 * which serves six types from the content-cover path, starts the chooser the way its caller does
 * and waits for six items and a laid-out list. cell turns a (code, type) pair into a row position
 * in that served order, and row scrolls the list so the row's holder exists before it is read. A
 * click on a tile sends a create request that the test has answered. The test then checks the
 * started intent's class and extras and whether the chooser finishes. The activity field is
 * replaced on each openChooser, so helpers read the chooser opened last.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.article.ArticleActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import okhttp3.mockwebserver.MockResponse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.annotation.Config
import java.time.Duration

/** Creating a material: the type chooser lists the server's material types and creates the chosen one. */
@Config(qualifiers = "w411dp-h891dp")
class ChooseMaterialTypeActivityTest : AppTest() {
    /**
     * Set by openChooser; row and cell read it, so neither may run before it.
     */
    private lateinit var activity: ChooseMaterialTypeActivity

    private fun cell(code: String, type: Int = 0): View {
        // Mirrors the order openChooser serves: "video.video" appears twice and only type tells
        // them apart, so cell("video.video", 2) gives index 3, the external video. A pair missing
        // from this list gives -1, and row then finds no holder.
        val names = listOf("material.article" to 0, "material.pdf" to 0, "video.video" to 1, "video.video" to 2,
            "audio.audio" to 0, "flashcard.flashcard" to 0)
        return row(names.indexOf(code to type)).findViewById(R.id.vh_type_card)
    }

    /** The list's row at [position], scrolled into view. */
    private fun row(position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        // Scrolling and then idling 100 ms lets the RecyclerView bind the row; without it an
        // off-screen position has no holder and the !! throws.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openChooser() {
        PathsConfig.save()
        // Only the article has an image, on the test server's /img/ path that
        // drawsATypesSvgPicture answers; the flash card is not available, which
        // listsTheTypesAndCreatesAnArticle checks as its coming-soon panel.
        respond("/learning-content/content-cover", """{"status_code":200,"data":[
            {"id":1,"name":"Article","code":"material.article","image":"http://127.0.0.1:8080/img/article.svg","is_available":true,"type":0},
            {"id":2,"name":"Document","code":"material.pdf","is_available":true,"type":0},
            {"id":3,"name":"Video","code":"video.video","is_available":true,"type":1},
            {"id":4,"name":"External video","code":"video.video","is_available":true,"type":2},
            {"id":5,"name":"Audio","code":"audio.audio","is_available":true,"type":0},
            {"id":6,"name":"Flash card","code":"flashcard.flashcard","is_available":false,"type":0}]}""")
        // as MyMaterialListFragment's "create" tile opens it: ChooseMaterialTypeActivity.start(activity, false)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChooseMaterialTypeActivity.start(host, false)
        val intent = shadowOf(host).nextStartedActivity
        activity = Robolectric.buildActivity(ChooseMaterialTypeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        // Six items, one per served type, means the server's list has reached the adapter.
        waitFor { (list.adapter?.itemCount ?: 0) == 6 }
        // the screen's own layout pass gives the list its room on a phone
        shadowOf(Looper.getMainLooper()).idle()
        // With zero height no row gets laid out, and row would fail for every position.
        assertTrue(list.height > 0)
    }

    // The app loads its Koin modules once a process, so the cases of this screen run in one test.
    @Test
    fun createsTheChosenMaterial() {
        // Each case opens its own chooser, but the invalid-image setting made in the first case
        // stays set for the cases after it.
        drawsATypesSvgPicture()
        listsTheTypesAndCreatesAnArticle()
        createsAFlashCardSetWithItsFirstCard()
        aDocumentUploadThatEndsWellClosesTheChooserToo()
    }

    private fun drawsATypesSvgPicture() {
        // as on a device, bytes that are no bitmap don't decode as one
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        respondWith("/img/") { MockResponse().setHeader("Content-Type", "image/svg+xml").setBody(
            """<svg xmlns="http://www.w3.org/2000/svg" width="40" height="40" viewBox="0 0 40 40"><circle cx="20" cy="20" r="16" fill="#2266CC"/></svg>""") }
        openChooser()
        // the article tile draws the SVG picture the server sent, not the error picture
        val picture = row(0).findViewById<ImageView>(R.id.imgType)
        // The picture loads asynchronously, so the test polls until a PictureDrawable is set
        // instead of reading it at once.
        waitFor { picture.drawable is PictureDrawable }
        assertEquals(40, (picture.drawable as PictureDrawable).picture.width)
    }

    private fun listsTheTypesAndCreatesAnArticle() {
        openChooser()
        // the first tile sits right under the toolbar, with no room kept for the layout's other, empty lists
        val bar = activity.findViewById<View>(R.id.includeToolBar)
        // The gap is compared against 16 dp turned into pixels by the screen density; the message
        // prints both rectangles if it fails.
        assertTrue("${rect(row(0))} ${rect(bar)}", rect(row(0)).top - rect(bar).bottom < 16 * activity.resources.displayMetrics.density)
        // Reads every row in turn, scrolling each into view, so text of rows below the fold counts
        // too.
        val texts = (0 until 6).flatMap { PathsConfig.texts(row(it)) }
        assertTrue(texts.toString(), texts.containsAll(listOf("Article", "Document", "Video", "External video", "Audio", "Flash card")))
        // only the type that is not available yet shows its coming-soon panel
        assertEquals(View.GONE, cell("material.article").findViewById<View>(R.id.vh_type_coming).visibility)
        assertEquals(View.VISIBLE, cell("flashcard.flashcard").findViewById<View>(R.id.vh_type_coming).visibility)

        // The server's id 41 must come back as the ARTICLE_ID extra, and the chooser finishes once
        // the article screen starts.
        respond("/ugc/article/", """{"status_code":201,"data":{"id":41,"title":"Untitled"}}""")
        cell("material.article").performClick()
        var next: Intent? = null
        // nextStartedActivity hands each started intent out once, so the poll stores the first one
        // it sees.
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals("POST", requests.last { it.path!!.startsWith("/ugc/article/") }.method)
        assertEquals(ArticleActivity::class.java.name, next!!.component!!.className)
        assertEquals(41, next!!.getIntExtra("ARTICLE_ID", 0))
        assertTrue(activity.isFinishing)
    }

    private fun createsAFlashCardSetWithItsFirstCard() {
        openChooser()
        respond("/ugc/flash-card/", """{"status_code":201,"data":{"id":15,"name_content":"Untitled"}}""")
        // The card is created under set id 15 from the first answer, and the card's id 101 must
        // reach the detail screen as EXTRAS_MRESULT.
        respond("/ugc/flash-card/15/card/", """{"status_code":201,"data":{"id":101}}""")
        cell("flashcard.flashcard").performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        // The "?" picks the set's create request, which has a query string, and keeps out the card
        // path under /15/card/.
        val create = requests.first { it.path!!.startsWith("/ugc/flash-card/?") }
        assertTrue(create.body.readUtf8().contains("\"Untitled\""))
        assertEquals("POST", requests.first { it.path!!.startsWith("/ugc/flash-card/15/card/") }.method)
        assertEquals(ObviLinFlashCardDetailActivity::class.java.name, next!!.component!!.className)
        assertEquals(15, next!!.getIntExtra("EXTRAS_FLASH_CARD_ID", 0))
        assertEquals(101, next!!.getIntExtra("EXTRAS_MRESULT", 0))
    }

    /**
     * Unlike the article, a document leaves the chooser open until the upload screen sends back
     * its result.
     */
    private fun aDocumentUploadThatEndsWellClosesTheChooserToo() {
        openChooser()
        respond("/ugc/document/", """{"status_code":201,"data":{"id":52}}""")
        cell("material.pdf").performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(AlteVioUploadActivity::class.java.name, next!!.component!!.className)
        assertEquals(52, next!!.getIntExtra("EXTRA_DOCUMENT_ID", 0))
        // the upload screen was started for result 999 and the chooser stays open until it answers
        assertTrue(!activity.isFinishing)
        // An OK result for that intent must set the chooser's own result to OK and finish it.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, Intent())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
