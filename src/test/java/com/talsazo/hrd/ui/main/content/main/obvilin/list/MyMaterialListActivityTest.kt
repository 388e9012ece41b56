package com.talsazo.hrd.ui.main.content.main.obvilin.list

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.preview.PreviewArticleActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** My materials: the list shows each of my materials from the server and opens the next screen from its rows, and their previews. */
@Config(qualifiers = "w411dp-h891dp")
class MyMaterialListActivityTest : AppTest() {
    private val covers = """{"status_code":200,"data":[{"id":1,"name":"article","code":"material.article","is_available":true,"type":0}]}"""
    private val page = """{"status_code":200,"data":{"count":2,"next":null,"results":[
        {"id":31,"name_content":"Fire drill notes","content_type":{"code":"material.article"},"is_display":true,
         "image":"http://127.0.0.1:8080/img/fire.png",
         "url":"http://127.0.0.1:8080/article/31",
         "datetime_update":"2024-05-01T10:00:00Z"},
        {"id":32,"name_content":"Safety words","content_type":{"code":"flashcard.flashcard"},"is_display":false,
         "datetime_update":"2024-05-02T10:00:00Z","content_request":{"id":5,"status":0,"status_label":"waiting_for_approve"}}]}}"""

    private fun openList(): Pair<Activity, RecyclerView> {
        PathsConfig.save()
        respond("/learning-content/content-cover", covers)
        respond("/content/my-content/", page)
        // as OverviewFragment and NewApprovalResultActivity open it: MyMaterialListActivity.start(activity)
        val intent = Intent(RuntimeEnvironment.getApplication(), MyMaterialListActivity::class.java)
        val activity = Robolectric.buildActivity(MyMaterialListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        // the screen's own layout pass gives the list its room on a phone
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.height > 0)
        return activity to list
    }

    @Test
    fun listsMyMaterialsAndOpensTheirScreens() {
        val (activity, list) = openList()
        // the title lies inside its toolbar
        val bar = activity.findViewById<View>(R.id.toolBar)
        val title = activity.findViewById<View>(R.id.toolbarTitleView)
        assertTrue(title.isShown && rect(title).top >= rect(bar).top && rect(title).bottom <= rect(bar).bottom)
        assertEquals("page=1", requests.first { it.path!!.startsWith("/content/my-content/") }.requestUrl!!.query!!.split("&").first())
        // row 0 is the "create" tile, then one row per material, each with its name and states
        val first = PathsConfig.texts(list.findViewHolderForAdapterPosition(1)!!.itemView)
        val second = PathsConfig.texts(list.findViewHolderForAdapterPosition(2)!!.itemView)
        assertTrue(first.toString(), "Fire drill notes" in first)
        assertTrue(second.toString(), "Safety words" in second)
        // only the material with a request shows its request state, its text and mark with it
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.llStatus).visibility)
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.llStatus).visibility)
        for (id in listOf(R.id.tvStudied, R.id.imgRequestStatus)) {
            assertFalse(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(id).isShown)
            assertTrue(list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(id).isShown)
        }

        // the "create" tile opens the type chooser
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutCard).performClick()
        assertEquals(ChooseMaterialTypeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // a material row loads that material and opens its approval screen with it
        respond("/ugc/flash-card/32/", """{"status_code":200,"data":{"id":32,"name_content":"Safety words",
            "content_type":{"code":"flashcard.flashcard"}}}""")
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.layoutCard).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(RequestApprovalActivity::class.java.name, next!!.component!!.className)
        assertEquals("Safety words", next!!.getParcelableExtra<UgcMainResponse>(RequestApprovalActivity.EXTRAS_FLASHCARDRESPONSE)!!.name_content)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // a row's preview button opens the material as learners will see it
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.previewImageView).performClick()
        val article = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewArticleActivity::class.java.name, article.component!!.className)
        assertEquals(31, article.getIntExtra("ARTICLE_ID", 0))
        assertEquals("Fire drill notes", article.getStringExtra("NAME_CONTENT"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.previewImageView).performClick()
        val deck = shadowOf(activity).nextStartedActivity
        assertEquals(ObviLinFlashCardPreviewActivity::class.java.name, deck.component!!.className)
        assertEquals(32, deck.getIntExtra("EXTRAS_MATERIAL_ID", 0))
    }

    @Test
    fun drawsAMaterialsCoverAtItsSize() {
        // the server's picture: a 400×200 PNG
        respondWithPng("/img/", 400, 200)
        val (_, list) = openList()
        val cover = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.imgItem)
        waitFor { cover.drawable is BitmapDrawable }
        // the row's cover is a band of the card, the picture cropped to it, not a line
        val bitmap = (cover.drawable as BitmapDrawable).bitmap
        assertTrue("${cover.width}x${cover.height}", cover.height >= 100 && cover.width > cover.height)
        assertEquals(listOf(cover.width, cover.height), listOf(bitmap.width, bitmap.height))
    }
}
