/*
 * Opens the media form twice through its Launcher for content 21, first as IMAGE, then as LINK.
 * For the image, the test grants the storage and media permissions, answers the presign request
 * with a form whose key sits under learn/article/21/, answers the bucket path with an empty body
 * and returns a 100×100 PNG as the gallery result. It then checks the size fields, the presign and
 * upload bodies and the returned address, which is the bucket URL with the key appended. For the
 * link, typing alone toggles the error text and the submit button, and the result carries the
 * address with a scheme added, plus the title.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** An article's media links: a picked image is uploaded through a presigned form and handed back; a link is checked before it is handed back. */
class InsertLinkMediaActivityTest : AppTest() {
    /**
     * The host only exists to launch the form; the form itself is built from the intent the
     * Launcher started, with type and content id 21.
     */
    private fun open(type: String): InsertLinkMediaActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        InsertLinkMediaActivity.Launcher.launch(host, type = type, content = 21)
        return Robolectric.buildActivity(InsertLinkMediaActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun uploadsThePickedImageAndChecksLinks() {
        PathsConfig.save()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        respond("/storage/get-presigned-upload", """{"url": "http://127.0.0.1:8080/media-bucket/",
            "fields": {"acl": "public-read", "Content-Type": "image/png", "key": "learn/article/21/pic.png", "policy": "p", "x-amz-signature": "s"}}""")
        respond("/media-bucket/", "")

        // image: the form opens the gallery at once, sizes the picked image (a small one is raised to the 640 px least),
        // uploads it and returns its address and size
        val image = open("IMAGE")
        // The form asks for the gallery as soon as it opens, with request code 7.
        val pick = shadowOf(image).nextStartedActivityForResult
        assertEquals(7, pick.requestCode)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "pic.png")
        // A 100 by 100 image is below the 640 px least, so width and height both come out as 640
        // and the image stays square.
        ImageIO.write(BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", file)
        shadowOf(image).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals("640", image.findViewById<EditText>(R.id.edtWidth).text.toString())
        assertEquals("640", image.findViewById<EditText>(R.id.edtHeight).text.toString())
        // Runs pending main-looper work before submit, so the upload starts from a settled form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        image.findViewById<View>(R.id.btnSubmit).performClick()
        // The presign call and the upload are network requests, so the test polls until the form
        // finishes instead of checking at once.
        waitFor { image.isFinishing }
        val presign = requests.first { it.path == "/storage/get-presigned-upload" }.body.readUtf8()
        assertTrue(presign, presign.contains("learn/article/21/") && presign.contains("image/png"))
        // The upload goes as a POST form to the bucket, and its body must hold the key from the
        // presign answer.
        val upload = requests.first { it.path == "/media-bucket/" }
        assertEquals("POST", upload.method)
        assertTrue(upload.body.readUtf8().contains("learn/article/21/pic.png"))
        val result = shadowOf(image).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(image).resultCode)
        assertEquals("http://127.0.0.1:8080/media-bucket/learn/article/21/pic.png", result.getStringExtra("IMAGE"))
        assertEquals("640", result.getStringExtra("WIDTH"))

        // link: a text that is no address shows the code's message and keeps submit off; an address is handed back
        val link = open("LINK")
        link.findViewById<EditText>(R.id.edtContent).setText("Our site")
        // Setting the text alone runs the check: no click is needed for the error to show and
        // submit to turn off.
        link.findViewById<EditText>(R.id.edtUrl).setText("not a link")
        assertEquals(View.VISIBLE, link.findViewById<View>(R.id.tvErrorURL).visibility)
        assertEquals("invalid_url", link.findViewById<TextView>(R.id.tvErrorURL).text.toString())
        assertTrue(!link.findViewById<View>(R.id.btnSubmit).isEnabled)
        link.findViewById<EditText>(R.id.edtUrl).setText("www.example.com")
        assertTrue(link.findViewById<View>(R.id.btnSubmit).isEnabled)
        link.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("https://www.example.com", shadowOf(link).resultIntent.getStringExtra("LINK"))
        assertEquals("Our site", shadowOf(link).resultIntent.getStringExtra("TITLE"))
    }
}
