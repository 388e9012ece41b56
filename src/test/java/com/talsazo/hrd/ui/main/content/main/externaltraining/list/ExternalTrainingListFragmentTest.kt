/*
 * Opens the all-content screen on the external-training code from a bare host activity and serves
 * one page of two trainings. It then waits until both names are drawn and checks that the first
 * list request asked for page 1. Finally it taps the "Advanced Excel" row and checks that the
 * started intent targets the training detail with id 13. The rows helper picks a row by the texts
 * it holds, which lets the test find the right item without relying on adapter positions.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.list

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.AllContentActivity
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The external-training catalogue lists the trainings the server gives; a row opens the training. */
@Config(qualifiers = "w411dp-h891dp")
class ExternalTrainingListFragmentTest : AppTest() {
    /**
     * Collects the item views of every RecyclerView under v, depth-first in child order. A
     * RecyclerView's children are only its laid-out rows, and the walk does not descend into them,
     * so a list nested inside a row is not reached; any other view that is not a ViewGroup adds
     * nothing.
     */
    private fun rows(v: View): List<View> = when {
        v is RecyclerView -> (0 until v.childCount).map { v.getChildAt(it) }
        v is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listsTheTrainingsAndOpensOne() {
        PathsConfig.save()
        // The page says "next":null with a count of 2, so this single answer is the whole
        // catalogue.
        respond("/external-training/", """{"status_code":200,"message":"ok","request_id":"r1","data":{"page":1,"page_size":10,
            "count":2,"next":null,"results":[
            {"id":12,"name":"Negotiation Masterclass","provider":{"name":"Partner Co"},"content_period_date":"2026-02-01,2026-02-03"},
            {"id":13,"name":"Advanced Excel","provider":{"name":"Data School"},"content_period_date":"2026-02-09"}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the More tab / a deep link does for the external-training catalogue
        AllContentActivity.start(host, "external_training.externaltraining")
        val activity = Robolectric.buildActivity(AllContentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = activity.window.decorView
        // Each pass advances the main looper 100 ms, so delayed posts such as the list's network
        // callbacks get to run before the texts are read again.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(root).containsAll(listOf("Negotiation Masterclass", "Advanced Excel")) }
        // The first matching request is the catalogue's, and it must carry page=1 as a query
        // parameter.
        assertEquals("1", requests.first { it.path!!.startsWith("/external-training/") }.requestUrl!!.queryParameter("page"))

        // rows ignore taps within a second of the last one (or of the clock's start)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The one-second idle above moves the clock past the tap window described in the comment,
        // so this click is not ignored.
        rows(root).first { "Advanced Excel" in PathsConfig.texts(it) }.performClick()
        // nextStartedActivity removes the intent it returns, so this is the intent the row tap
        // started.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ExternalTrainingDetailActivity::class.java.name, next.component!!.className)
        // The id travels under the detail class's simple name; the 0 default makes a missing extra
        // fail against 13.
        assertEquals(13, next.getIntExtra(ExternalTrainingDetailActivity::class.simpleName, 0))
    }
}
