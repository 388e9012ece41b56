package com.talsazo.hrd.ui.main.menu.mylibrary.learning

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

/** F3: my learning (Profile tab LEARNING): a tab per content type I enrolled in, plus my learning history; the first tab asks for its contents. */
@Config(qualifiers = "w411dp-h2000dp")
class LearningLibraryActivityTest : AppTest() {
    @Test
    fun showsATabPerContentTypeAndLoadsTheFirst() {
        PathsConfig.save()
        respond("/transaction/content-type/", """{"status_code":200,"data":[
            {"id":2,"code":"course.course","name":"Course"},
            {"id":5,"code":"exam.exam","name":"Exam"},
            {"id":20,"code":"learning_history.learninghistory","name":"History"}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningLibraryActivity.start(host, Profile(id = 3))
        val activity = Robolectric.buildActivity(LearningLibraryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("course.course", "exam.exam", "learning_history.learninghistory")) &&
                requests.any { it.requestUrl!!.encodedPath == "/transaction/content-type/2/" }
        }
    }
}
