package com.talsazo.hrd.ui.main.content.main.publicrequest

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The learning result of a public-learning request shows the request and its uploaded files; a
 * picked file is uploaded the app's resumable way (named, checked, then sent) and listed; an uploaded
 * file is downloaded (DownloadPresenter asks for its stored address, fetches it and saves it).
 */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class PublicRequestActivityTest : AppTest() {
    private fun frame() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    private fun ok(data: String) = """{"status_code":200,"message":"ok","request_id":"r1","data":$data}"""

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun showsTheResultAndUploadsAFile() {
        PathsConfig.save()
        respond("/content-request/40/", ok("""{"id":40,"code":"PL-40","status":30,"is_learner":true,
            "content":{"id":44,"name":"Excel Basics","content_type":{"id":9,"code":"public_learning.solvofen"}}}"""))
        respond("/public-learning/44/learning-result/", ok("""{"answer_list":["learning_result_attachment"],
            "require_answer_list":["learning_result_attachment"],"is_show_submit_button":true,"status":1,"status_label":"in_progress","percent":50,
            "upload_list":[{"id":90,"name":"transcript.pdf","uuid":"u90"},{"id":91,"name":"certificate.pdf","uuid":"u91"}]}"""))
        respond("/public-learning/44/upload/", ok("""{"id":92,"name":"","uuid":"u92"}"""))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the learning-result row of the request's approval screen (LearningResultViewHolder) does
        PublicRequestActivity.start(host, 40, 44)
        val activity = Robolectric.buildActivity(PublicRequestActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { frame(); PathsConfig.texts(list).containsAll(listOf("transcript.pdf", "certificate.pdf")) }

        // the upload button holds its icon and word; the too-large warning waits for a file
        val upload = list.findViewById<View>(R.id.btnUpload)
        val word = list.findViewById<android.widget.TextView>(R.id.txtPrimaryAttachment)
        assertTrue(word.parent === upload && list.findViewById<View>(R.id.imgUpload).parent === upload && word.text.isNotEmpty())
        assertTrue(upload.height >= word.height && word.height > 0 && list.findViewById<View>(R.id.tvLimited).visibility == View.GONE)
        // the upload button opens the file picker; the picked file comes back as its result
        upload.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("what I learned") }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        // the check of upload 92 finds nothing (404): the file itself is sent next
        val resumable = "/public-learning/44/upload/92/resumable/"
        respondWith(resumable) { okhttp3.mockwebserver.MockResponse().setResponseCode(if (it.method == "POST") 200 else 404).setBody("{}") }
        waitFor { frame(); requests.count { it.path!!.startsWith(resumable) } == 2 }
        val named = requests.first { it.method == "POST" && it.path == "/public-learning/44/upload/" }
        assertEquals("name=notes.txt", named.body.readUtf8())
        val sent = requests.last { it.path!!.startsWith(resumable) }
        assertEquals("POST", sent.method)
        val body = sent.body.readUtf8()
        assertTrue(body.contains("what I learned") && body.contains("resumableFilename"))
        // the screen reloads the request after the upload
        waitFor { frame(); requests.count { it.path!!.startsWith("/content-request/40/") } == 2 }
        // a file not yet submitted has a delete button a finger can reach, which removes it on the server
        respond("/public-learning/44/upload/90/", ok("{}"))
        frame()
        val delete = views(list, R.id.delete_attachment_button)[0]
        assertTrue(delete.isShown && delete.width > 0 && delete.height > 0 && delete.right <= list.width)
        delete.performClick()
        waitFor { frame(); requests.any { it.method == "DELETE" } }
        assertEquals("/public-learning/44/upload/90/", requests.first { it.method == "DELETE" }.requestUrl!!.encodedPath)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aFileTheServerAlreadyHoldsEndsTheUploadWait() {
        PathsConfig.save()
        respond("/content-request/40/", ok("""{"id":40,"code":"PL-40","status":30,"is_learner":true,
            "content":{"id":44,"name":"Excel Basics","content_type":{"id":9,"code":"public_learning.solvofen"}}}"""))
        respond("/public-learning/44/learning-result/", ok("""{"answer_list":["learning_result_attachment"],"status":1,"status_label":"in_progress","percent":50,
            "upload_list":[{"id":90,"name":"transcript.pdf","uuid":"u90"}]}"""))
        respond("/public-learning/44/upload/", ok("""{"id":92,"name":"","uuid":"u92"}"""))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublicRequestActivity.start(host, 40, 44)
        val activity = Robolectric.buildActivity(PublicRequestActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { frame(); PathsConfig.texts(list).contains("transcript.pdf") }
        list.findViewById<View>(R.id.btnUpload).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("what I learned") }
        // the check of upload 92 finds the file already there (200): nothing is sent, and the
        // progress dialog that cannot be cancelled closes again
        val resumable = "/public-learning/44/upload/92/resumable/"
        respondWith(resumable) { okhttp3.mockwebserver.MockResponse().setResponseCode(200).setBody("{}") }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor { frame(); requests.any { it.path!!.startsWith(resumable) } }
        waitFor { frame(); org.robolectric.shadows.ShadowDialog.getShownDialogs().none { it.isShowing } }
    }

    /** The views with [id] under [root], in layout order. */
    private fun views(root: View, id: Int): List<View> = when {
        root.id == id -> listOf(root)
        root is android.view.ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun downloadsAnUploadedFileByItsButton() {
        PathsConfig.save()
        respond("/content-request/40/", ok("""{"id":40,"code":"PL-40","status":30,"is_learner":true,
            "content":{"id":44,"name":"Excel Basics","content_type":{"id":9,"code":"public_learning.solvofen"}}}"""))
        respond("/public-learning/44/learning-result/", ok("""{"answer_list":["learning_result_attachment"],"status":1,"status_label":"in_progress","percent":50,
            "upload_list":[{"id":90,"name":"transcript.pdf","uuid":"u90"},{"id":91,"name":"certificate.pdf","uuid":"u91"}]}"""))
        respond("/public-learning/44/download/upload/91/", ok("""{"id":"91","uuid":"http://127.0.0.1:8080/api/files/u91","name":"certificate.pdf"}"""))
        respond("/files/u91", "%PDF certificate of Excel Basics")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublicRequestActivity.start(host, 40, 44)
        val activity = Robolectric.buildActivity(PublicRequestActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { frame(); PathsConfig.texts(list).containsAll(listOf("transcript.pdf", "certificate.pdf")) }

        // each row's download button is an icon a finger can reach
        frame()
        views(list, R.id.details_button).forEach { assertTrue(it.isShown && it.width > 0 && it.height > 0 && it.right <= list.width) }
        // the second file's button asks for its stored address, fetches the file and saves it under its name
        views(list, R.id.details_button)[1].performClick()
        val saved = File(downloads, "certificate.pdf")
        waitFor { frame(); saved.exists() && saved.readText() == "%PDF certificate of Excel Basics" }
        assertEquals("json", requests.first { it.requestUrl!!.encodedPath == "/public-learning/44/download/upload/91/" }.requestUrl!!.queryParameter("format"))
        // once saved, it is handed to a viewer
        waitFor { frame(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == activity.getString(R.string.download_file_completed) }
    }
}
