/*
 * Runs the document upload flow against registered responses. The screen loads its document by
 * querying the document list. The upload prompt starts a picker, and the picked PDF goes through a
 * presigned form before the server is told of the upload and the document is saved with PATCH.
 * Once the presenter holds the saved document, a confirmation is opened and cancelled. Post then
 * opens the approval screen, sets RESULT_OK for the host that started it for a result, and
 * finishes.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Uploading a document: the new document asks for a PDF, uploads it through a presigned form, tells the server and posts it for approval. */
@Config(qualifiers = "w411dp-h891dp")
class AlteVioUploadActivityTest : AppTest() {
    /**
     * Left open so the list answer can close it inside its results array and the saved-document
     * answer can add fields to it.
     */
    private val document = """{"id": 52, "name_content": "Safety policy", "content_type": {"code": "material.pdf"}"""

    @Test
    fun uploadsADocumentAndPostsIt() {
        PathsConfig.save()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        // this service answers in the plain shape (no "data" envelope)
        respond("/ugc/document/", """{"count": 2, "results": [{"id": 51, "name_content": "Other"}, $document}]}""")
        // as ChooseMaterialTypeActivity opens it for the document the server just created
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Started for a result, so the host is the caller whose result code is checked at the end.
        host.startActivityForResult(AlteVioUploadActivity.newIntent(host, 52), 999)
        val activity = Robolectric.buildActivity(AlteVioUploadActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The document is looked up with a query on the list endpoint, hence the "?" after the
        // path.
        waitFor { requests.any { it.path!!.startsWith("/ugc/document/?") } && activity.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() }
        assertEquals("52", requests.first { it.path!!.startsWith("/ugc/document/?") }.requestUrl!!.queryParameter("document_id"))
        // Id 51 comes first in the list, so showing "Safety policy" means the screen took the
        // entry whose id is 52, not the first one.
        assertEquals("Safety policy", activity.findViewById<TextView>(R.id.tvTitle).text.toString())

        // the upload prompt opens the file picker; the picked PDF goes up through the presigned form
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (activity.findViewById<View>(R.id.tvUploadDocument).parent as View).performClick()
        // No request code is checked here. The result below is delivered through the same intent.
        val pick = shadowOf(activity).nextStartedActivityForResult
        respond("/storage/get-presigned-upload", """{"url": "http://127.0.0.1:8080/media-bucket",
            "fields": {"acl": "public-read", "Content-Type": "application/pdf", "key": "learn/document/policy.pdf", "policy": "p", "x-amz-signature": "s"}}""")
        respond("/media-bucket", "")
        respond("/ugc/document/52/upload/", """{"status_code": 201, "data": {}}""")
        // The added fields close the document object with is_allow_download and the file's URL.
        respond("/ugc/document/52/", """$document, "is_allow_download": true, "url": "http://127.0.0.1:8080/media-bucket/learn/document/policy.pdf"}""")
        // A short text with a PDF header and end marker serves as the picked file.
        val pdf = File(RuntimeEnvironment.getApplication().cacheDir, "policy.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        // The PATCH comes after the presign, bucket and upload requests, so all three have been
        // recorded by then.
        waitFor { requests.any { it.method == "PATCH" && it.path!!.startsWith("/ugc/document/52/") } }
        val presign = requests.first { it.path == "/storage/get-presigned-upload" }.body.readUtf8()
        // The presign body names the document folder and the PDF content type.
        assertTrue(presign, presign.contains("learn/document/") && presign.contains("application/pdf"))
        assertEquals("POST", requests.first { it.path == "/media-bucket" }.method)
        val told = requests.first { it.path!!.startsWith("/ugc/document/52/upload/") }.body.readUtf8()
        // The upload notice carries the picked file's name.
        assertTrue(told, told.contains("\"input_filename\":\"policy.pdf\""))

        // "post" opens the approval screen with the saved document and hands RESULT_OK back
        waitFor { activity.presenter.document != null } // the PATCH's answer is the document posted
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // the uploaded file asks before another replaces it: a card of its own, with buttons a finger can reach
        activity.findViewById<View>(R.id.btnUploadDocumentLayout).performClick()
        // Lets the confirmation dialog be created and shown before it is read back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val ask = ShadowDialog.getLatestDialog()
        val ok = ask.findViewById<View>(R.id.btnOk)
        val cancel = ask.findViewById<View>(R.id.btnCancel)
        // The dialog's first content child has a background of its own, so it draws as a card.
        assertTrue(ask.isShowing && ask.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background != null)
        assertTrue(ok.isShown && ok.width > 0 && ok.height > 0 && cancel.isShown && cancel.height > 0)
        // The OK button's bottom edge must lie inside the window's root view.
        assertTrue(IntArray(2).also { ok.getLocationInWindow(it) }[1] + ok.height <= ok.rootView.height)
        cancel.performClick()
        // Cancel closes the dialog before post is tapped.
        assertTrue(!ask.isShowing)
        activity.findViewById<View>(R.id.tvPost).performClick()
        var approval: Intent? = null
        waitFor { approval = shadowOf(activity).nextStartedActivity; approval?.component?.className == RequestApprovalActivity::class.java.name }
        assertEquals(52, approval!!.getParcelableExtra<UgcMainResponse>(RequestApprovalActivity.EXTRAS_FLASHCARDRESPONSE)!!.id)
        assertEquals("material.pdf", approval!!.getStringExtra("EXTRAS_CONTENT_CODE"))
        // The host that started the screen for a result gets RESULT_OK, and the screen finishes
        // after opening the approval screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
