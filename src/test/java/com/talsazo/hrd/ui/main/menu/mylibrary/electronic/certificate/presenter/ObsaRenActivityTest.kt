/*
 * Exercises the certificate screens on Robolectric against stubbed responses and recorded
 * requests. The list test opens the internal tab, follows a row to its detail and switches to the
 * external tab, checking the type query parameter of each list request. The upload test runs the
 * file form through three POSTs in order: a presigned upload request, the file upload to the
 * address that answer names, and the certificate save. The two URL-form tests check the saved body
 * and, with no stub for the save, that an error dialog shows while the form keeps its input.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.ui.binding.CertificateUploadFileBinding
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.detail.ObsaRenDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileActivity
import java.io.File
import androidx.databinding.DataBindingUtil
import app.ui.binding.BaseBinding
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** My certificates (Profile tab CERTIFICATE), one certificate, and adding an external one by its URL or by a file. */
@Config(qualifiers = "w411dp-h2000dp")
class ObsaRenActivityTest : AppTest() {
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun listsMyInternalCertificates() {
        PathsConfig.save()
        respond("/certificate/", """{"status_code":200,"data":{"count":2,"total":2,"next":null,"internal_count":2,"external_count":0,"results":[
            {"id":1,"name":"Forklift safety","certificate":{"title":"Safe driver","code":"FS-01"},"status":{"key":"completed"},"expiry":{"date":null},"issue_date":"2025-03-01"},
            {"id":2,"name":"Fire warden","certificate":{"title":"Warden","code":"FW-07"},"status":{"key":"completed"},"expiry":{"date":null},"issue_date":"2025-05-09"}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ObsaRenActivity.start(host)
        val activity = Robolectric.buildActivity(ObsaRenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("Forklift safety", "Fire warden", "id: FW-07"))
        }
        // The screen's first load must ask for type=1; the external tab's later request is told
        // apart by any other value.
        assertTrue(requests.any { it.requestUrl!!.encodedPath == "/certificate/" && it.requestUrl!!.queryParameter("type") == "1" })

        // a row's "see detail" opens that certificate
        val row = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filter { it.id == ViewIds.obsaRenSeeDetail }.toList()
        // the tab shows its heading and total, and no row an empty box
        assertTrue(PathsConfig.texts(activity.findViewById<View>(ViewIds.btnFilterEcer).parent as View).containsAll(listOf("e_certification", "2 e_certification")))
        // For every row, the internal_part5 view found from the see-detail view's parent must be
        // GONE for these two results.
        assertTrue(row.all { (it.parent as View).findViewById<View>(ViewIds.item_e_certificate_internal_part5).visibility == View.GONE })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // both rows sit on the phone's screen, in the list under the search
        val last = PathsConfig.find(activity.window.decorView, "Fire warden")!!
        // getLocationOnScreen fills x then y, so index 1 is the top edge; top plus height gives
        // the bottom edge, which must lie within the decor view's height.
        val bottom = IntArray(2).also { last.getLocationOnScreen(it) }[1] + last.height
        assertTrue(last.height > 0 && bottom <= activity.window.decorView.height)
        row[1].performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ObsaRenDetailActivity::class.java.name, next.component!!.className)
        // The detail is built from the intent the row launched, so seeing the title Warden proves
        // row[1] passed on certificate 2 and not the first one.
        val detail = Robolectric.buildActivity(ObsaRenDetailActivity::class.java, next).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(detail.window.decorView).containsAll(listOf("e_certification", "Warden", "progress_status: completed"))
        }

        // the external topic card (beside the internal one, each with its count) opens my uploaded certificates
        assertTrue(PathsConfig.texts(activity.window.decorView).containsAll(listOf("2 e_certification", "0 upload e_certification")))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(ViewIds.externalCertificateView).performClick()
        // The same /certificate/ stub answers this request as well, which is why the external
        // heading is expected to read 2 once it loads.
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).contains("2 upload e_certification")
        }
        // The click must have sent a list request whose type differs from 1.
        assertTrue(requests.any { it.requestUrl!!.encodedPath == "/certificate/" && it.requestUrl!!.queryParameter("type") != "1" })
    }

    @Test
    fun uploadsACertificateFile() {
        PathsConfig.save()
        // Writes a real 4x4 PNG into the cache dir so the form gets a file URI it can read and
        // send.
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "warden.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The presigned answer points its url back at the local stub server, on the kha.test.port
        // property or 8080, so the file upload lands on the /bucket/ stub; its fields give the
        // object key.
        respond("/storage/get-presigned-upload", """{"url":"http://127.0.0.1:${Integer.getInteger("kha.test.port", 8080)}/bucket/","fields":{"acl":"public-read","Content-Type":"image/png","key":"learn/certificate/warden.png"}}""")
        respond("/bucket/", "{}")
        respond("/certificate/upload/", """{"status_code":200,"data":{"id":10}}""")
        // as the external tab opens it with the image the learner picked
        val activity = Robolectric.buildActivity(AddObsaRenUploadFileActivity::class.java,
            AddObsaRenUploadFileActivity.newIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(image))).setup().get()
        // The form's binding is fetched from the first child of the content view, the root the
        // activity inflated.
        val form = DataBindingUtil.getBinding<CertificateUploadFileBinding>(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        form.etCertificateNumber.setText("Fire warden 2025")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // In this form the select-file button submits, and the activity finishes once the save
        // succeeds.
        form.btnSelectFile.performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Only POSTs are compared, in order: the presign must come before the file upload, and the
        // save after both.
        assertEquals(listOf("/storage/get-presigned-upload", "/bucket/", "/certificate/upload/"),
            requests.filter { it.method == "POST" }.map { it.requestUrl!!.encodedPath })
        // The save body must hold the typed number and the key prefix from the presign fields,
        // tying the record to the uploaded object; the body doubles as the assertion message on
        // failure.
        val saved = requests.last { it.method == "POST" }.body.readUtf8()
        assertTrue(saved, saved.contains("Fire warden 2025") && saved.contains("learn/certificate/"))
    }

    @Test
    fun addsAnExternalCertificateByItsUrl() {
        PathsConfig.save()
        respond("/certificate/upload/", """{"status_code":200,"data":{"id":9}}""")
        val activity = Robolectric.buildActivity(AddObsaRenUrlActivity::class.java,
            AddObsaRenUrlActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val binding = DataBindingUtil.getBinding<BaseBinding>(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The primary button must carry a label once the form is set up.
        assertTrue(binding.buttonPrimary.text.isNotEmpty())
        binding.editTextSecond.setText("First aid level 2")
        binding.editTextThird.setText("https://certs.example.org/fa2")
        // the save button takes one tap a second
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        binding.buttonSecondary.performClick()
        waitFor { requests.any { it.method == "POST" } }
        // single fails if the save sent more than one POST.
        val sent = requests.single { it.method == "POST" }
        assertEquals("/certificate/upload/", sent.requestUrl!!.encodedPath)
        val body = sent.body.readUtf8()
        assertTrue(body, body.contains("https://certs.example.org/fa2") && body.contains("First aid level 2"))
    }

    @Test
    fun aFailedSaveByUrlIsToldAndTheFormStays() {
        PathsConfig.save()
        // the save gets no answer (404)
        val activity = Robolectric.buildActivity(AddObsaRenUrlActivity::class.java,
            AddObsaRenUrlActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val binding = DataBindingUtil.getBinding<BaseBinding>(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        binding.editTextSecond.setText("First aid level 2")
        binding.editTextThird.setText("https://certs.example.org/fa2")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        binding.buttonSecondary.performClick()
        // the request's error dialog tells it
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(ViewIds.imgError) != null } == true }
        // After the failure the activity is not finishing, and the name field still holds the
        // typed text.
        assertFalse(activity.isFinishing)
        assertEquals("First aid level 2", binding.editTextSecond.text.toString())
    }
}
