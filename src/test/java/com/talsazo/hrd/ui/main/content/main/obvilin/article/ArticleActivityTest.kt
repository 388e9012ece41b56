/*
 * Starts ArticleActivity for article 21 from a bare host and checks the editor's HTML, the title
 * and the two served colours. The image tool must start InsertLinkMediaActivity for a result with
 * type IMAGE, content 21 and request code 7. Post must send a PATCH carrying the content, start
 * RequestApprovalActivity with the saved article, and finish. The second test answers the editor's
 * selection script by hand, waits for the open-link dialog fragment, recreates the screen, and
 * expects no fragment under that tag.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.article

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.article.dialog.ArticleOpenLinkDialog
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.media.InsertLinkMediaActivity
import com.talsazo.kha.R
import jp.wasabeef.richeditor.RichEditor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Writing an article: the editor opens the saved article, its tools open the media form, and "post" saves it and opens its approval screen. */
class ArticleActivityTest : AppTest() {
    @Test
    fun editsAndPostsTheArticle() {
        PathsConfig.save()
        respond("/ugc/article/21/", """{"status_code": 200, "data": {"id": 21, "name_content": "Team notes", "content": "<p>Hello team</p>",
            "content_type": {"code": "material.article"}}}""")
        respond("/ugc/flash-card/color/", """{"status_code": 200, "data": {"page": 1, "page_size": 20, "count": 2, "results": [
            {"code": "#E53935", "cl_code": "red"}, {"code": "#1E88E5", "cl_code": "blue"}]}}""")
        // as ChooseMaterialTypeActivity and MyMaterialListFragment open it: ArticleActivity.start(activity, id, name)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ArticleActivity.start(host, 21, "Team notes")
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // articleId being set serves as the signal that the article answer has been applied.
        waitFor { activity.articleId != null }
        assertEquals("<p>Hello team</p>", activity.findViewById<RichEditor>(R.id.edtRich).html)
        assertEquals("Team notes", activity.findViewById<View>(R.id.layoutBar).findViewById<TextView>(R.id.tvTitle).text.toString())
        // The adapter may be absent before the colour answer, which counts as 0 items here.
        waitFor { (activity.findViewById<RecyclerView>(R.id.rvColor).adapter?.itemCount ?: 0) > 0 } // the colours' own answer
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rvColor).adapter!!.itemCount)

        // the image tool opens the media form for this article
        activity.findViewById<View>(R.id.btnInsertImage).performClick()
        // The for-result record carries both the intent and the request code checked below.
        val media = shadowOf(activity).nextStartedActivityForResult
        assertEquals(InsertLinkMediaActivity::class.java.name, media.intent.component!!.className)
        assertEquals("IMAGE", media.intent.getStringExtra("TYPE"))
        assertEquals(21, media.intent.getIntExtra("CONTENT", 0))
        assertEquals(7, media.requestCode)

        // "post" saves the content and opens the approval screen with the saved article
        respond("/ugc/article/21/", """{"status_code": 200, "data": {"id": 21, "name_content": "Team notes", "content": "<p>Hello team</p>",
            "content_type": {"code": "material.article"}}}""")
        // Advances the main looper's clock by a second, running whatever falls due, before tapping
        // post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.btnRight).performClick()
        // nextStartedActivity removes each intent it returns, so the loop keeps pulling until it
        // reaches one aimed at the approval screen; any earlier intents are dropped.
        var approval: android.content.Intent? = null
        waitFor { approval = shadowOf(activity).nextStartedActivity; approval?.component?.className == RequestApprovalActivity::class.java.name }
        // The last PATCH is the post's save; its body is read once here, since reading drains it.
        val patch = requests.last { it.method == "PATCH" }
        assertTrue(patch.path!!.startsWith("/ugc/article/21/"))
        assertTrue(patch.body.readUtf8().contains("Hello team"))
        // The approval screen receives the saved article as a parcelable extra; its id must be 21.
        assertEquals(21, approval!!.getParcelableExtra<UgcMainResponse>(RequestApprovalActivity.EXTRAS_FLASHCARDRESPONSE)!!.id)
        assertEquals("material.article", approval!!.getStringExtra("EXTRAS_CONTENT_CODE"))
        // After handing over to approval the editor finishes itself.
        assertTrue(activity.isFinishing)
    }

    /** The link tool on a linked word shows the "open link" sheet; a rotation then closes it instead of crashing. */
    @Test
    fun openLinkSheetIsClosedWhenTheScreenIsRecreated() {
        PathsConfig.save()
        respond("/ugc/article/21/", """{"status_code": 200, "data": {"id": 21, "name_content": "Team notes", "content": "<p>Hello team</p>",
            "content_type": {"code": "material.article"}}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ArticleActivity.start(host, 21, "Team notes")
        val controller = Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        waitFor { controller.get().articleId != null }
        // The link tool evaluates a script in the editor; the Robolectric shadow keeps that
        // script's callback for the next line to answer.
        controller.get().findViewById<View>(R.id.btnLink).performClick()
        // the editor's selection script answers with the link around the selected word
        shadowOf(controller.get().findViewById<RichEditor>(R.id.edtRich)).lastEvaluatedJavascriptCallback
            .onReceiveValue("""{"select": "site", "word": "site", "link": "https://example.com/"}""")
        // The sheet is looked up by its class name as the fragment tag.
        val tag = ArticleOpenLinkDialog::class.java.name
        waitFor { controller.get().supportFragmentManager.findFragmentByTag(tag) != null }
        // A DialogFragment left in the fragment manager would be restored under the same tag, so
        // the wait for null shows the sheet was closed across recreation.
        controller.recreate()
        waitFor { controller.get().supportFragmentManager.findFragmentByTag(tag) == null }
    }
}
