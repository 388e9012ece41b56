package com.talsazo.hrd.ui.main.menu.mylibrary.learning

import android.app.Activity
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.ui.main.PathsConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** F3: my learning (Profile tab LEARNING): a tab per content type I enrolled in, with its contents, plus my learning history. */
@Config(qualifiers = "w411dp-h2000dp")
class LearningLibraryActivityTest : AppTest() {
    @Test
    fun showsTheContentsOfATypeAndMyHistory() {
        PathsConfig.save()
        respond("/transaction/content-type/", """{"status_code":200,"data":[
            {"id":2,"code":"course.course","name":"Course"},
            {"id":20,"code":"learning_history.learninghistory","name":"History"}]}""")
        respond("/transaction/content-type/2/", """{"status_code":200,"data":{"count":2,"next":null,"progress_group":{"to_do":0,"doing":2,"done":0},"results":[
            {"id":71,"content":{"id":11,"name":"Fire drill"}},{"id":72,"content":{"id":12,"name":"First aid"}}]}}""")
        respond("/learning-history/", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"content_name":"Forklift basics","duration":2,"code":"FB-1","content_type":{"id":2,"code":"course.course"},"datetime_start":"2025-01-05T09:00:00Z","datetime_end":"2025-01-06T09:00:00Z","status":{"status":30,"status_label":"completed"}},
            {"content_name":"Ladder safety","duration":1,"code":"LS-4","content_type":{"id":2,"code":"course.course"},"datetime_start":"2025-02-05T09:00:00Z","datetime_end":"2025-02-06T09:00:00Z","status":{"status":30,"status_label":"completed"}}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningLibraryActivity.start(host, Profile(id = 3))
        val activity = Robolectric.buildActivity(LearningLibraryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("course.course", "learning_history.learninghistory",
                "Fire drill", "First aid", "Forklift basics", "Ladder safety"))
        }
        assertEquals("1", requests.first { it.requestUrl!!.encodedPath == "/learning-history/" }.requestUrl!!.queryParameter("page"))
    }
}
