/*
 * Runs the video upload flow end to end against registered responses. The screen fetches the video
 * record, and the upload button starts a picker for a result. The picked file then sets off a
 * presigned-upload request, a POST of the file to the returned form URL and a notice to the
 * video's upload endpoint. The record is re-registered with an uploaded state and a URL. The
 * screen restarts itself with an intent that the test builds into a second instance, and that
 * instance's post menu item opens the approval screen with the video and its content code.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Uploading a video: the new video asks for a file, uploads it through a presigned form, tells the server, waits for it and then posts it for approval. */
class UGCMaterialCreateActivityTest : AppTest() {
    /**
     * Left without its closing brace, so each use can either close it or add fields inside the
     * same object.
     */
    private val video = """{"id": 61, "name_content": "Untitled", "content_type": {"code": "video.video"}"""

    @Test
    fun uploadsAVideoAndPostsIt() {
        PathsConfig.save()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES)
        // The closing "}}" ends the video object and then the envelope, so upload_status 0 sits
        // inside data beside the video's fields.
        respond("/ugc/video/61/", """{"status_code": 200, "data": $video, "upload_status": 0}}""")
        // as ChooseMaterialTypeActivity opens it with the video the server just created
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // "$video}" closes the object so it parses into the UgcMainResponse passed as an extra.
        UGCMaterialCreateActivity.startWithoutImage(host, Gson().fromJson("$video}", UgcMainResponse::class.java), false, "video")
        // Built from the intent the host was asked to start, so the screen reads the same extras.
        val activity = Robolectric.buildActivity(UGCMaterialCreateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Needs both the GET of the video record and a filled accepted-types label before checking
        // them.
        waitFor { requests.any { it.path!!.startsWith("/ugc/video/61/") } && activity.findViewById<TextView>(R.id.tvACceptOnly).text.isNotEmpty() }
        assertEquals("accept_only MP4", activity.findViewById<TextView>(R.id.tvACceptOnly).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llUploadRequest).visibility)

        // the upload button opens the file picker; the picked clip goes up through the presigned form
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.btnUpload).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker is started for a result with code 877, and receiveResult below finds that
        // code from the same intent.
        assertEquals(877, pick.requestCode)
        // The form's url points at the local server, so the file POST lands on "/media-bucket",
        // where it is recorded.
        respond("/storage/get-presigned-upload", """{"url": "http://127.0.0.1:8080/media-bucket",
            "fields": {"acl": "public-read", "Content-Type": "video/mp4", "key": "learn/video/clip.mp4", "policy": "p", "x-amz-signature": "s"}}""")
        respond("/media-bucket", "")
        respond("/ugc/video/61/upload/", """{"status_code": 201, "data": {}}""")
        // once the server has the file it answers with its address and upload state 3
        respond("/ugc/video/61/", """{"status_code": 200, "data": $video, "upload_status": 3, "url": "http://127.0.0.1:8080/media-bucket/learn/video/clip.mp4"}}""")
        // 2048 bytes whose values run from 0 to 127 and then wrap to -128, as each Int is cut down
        // to a Byte.
        val clip = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        var reopened: Intent? = null
        // Each read of nextStartedActivity takes an intent off Robolectric's queue, so the loop
        // keeps reading until this same screen's restart appears.
        waitFor { reopened = shadowOf(activity).nextStartedActivity; reopened?.component?.className == UGCMaterialCreateActivity::class.java.name }
        val presign = requests.first { it.path == "/storage/get-presigned-upload" }.body.readUtf8()
        // The key asked for holds the video folder and the picked file's .mp4 extension.
        assertTrue(presign, presign.contains("learn/video/") && presign.contains(".mp4"))
        assertEquals("POST", requests.first { it.path == "/media-bucket" }.method)
        val told = requests.first { it.path!!.startsWith("/ugc/video/61/upload/") }.body.readUtf8()
        // The server is told the picked file's name and the key it was stored under.
        assertTrue(told, told.contains("\"input_filename\":\"clip.mp4\"") && told.contains("learn/video/"))

        // the screen reopens with the uploaded video, which "post" sends to its approval screen
        val uploaded = Robolectric.buildActivity(UGCMaterialCreateActivity::class.java, reopened).setup().get()
        waitFor { uploaded.findViewById<View>(R.id.linearLayout30).visibility == View.VISIBLE }
        // With the upload done, the upload prompt is gone and the video's section shows instead.
        assertEquals(View.GONE, uploaded.findViewById<View>(R.id.llUploadRequest).visibility)
        shadowOf(uploaded).clickMenuItem(R.id.menu_text)
        val approval = shadowOf(uploaded).nextStartedActivity
        assertEquals(RequestApprovalActivity::class.java.name, approval.component!!.className)
        assertEquals("video.video", approval.getStringExtra("EXTRAS_CONTENT_CODE"))
        assertEquals(61, approval.getParcelableExtra<UgcMainResponse>(RequestApprovalActivity.EXTRAS_FLASHCARDRESPONSE)!!.id)
    }
}
