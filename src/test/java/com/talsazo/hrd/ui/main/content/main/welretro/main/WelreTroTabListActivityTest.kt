package com.talsazo.hrd.ui.main.content.main.welretro.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormActivity
import com.talsazo.hrd.ui.main.content.main.welretro.list.welretro.WelreTroListFragment
import com.talsazo.hrd.ui.main.content.main.welretro.typedialog.WelreTroTypeDialog
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The learning-request screen as the menu opens it: my requests, and a new request started from a form type. */
class WelreTroTabListActivityTest : AppTest() {
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun open(): FragmentActivity {
        PathsConfig.save()
        respond("/content-request/status/", """{"status_code":200,"data":{"count_inquiry":0}}""")
        respond("/content-request/inquiry/", """{"status_code":200,"data":{"count":0}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WelreTroTabListActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(WelreTroTabListActivity::class.java, intent).setup().get()
    }

    /** What the list shows when it has room for every row. */
    private fun texts(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return PathsConfig.texts(list)
    }

    @Test
    fun listsMyRequestsAndStartsAFormOfTheChosenType() {
        respond("/content-request/request/", """{"status_code":200,"data":{"page":1,"page_size":24,"total_page":1,"count":2,"results":[
            {"id":41,"content":{"name":"Leadership course","source":"Acme Academy"},"status_label":"waiting","datetime_create":"2024-05-02T09:00:00Z","is_learner":true},
            {"id":42,"content":{"name":"Excel basics","source":"Sheet School"},"status_label":"approved","datetime_create":"2024-05-03T09:00:00Z","is_learner":true}]}}""")
        respond("/request-form/multiple/", """{"status_code":200,"data":[
            {"id":5,"section_id":51,"name":"External training","is_related":false},
            {"id":6,"section_id":61,"name":"Conference","is_related":false}]}""")
        val activity = open()
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        waitFor { (list()?.adapter?.itemCount ?: 0) >= 3 } // the count, then the two requests
        idle()
        val shown = texts(list())
        assertTrue(shown.toString(), shown.containsAll(listOf("Leadership course", "Acme Academy", "Excel basics", "Sheet School", "1.", "2.")))

        // The search box filters the list by the typed words.
        activity.findViewById<EditText>(R.id.etSearch).setText("excel")
        idle()
        waitFor { requests.any { it.requestUrl!!.queryParameter("search") == "excel" } }

        activity.findViewById<View>(R.id.clRequestForm).performClick()
        val fragment = activity.supportFragmentManager.fragments.first { it is WelreTroListFragment }
        idle()
        val dialog = fragment.childFragmentManager.fragments.first { it is WelreTroTypeDialog } as WelreTroTypeDialog
        val types = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { types.adapter?.itemCount == 2 }
        idle()
        assertEquals(listOf("External training", "Conference"), texts(types))
        types.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvName).performClick()
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(WelreTroFormActivity::class.java.name, form.component!!.className)
        assertEquals(6, form.getIntExtra("REQUEST_FORM_TYPE_ID", -1))
        assertEquals(61, form.getIntExtra("REQUEST_FORM_TYPE_SECTION_ID", -1))
    }
}
