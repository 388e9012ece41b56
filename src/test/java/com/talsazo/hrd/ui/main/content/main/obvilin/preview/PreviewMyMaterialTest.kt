/*
 * Runs the approval screen's preview for each kind of material against the mock server and checks
 * which screen the preview starts and what that screen shows. preview() builds a bare host
 * activity, lets RequestApprovalActivity start from it, waits until the draft's name has loaded,
 * picks the preview menu item and returns the intent the approval screen starts. Each previewsA...
 * helper first registers the server's answers with respond, then calls preview() with the same
 * JSON the server serves, then builds the started screen. The helpers run in sequence inside one
 * test method. Their request checks pick requests out by method and path.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.preview

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity
import com.talsazo.hrd.ui.main.videopreview.PreviewMaterialActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Previewing my material: the approval screen's preview saves the draft and opens the material as learners
 * will see it: an article with its author, a document's PDF, a video's cover and player, an external video, a deck's cards.
 */
class PreviewMyMaterialTest : AppTest() {

    /** The approval screen for [json], its preview chosen; the screen it starts. */
    private fun preview(json: String, code: String): Intent {
        // The host is a plain Activity; start() launches from it, and the intent it started is
        // read back from its shadow to build the real approval screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RequestApprovalActivity.start(host, Gson().fromJson(json, UgcMainResponse::class.java), code, false)
        val approval = Robolectric.buildActivity(RequestApprovalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Idling the main looper for a second lets work posted during setup run before the name is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // a document's screen fills its name only once the document is loaded
        waitFor { approval.findViewById<TextView>(R.id.nameEditText).text.isNotEmpty() }
        // The preview item goes straight to onOptionsItemSelected. Per the class comment, this
        // saves the draft before the preview opens.
        approval.onOptionsItemSelected(RoboMenuItem(R.id.menu_preview))
        var next: Intent? = null
        // The next screen may start only after asynchronous work, so the shadow is polled until an
        // intent appears.
        waitFor { next = shadowOf(approval).nextStartedActivity; next != null }
        // This is never null here, since the wait above ends only once next has been set.
        return next!!
    }

    // The app loads its Koin modules once a process, so the previews run in one test.
    @Test
    fun previewsEachKindOfMaterial() {
        PathsConfig.save()
        previewsAnArticle()
        previewsADocument()
        previewsAVideo()
        previewsAnExternalVideo()
        previewsADeck()
    }

    /**
     * Nothing is registered for material 72, so the fetch fails. The test only checks that the
     * error dialog appears and that the GET was made.
     */
    @Test
    fun anExternalVideoThatFailsToLoadShowsTheError() {
        PathsConfig.save()
        // as my material list opens it; the video's fetch by its id gets no answer (404)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MaterialExternalPreviewActivity.startWithYoutubeId(host, 72)
        Robolectric.buildActivity(MaterialExternalPreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // getLatestDialog is null until some dialog has shown, hence the safe call and the
        // comparison with true. The error dialog is recognised by its imgError view.
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.imgError) != null } == true }
        // startsWith is used because the recorded path can carry a query string after the trailing
        // slash.
        assertTrue(requests.any { it.method == "GET" && it.path!!.startsWith("/ugc/external-video/72/") })
    }

    private fun previewsAnArticle() {
        val article = """{"id": 21, "name_content": "Team notes", "content": "<p>Hello team</p>",
            "content_type": {"code": "material.article"}, "created_by": {"name": "Ann Lee"}}"""
        respond("/ugc/article/21/", """{"status_code": 200, "data": $article}""")
        // The content code "material.article" leads the preview to PreviewArticleActivity, as the
        // next assertion checks.
        val intent = preview(article, "material.article")
        assertEquals(PreviewArticleActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(PreviewArticleActivity::class.java, intent).setup().get()
        val author = activity.findViewById<TextView>(R.id.tvCreateBy)
        waitFor { author.text.isNotEmpty() }
        assertEquals("Ann Lee", author.text.toString())
        assertEquals("Team notes", activity.findViewById<TextView>(R.id.tvTitleContent).text.toString())
        // the creator's preview asks for the article as its creator (no allow_non_creator)
        assertTrue(requests.filter { it.method == "GET" && it.path!!.startsWith("/ugc/article/21/") }
            .all { it.requestUrl!!.queryParameter("allow_non_creator") == null })

        // an approver's preview (as NewApprovalResultActivity opens it) asks for it as a non-creator
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The last argument, true, opens the article as an approver; the check below expects
        // allow_non_creator=true on one of its requests.
        PreviewArticleActivity.launch(host, 21, "Team notes", true)
        val approver = Robolectric.buildActivity(PreviewArticleActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val approverAuthor = approver.findViewById<TextView>(R.id.tvCreateBy)
        waitFor { approverAuthor.text.isNotEmpty() }
        assertEquals("Ann Lee", approverAuthor.text.toString())
        assertTrue(requests.any { it.path!!.startsWith("/ugc/article/21/") && it.requestUrl!!.queryParameter("allow_non_creator") == "true" })
    }

    private fun previewsADocument() {
        val document = """{"id": 52, "name_content": "Safety policy", "content_type": {"code": "material.pdf"},
            "url": "http://127.0.0.1:8080/media-bucket/learn/document/policy.pdf"}"""
        respond("/ugc/document/52/", """{"status_code": 200, "data": $document}""")
        respond("/media-bucket/learn/document/policy.pdf", "%PDF-1.4\n%%EOF\n")
        val intent = preview(document, "material.pdf")
        assertEquals(TorbeDexDocumentActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(TorbeDexDocumentActivity::class.java, intent).setup().get()
        // the PDF is fetched from its address and shown under the document's name, with its download button
        waitFor { requests.any { it.path == "/media-bucket/learn/document/policy.pdf" } &&
            activity.findViewById<View>(R.id.pdfLayout).visibility == View.VISIBLE }
        assertEquals("Safety policy", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnDownloadPdf).visibility)
        // its download button saves the PDF under the document's name in Downloads
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Safety policy.pdf")
        saved.parentFile!!.mkdirs()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.btnDownloadPdf).performClick()
        // The saved file must start with "%PDF", as the served body does.
        waitFor { saved.isFile && saved.readText().startsWith("%PDF") }
        activity.findViewById<View>(R.id.btnDone).performClick()
        assertTrue(activity.isFinishing)
    }

    private fun previewsAVideo() {
        val video = """{"id": 61, "name_content": "Fire drill", "content_type": {"code": "video.video"}, "type": 1,
            "image": "http://127.0.0.1:8080/img/drill.png", "url": "http://127.0.0.1:8080/media-bucket/learn/video/clip.mp4"}"""
        respond("/ugc/video/61/", """{"status_code": 200, "data": $video}""")
        val intent = preview(video, "video.video")
        assertEquals(PreviewMaterialActivity::class.java.name, intent.component!!.className)
        // The video's url reaches the player screen unchanged in the EXTRAS_VIDEO_URL extra.
        assertEquals("http://127.0.0.1:8080/media-bucket/learn/video/clip.mp4", intent.getStringExtra("EXTRAS_VIDEO_URL"))
        val activity = Robolectric.buildActivity(PreviewMaterialActivity::class.java, intent).setup().get()
        // the cover shows first; its play button hides it and shows the player
        val cover = activity.findViewById<View>(R.id.coverContainer)
        assertEquals(View.VISIBLE, cover.visibility)
        // The cover image is loaded from the "image" address, which also points at the mock
        // server.
        waitFor { requests.any { it.path == "/img/drill.png" } }
        activity.findViewById<View>(R.id.playButton).performClick()
        assertEquals(View.GONE, cover.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.playerView).visibility)
        activity.findViewById<View>(R.id.backButton).performClick()
        // The back button finishes with RESULT_OK, read here from the activity's shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    private fun previewsAnExternalVideo() {
        // This entry has the same content code as the uploaded video but carries type 2 and a uuid
        // instead of type 1 and a url. The preview opens MaterialExternalPreviewActivity for it.
        val video = """{"id": 71, "name_content": "Safety talk", "content_type": {"code": "video.video", "type": 2}, "type": 2,
            "uuid": "dQw4w9WgXcQ"}"""
        // This answer has no status_code/data wrapper, unlike the other materials' answers.
        respond("/ugc/external-video/71/", """{"id": 71, "name_content": "Safety talk", "uuid": "dQw4w9WgXcQ", "type": 2,
            "content_type": {"code": "video.video"}}""")
        val intent = preview(video, "video.video")
        assertEquals(MaterialExternalPreviewActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(MaterialExternalPreviewActivity::class.java, intent).setup().get()
        // the video's YouTube id is fetched by the material's id
        waitFor { requests.any { it.method == "GET" && it.path!!.startsWith("/ugc/external-video/71/") } }
        val close = activity.findViewById<TextView>(R.id.tvClose)
        assertEquals("close", close.text.toString())
        close.performClick()
        assertTrue(activity.isFinishing)
    }

    /** (the deck's quiz and answers are played in ObviLinFlashCardPreviewActivityTest) */
    private fun previewsADeck() {
        val deck = """{"id": 15, "name_content": "Safety words", "content_type": {"code": "flashcard.flashcard"}}"""
        respond("/ugc/flash-card/15/", """{"status_code": 200, "data": $deck}""")
        val intent = preview(deck, "flashcard.flashcard")
        assertEquals(ObviLinFlashCardPreviewActivity::class.java.name, intent.component!!.className)
        // The default of 0 makes a missing extra fail the check, since the deck's id is 15.
        assertEquals(15, intent.getIntExtra("EXTRAS_MATERIAL_ID", 0))
        assertTrue(intent.getBooleanExtra("EXTRAS_IS_PREVIEW", false))
        // the preview shows the deck's title over its first card
        respond("/ugc/flash-card/15/card/", """{"status_code": 200, "data": {"total": 1, "results": [{"id": 101, "sort": 1}]}}""")
        respond("/ugc/flash-card/15/card/101", """{"status_code": 200, "data": {"id": 101, "image": "", "sort": 1,
            "data": {"bg_color": {"code": "white", "cl_code": "#FFFFFF"}, "component": []}}}""")
        val cards = Robolectric.buildActivity(ObviLinFlashCardPreviewActivity::class.java, intent).setup().get()
        // The pager reads "1/1" because the served list has total 1 and a single card.
        waitFor { cards.findViewById<TextView>(R.id.pager_count_textview).text.toString() == "1/1" }
        assertEquals("Safety words", cards.findViewById<TextView>(R.id.content_title_textview).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(cards.findViewById<View>(R.id.content_title_textview).height > 0)
        // fl_content may not exist yet, so a missing view counts as height 0 and the wait goes on.
        waitFor { (cards.findViewById<View>(R.id.fl_content)?.height ?: 0) > 0 }
    }
}
