package com.talsazo.hrd.ui.main.menu.mylibrary

import android.app.Activity
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.ui.main.PathsConfig
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** F4: the "My library" hub: certificates, then a tab per content type from the server; the certificates tab loads them. */
@Config(qualifiers = "w411dp-h2000dp")
class MyLibraryActivityTest : AppTest() {
    @Test
    fun showsTheHubTabsFromTheServer() {
        PathsConfig.save()
        respond("/transaction/content-type/", """{"status_code":200,"data":[
            {"id":2,"code":"course.course","name":"Course"},
            {"id":5,"code":"exam.exam","name":"Exam"}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyLibraryActivity.start(host, Profile(id = 3))
        val activity = Robolectric.buildActivity(MyLibraryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("e_certification", "course.course", "exam.exam")) &&
                requests.any { it.requestUrl!!.encodedPath == "/certificate/" }
        }
    }
}
