package com.talsazo.hrd.ui.main.criteria

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A content's point badge opens its point detail, which lists the challenges the server returns with their points. */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class CriteriaDetailActivityTest : AppTest() {
    @Test
    fun pointDetailListsTheChallenges() {
        PathsConfig.save()
        respond("/engagement/challenge/content-type/event.event/content/7/point-detail", """{"page":1,"page_size":10,
            "next":null,"previous":0,"count":2,"total":2,"results":[
            {"achievement":"Gold","challenge_id":12,"criterias":[],"is_delete":false,"point":1500},
            {"achievement":"Silver","challenge_id":13,"criterias":[],"is_delete":false,"point":20}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as a class row's point badge (ClassViewHolder) does
        CriteriaDetailActivity.launch(host, null, "event.event", 7)
        val activity = Robolectric.buildActivity(CriteriaDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(list).containsAll(listOf("1,500", "20", "12", "13")) }
        assertEquals("10", requests.single().requestUrl!!.queryParameter("page_size"))
    }
}
