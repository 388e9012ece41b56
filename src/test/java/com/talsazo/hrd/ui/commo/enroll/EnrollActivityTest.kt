/*
 * Opens EnrollActivity with two of my activities served from /transaction/my-activity/, checks
 * that both are listed and laid out, selects the second row and taps share. The activity must
 * finish with RESULT_OK and a parcelable list under "data" that holds only the chosen activity.
 * PathsConfig.save runs before the reply is registered and the screen is built.
 */
package com.talsazo.hrd.ui.commo.enroll

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.ui.BelveRaModel
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Sharing my learning activities into a chat (the chat's activity button): my activities listed, one chosen and handed back. */
@Config(qualifiers = "w411dp-h891dp")
class EnrollActivityTest : AppTest() {
    /**
     * Advancing the looper one second lets posted work and the click delay pass.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun listsMyActivitiesAndHandsBackTheChosenOne() {
        PathsConfig.save()
        // A course with a provider and an event without one. The ids 61 and 62 let the handed-back
        // choice be checked.
        respond("/transaction/my-activity/", """{"status_code":200,"data":{"page":1,"page_size":24,"total_page":1,"count":2,"results":[
            {"id":61,"status":1,"content_type":{"code":"course.course"},"content":{"id":9,"name":"Leadership course","provider":{"id":1,"name":"Acme Academy"}}},
            {"id":62,"status":1,"content_type":{"code":"event.event"},"content":{"id":10,"name":"Excel workshop"}}]}}""")
        // EnrollActivity.start hands this intent to the chat's result launcher.
        val intent = Intent(RuntimeEnvironment.getApplication(), EnrollActivity::class.java)
        val activity = Robolectric.buildActivity(EnrollActivity::class.java, intent).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvActivity)
        // Polls until both rows are bound before measuring.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        idle()
        assertTrue(list.height > 0) // the screen gives the list its room
        val shown = PathsConfig.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Leadership course", "Excel workshop")))

        // Position 1 is expected to be the second result (id 62), which the final check on the
        // handed-back ids confirms.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        val body = row.findViewById<View>(R.id.layoutBody)
        // getGlobalVisibleRect returns true only if part of the card is visible on screen, so a
        // zero-size or clipped card fails here.
        assertTrue("${body.width}x${body.height}", body.isShown && body.width > 0 && body.height > 0 && body.getGlobalVisibleRect(Rect()))
        row.performClick()
        idle()
        // the chosen row's card is tinted as selected
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.layoutBody).backgroundTintList != null)
        // The share tap is checked at once, with no wait, so it must finish the activity and set
        // its result without delay.
        activity.findViewById<View>(R.id.btnShare).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val chosen = shadowOf(activity).resultIntent.getParcelableArrayListExtra<BelveRaModel>("data")!!
        // Exactly one activity, the selected one, is handed back.
        assertEquals(listOf(62), chosen.map { it.id })
    }
}
