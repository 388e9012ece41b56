package com.talsazo.hrd.ui.main.idp.ui.planlistjourney

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** A team member's IDP journey: their plans from the server, listed by name. */
@Config(qualifiers = "w411dp-h891dp")
class IDPPlanListJourneyActivityTest : AppTest() {
    @Test
    fun listsTheMembersPlans() {
        respond("/grow/idp/journey/12/", """{"account": {}, "plan_list": [{"id": 4, "name": "Grow leadership"}]}""")
        // As IDPPlanListJourneyActivity.start(activity, 12) puts it.
        val intent = Intent().putExtra("EXTRA_USER_PROFILE_ID", 12)
        val activity = Robolectric.buildActivity(IDPPlanListJourneyActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvItemPlanList)
        // the member's profile row, then the plan, laid out by the screen itself
        waitFor { list.adapter?.itemCount == 2 && list.height > 0 && list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("Grow leadership", list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(R.id.tvPlanName).text.toString())
    }
}
