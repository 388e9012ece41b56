package com.talsazo.hrd.ui.main.content.minor.form.enroll

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.talsazo.kha.R
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The enrolment form of a document shows the form the server sends, one page per section. */
class GarlaZoActivityTest : AppTest() {
    @Test
    fun showsTheEnrolmentForm() {
        respond("/form/77/document/11/", """{"id": 77, "name": "Before you start", "desc": "",
            "section_list": [{"id": 1, "question_list": []}, {"id": 2, "question_list": []}]}""")
        // the config the splash screen saved from the server: the app's colours
        GlobalContext.get().get<DataManager>().saveConfigJson(
            """{"config-primary-color":{"value":"#336699"},"config-header-background-color":{"value":"#FFFFFF"}}""")
        // as GarlaZoActivity.start(activity, contentId = 11, transactionId = 77, pathwayType = 0, "material.pdf")
        val intent = Intent(RuntimeEnvironment.getApplication(), GarlaZoActivity::class.java)
            .putExtra("EXTRAS_CONTENT_ID", 11).putExtra("EXTRAS_TRANSACTION_ID", 77)
            .putExtra("EXTRAS_CONTENT_TYPE", "material.pdf").putExtra("EXTRAS_LEARNINGPATH_TYPE", 0)
            .putExtra("EXTRAS_LEARNING_MATERIAL_CODE", 1)
        val activity = Robolectric.buildActivity(GarlaZoActivity::class.java, intent).setup().get()
        val pages = activity.findViewById<ViewPager>(R.id.activity_enroll_form_container)
        waitFor { pages.adapter != null }
        assertEquals("Before you start", activity.findViewById<TextView>(R.id.activity_enroll_file_title).text.toString())
        assertEquals(2, pages.adapter!!.count)
    }
}
