package com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.adapter.CoverImageAdapter
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A material's cover: the cover screen lists the material's images and makes the chosen one its cover. */
@Config(qualifiers = "w411dp-h891dp")
class MitaTiaActivityTest : AppTest() {
    @Test
    fun choosesAnImageAsTheCover() {
        PathsConfig.save()
        respond("/ugc/flash-card/15/", """{"status_code": 200, "data": {"id": 15, "name_content": "Safety words",
            "image": "http://127.0.0.1:8080/img/default.png", "default_image": "http://127.0.0.1:8080/img/default.png",
            "content_type": {"code": "flashcard.flashcard"},
            "image_list": [{"id": 31, "image": "http://127.0.0.1:8080/img/a.png"}, {"id": 32, "image": "http://127.0.0.1:8080/img/b.png"}]}}""")
        // the server's pictures: 400×200 PNGs
        respondWithPng("/img/", 400, 200)
        // the approval screen of the deck opens it from the deck's cover
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RequestApprovalActivity.start(host, Gson().fromJson("""{"id": 15, "name_content": "Safety words",
            "content_type": {"code": "flashcard.flashcard"}}""", UgcMainResponse::class.java), "flashcard.flashcard", false)
        val approval = Robolectric.buildActivity(RequestApprovalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        approval.findViewById<View>(R.id.thumbImageView).performClick()
        val coverRequest = shadowOf(approval).nextStartedActivityForResult
        assertEquals(999, coverRequest.requestCode)
        val activity = Robolectric.buildActivity(MitaTiaActivity::class.java, coverRequest.intent).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvCover)
        // the upload tile, the material's two images and its default image
        waitFor { grid.adapter?.itemCount == 4 }
        // the screen's own layout pass gives the grid its room on a phone
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(grid.height > 0)
        // each image cell draws the picture the server sent
        val picture = grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ViewGroup>(R.id.imgCoverLayout).getChildAt(0) as ImageView
        waitFor { picture.drawable is BitmapDrawable }
        // (cropped to the cell, as its centerCrop asks)
        val bitmap = (picture.drawable as BitmapDrawable).bitmap
        assertEquals(listOf(picture.width, picture.height), listOf(bitmap.width, bitmap.height))

        // (the rows' clicks are throttled from the clock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // (the approval screen saved the deck before opening the cover screen; the cover is the save naming an image)
        val chosen = { body: String -> body.contains("image_flash_card_id") }
        waitFor { requests.any { it.method == "PATCH" && chosen(it.body.clone().readUtf8()) } }
        val patch = requests.first { it.method == "PATCH" && chosen(it.body.clone().readUtf8()) }
        assertTrue(patch.path!!.startsWith("/ugc/flash-card/15/"))
        assertTrue(patch.body.readUtf8().contains("32"))
        // the answer marks the chosen image as the cover; leaving then tells the approval screen to reload
        val covers = grid.adapter as CoverImageAdapter
        waitFor { covers.currentList[2].isCover == true }
        assertEquals(listOf(false, false, true, false), covers.currentList.map { it.isCover == true })
        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun anExternalVideoWhoseDetailFailsShowsTheError() {
        PathsConfig.save()
        // as the approval screen opens an external video's cover; the video's detail gets no answer (404)
        Robolectric.buildActivity(MitaTiaActivity::class.java,
            MitaTiaActivity.createIntent(RuntimeEnvironment.getApplication(), 71, "video.external")).setup()
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.imgError) != null } == true }
        assertTrue(requests.any { it.method == "GET" && it.path!!.startsWith("/ugc/external-video/71/") })
    }
}
