package com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.adapter.CoverImageAdapter
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A material's cover (D7): the cover screen lists the material's images and makes the chosen one its cover. */
class MitaTiaActivityTest : AppTest() {
    @Test
    fun choosesAnImageAsTheCover() {
        PathsConfig.save()
        respond("/ugc/flash-card/15/", """{"status_code": 200, "data": {"id": 15, "name_content": "Safety words",
            "image": "http://127.0.0.1:8080/img/default.png", "default_image": "http://127.0.0.1:8080/img/default.png",
            "content_type": {"code": "flashcard.flashcard"},
            "image_list": [{"id": 31, "image": "http://127.0.0.1:8080/img/a.png"}, {"id": 32, "image": "http://127.0.0.1:8080/img/b.png"}]}}""")
        // as the approval screen opens it from the material's cover
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivityForResult(MitaTiaActivity.createIntent(host, 15, "flashcard.flashcard"), 999)
        val activity = Robolectric.buildActivity(MitaTiaActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvCover)
        // the upload tile, the material's two images and its default image
        waitFor { grid.adapter?.itemCount == 4 }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, 2000)

        // (the rows' clicks are throttled from the clock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { requests.any { it.method == "PATCH" } }
        val patch = requests.first { it.method == "PATCH" }
        assertTrue(patch.path!!.startsWith("/ugc/flash-card/15/"))
        assertTrue(patch.body.readUtf8().contains("32"))
        // the answer marks the chosen image as the cover; leaving then tells the approval screen to reload
        val covers = grid.adapter as CoverImageAdapter
        waitFor { covers.currentList[2].isCover == true }
        assertEquals(listOf(false, false, true, false), covers.currentList.map { it.isCover == true })
        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
