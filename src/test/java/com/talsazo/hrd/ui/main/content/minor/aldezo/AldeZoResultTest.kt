/*
 * Opens the result of a scored survey that is already submitted. With is_submit true, the detail
 * screen shows a view-result link, and tapping it starts AldeZoActivity, which must call the
 * result-chart path and chart the reply. The stubbed reply has three indicators and three values,
 * so the radar chart's first data set must hold three entries.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.data.RadarDataSet
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.started
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** A submitted scored survey offers its result; the result screen charts every indicator the server scores. */
@Config(qualifiers = "h2000dp")
class AldeZoResultTest : AppTest() {
    @Test
    fun chartsTheResult() {
        PathsConfig.save()
        respond("/survey/8/", ok("""{"id":8,"name":"Team Pulse","type":2,"image":"","is_submit":true,"is_allow_take":false,
            "survey_type_display":"Scored","instructor_list":[],"content_type":{"id":5,"code":"survey.survey","external_code":"survey"}}"""))
        // the scored-survey service answers without the envelope
        respond("/survey/8/result-chart/", """{"indicators":[{"name":"Team","max":5},{"name":"Growth","max":5},{"name":"Care","max":5}],
            "value":[4.0,3.5,4.5]}""")
        val detail = startFrom(SurveyDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "survey.survey", 8) }
        // Waits until the link is on screen, not only present in the list.
        waitFor { detail.findViewById<RecyclerView>(R.id.rvItem)?.findViewById<View>(R.id.tvViewResult)?.isShown == true }
        tap(detail.findViewById<RecyclerView>(R.id.rvItem).findViewById(R.id.tvViewResult))

        val activity = started(detail, AldeZoActivity::class.java)
        // Waits for the chart request first, then for the chart to have data set.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/survey/8/result-chart/" } }
        waitFor { activity.findViewById<RadarChart>(R.id.radarChart)?.data != null }
        // The three values 4.0, 3.5 and 4.5 become the three entries of data set 0.
        assertEquals(3, (activity.findViewById<RadarChart>(R.id.radarChart).data!!.getDataSetByIndex(0) as RadarDataSet).values.size)
    }
}
