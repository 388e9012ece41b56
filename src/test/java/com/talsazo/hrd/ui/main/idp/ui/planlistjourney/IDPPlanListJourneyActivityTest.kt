package com.talsazo.hrd.ui.main.idp.ui.planlistjourney

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** A team member's IDP journey: their plans from the server, listed by name. */
class IDPPlanListJourneyActivityTest : AppTest() {
    @Test
    fun listsTheMembersPlans() {
        respond("/grow/idp/journey/12/", """{"account": {}, "plan_list": [{"id": 4, "name": "Grow leadership"}]}""")
        // As IDPPlanListJourneyActivity.start(activity, 12) puts it.
        val intent = Intent().putExtra("EXTRA_USER_PROFILE_ID", 12)
        val activity = Robolectric.buildActivity(IDPPlanListJourneyActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItemPlanList)
        waitFor { list.adapter?.itemCount == 2 } // the member's profile row, then the plan
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Grow leadership", list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(R.id.tvPlanName).text.toString())
    }
}
