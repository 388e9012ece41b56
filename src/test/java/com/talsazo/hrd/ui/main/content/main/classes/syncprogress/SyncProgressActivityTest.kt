package com.talsazo.hrd.ui.main.content.main.classes.syncprogress

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A class slot of a learning path lists the classes to pick from; a picked class opens its detail. */
@Config(qualifiers = "w411dp-h891dp")
class SyncProgressActivityTest : AppTest() {
    @Test
    fun listsTheClassesAndOpensOne() {
        PathsConfig.save()
        val event = Gson().fromJson("""{"id":12,"name":"Leadership Class","code":"CL-12","capacity":20,"count_transaction":3,
            "datetime_start":"2030-01-10T09:00:00","datetime_end":"2030-01-11T12:00:00","content_type":{"id":2,"code":"event.event"}}""",
            Content.Event::class.java)
        // as a learning path's class slot does (SlotContentHelper)
        val activity = startFrom(SyncProgressActivity::class.java) {
            SyncProgressActivity.start(it, arrayListOf(event), 0, 0, 7, 3, "Leadership", ArrayList(), false, 101)
        }
        val list = activity.findViewById<RecyclerView>(R.id.rv_sync_status_detail)
        waitFor { "Leadership Class" in PathsConfig.texts(list) }
        assertTrue(list.height > 0 && PathsConfig.texts(list).any { it.endsWith("CL-12") })

        tap(list.getChildAt(0))
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(ClassesDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(12, detail.getIntExtra("EXTRAS_CLASSES_ID", 0))
    }

    @Test
    fun fromAScheduleWithNoMatchingSlotStillListsTheClasses() {
        PathsConfig.save()
        val event = Gson().fromJson("""{"id":12,"name":"Leadership Class","code":"CL-12","capacity":20,"count_transaction":3,"datetime_start":"2030-01-10T09:00:00","datetime_end":"2030-01-11T12:00:00","content_type":{"id":2,"code":"event.event"}}""", Content.Event::class.java)
        // the defaults: opened from a schedule, but with no schedule list and no slot id
        val activity = startFrom(SyncProgressActivity::class.java) {
            SyncProgressActivity.start(it, arrayListOf(event), 0, 0, 7, 3, "Leadership")
        }
        val list = activity.findViewById<RecyclerView>(R.id.rv_sync_status_detail)
        waitFor { "Leadership Class" in PathsConfig.texts(list) }
        // no slot to step from, so the plain toolbar stays instead of the schedule bar
        assertTrue(!activity.findViewById<View>(R.id.layoutTopSchedule).isShown)
    }
}
