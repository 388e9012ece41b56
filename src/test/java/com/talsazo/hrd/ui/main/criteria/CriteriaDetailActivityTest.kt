package com.talsazo.hrd.ui.main.criteria

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** A content's point detail lists the challenges the server returns for it. */
class CriteriaDetailActivityTest : AppTest() {
    @Test
    fun pointDetailListsTheChallenges() {
        respond("/engagement/challenge/content-type/event.event/content/7/point-detail", """{"page":1,"page_size":10,
            "next":null,"previous":0,"count":2,"total":2,"results":[
            {"achievement":"Gold","challenge_id":12,"criterias":[],"is_delete":false,"point":50},
            {"achievement":"Silver","challenge_id":13,"criterias":[],"is_delete":false,"point":20}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CriteriaDetailActivity::class.java)
            .putExtra("EXTRAS_CONTENT_TYPE", "event.event").putExtra("EXTRAS_CONTENT_ID", 7)
        val activity = Robolectric.buildActivity(CriteriaDetailActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals("10", requests.single().requestUrl!!.queryParameter("page_size"))
    }
}
