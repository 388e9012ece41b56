package com.talsazo.hrd.ui.main.content.main.pathway.detail

import android.app.Activity
import com.google.android.material.tabs.TabLayout
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The learning-path screen loads the path it was started with and builds its tabs from it: information and
 * curriculum, plus survey and certificate tabs when the path has surveys and a certificate.
 */
class PathwayDetailActivityTest : AppTest() {
    @Test
    fun buildsTheTabsOfThePath() {
        PathsConfig.save()
        respond("/learning-path/7/mobile/", """{"status_code":200,"message":"success","data":{"id":7,
            "name":"Onboarding Path","type_learning_path":1,"count_survey":1,"is_certificate":true}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PathwayDetailActivity.navigateToPathwayDetailActivity(host, 7)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(PathwayDetailActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        waitFor { tabs.tabCount > 0 }
        assertEquals(4, tabs.tabCount)
    }
}
