/*
 * Opens the attachment preview pager on the second of two images and checks that its download
 * button queues that file with Android's DownloadManager, which is read back through Robolectric's
 * shadow. Each attachment is a triple of the message type value, a file name and an inner triple.
 * The inner triple's second item is the URL that ends up in the download request, and the file
 * name becomes the request's title.
 */
package com.talsazo.hrd.ui.commo.preview

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A chat attachment viewed full screen (as the room and its shared media open it) and downloaded:
 * the download of the page shown is handed to the system's download manager.
 */
class PreviewActivityTest : AppTest() {
    @Test
    fun showsThePickedAttachmentAndDownloadsIt() {
        PathsConfig.save()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The start index of 1 must open the pager on the second attachment, and that page is the
        // one downloaded.
        PreviewActivity.start(host, listOf(
            Triple(MessageType.Image.value, "team.jpg", Triple(null, "http://127.0.0.1:8080/files/team.jpg", "chat/team.jpg")),
            Triple(MessageType.Image.value, "board.jpg", Triple(null, "http://127.0.0.1:8080/files/board.jpg", "chat/board.jpg"))
        ), 1)
        val activity = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.vpPreview)
        // The adapter is filled asynchronously, so the pager is waited for until it holds both
        // pages, before its current item is read.
        waitFor { pager.adapter?.itemCount == 2 }
        assertEquals(1, pager.currentItem)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        activity.findViewById<View>(R.id.btnDownload).performClick()
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        waitFor { shadowOf(manager).requestCount == 1 }
        // Ids 0 to 2 are probed and the first one with a stored request is taken; firstNotNullOf
        // throws if none of those ids has a request.
        val request = shadowOf((0L..2L).firstNotNullOf { shadowOf(manager).getRequest(it) })
        assertEquals("http://127.0.0.1:8080/files/board.jpg", request.uri.toString())
        assertEquals("board.jpg", request.title.toString())
    }
}
