/*
 * One test grants storage permissions, starts the export screen and reads the from and to dates it
 * shows. It then taps export. It checks that the single POST carries exactly those dates and that
 * the app goes on to request the report's download path, using the id from the export reply.
 */
package com.talsazo.hrd.ui.main.content.minor.learninghistory

import android.app.Activity
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My learning history is exported as a report for the period shown; the app then follows the report's progress. */
class LearningHistoryExportActivityTest : AppTest() {
    @Test
    fun exportsThePeriodAndFollowsTheReport() {
        PathsConfig.save()
        // Grants the permissions PermissionHelper lists before the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionHelper.getStoragePermissions())
        // The reply's id 77 must reappear in the download path awaited below.
        respond("/learning-history/transcript/report/mobile/v5/export/", """{"status_code":200,"data":{"id":77}}""")
        respond("/report-management/report/77/download/", """{"status":1,"count_row":4,"count_row_complete":1}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningHistoryExportActivity.start(host)
        val activity = Robolectric.buildActivity(LearningHistoryExportActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val from = activity.findViewById<TextView>(R.id.text_from_date).text.toString()
        val to = activity.findViewById<TextView>(R.id.text_to_date).text.toString()

        activity.findViewById<android.view.View>(R.id.btnExport).performClick()
        // Reaching this path shows that the export reply was handled and its id was used.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/report-management/report/77/download/" } }
        // single() fails unless exactly one POST was sent; its JSON body must carry the dates as
        // shown on screen.
        val body = JSONObject(requests.single { it.method == "POST" }.body.readUtf8())
        assertEquals(from, body.getString("start_date"))
        assertEquals(to, body.getString("end_date"))
    }
}
