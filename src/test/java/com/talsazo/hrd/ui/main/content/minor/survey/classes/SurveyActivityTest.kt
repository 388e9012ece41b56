package com.talsazo.hrd.ui.main.content.minor.survey.classes

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.talsazo.kha.R
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** A course's survey list shows the surveys the server lists for the course. */
class SurveyActivityTest : AppTest() {
    @Test
    fun listsTheCourseSurveys() {
        // the config the splash screen saved from the server: the app's colours
        GlobalContext.get().get<DataManager>().saveConfigJson(listOf("primary", "secondary", "header-background", "header-text",
            "header-title", "button-disable").joinToString(",", "{", "}") { "\"config-$it-color\":{\"value\":\"#336699\"}" })
        respond("/course/3/survey/v2/", """{"status_code": 200, "data": {"count_survey": 2, "survey_list": [
            {"id": 1, "name": "Before the course", "is_display": true, "content": {"id": 8, "name": "Before the course", "is_submit": false}},
            {"id": 2, "name": "After the course", "is_display": true, "content": {"id": 9, "name": "After the course", "is_submit": false}}]}}""")
        // the course as the course screen holds it (parsed from the server), put as SurveyActivity.startWithCourse does
        val course = Gson().fromJson("""{"id": 3, "name": "Fire safety",
            "enroll_condition": {"case": 1, "is_clickable": false}}""", Course::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), SurveyActivity::class.java)
            .putExtra("EXTRAS_COURSE", course).putExtra("EXTRAS_ONBOARD_ID", 0).putExtra("EXTRAS_ONBOARD_SECTION_ID", 0)
            .putExtra("EXTRAS_LEARNINGPATH_ID", 0).putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", 0)
            .putExtra("EXTRAS_LEARNINGPATH_TYPE", 0).putExtra("EXTRAS_CONTENT_TYPE", "course.course")
        val activity = Robolectric.buildActivity(SurveyActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        waitFor { list.adapter != null }
        assertEquals(2, list.adapter!!.itemCount)
    }
}
