package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter

import android.app.Activity
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.binding.BaseBinding
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** F7: my certificates (Profile tab CERTIFICATE) and adding an external one by its URL. */
@Config(qualifiers = "w411dp-h2000dp")
class ObsaRenActivityTest : AppTest() {
    @Test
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
        assertTrue(requests.any { it.requestUrl!!.encodedPath == "/certificate/" && it.requestUrl!!.queryParameter("type") == "1" })
    }

    @Test
    fun addsAnExternalCertificateByItsUrl() {
        PathsConfig.save()
        respond("/certificate/upload/", """{"status_code":200,"data":{"id":9}}""")
        val activity = Robolectric.buildActivity(AddObsaRenUrlActivity::class.java,
            AddObsaRenUrlActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val binding = DataBindingUtil.getBinding<BaseBinding>(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        binding.editTextSecond.setText("First aid level 2")
        binding.editTextThird.setText("https://certs.example.org/fa2")
        // the save button takes one tap a second
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        binding.buttonSecondary.performClick()
        waitFor { requests.any { it.method == "POST" } }
        val sent = requests.single { it.method == "POST" }
        assertEquals("/certificate/upload/", sent.requestUrl!!.encodedPath)
        val body = sent.body.readUtf8()
        assertTrue(body, body.contains("https://certs.example.org/fa2") && body.contains("First aid level 2"))
    }
}
