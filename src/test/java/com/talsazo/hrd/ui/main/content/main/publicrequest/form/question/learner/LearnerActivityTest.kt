/*
 * Tests the learner picker that a learner question opens through LearnerActivity.start, given a
 * fragment of a bare host. The picker is built from the intent the host launched, loads the form's
 * learners from the server starting at page 1, and lists their names. The test ticks one row and
 * submits. It then reads the parcelable learner list from the result intent.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The learner picker of the legacy request form (as its learner question opens it): the form's learners, one picked and returned. */
@Config(qualifiers = "w411dp-h891dp")
class LearnerActivityTest : AppTest() {
    @Test
    fun listsTheFormsLearnersAndReturnsThePickedOne() {
        PathsConfig.save()
        respond("/request-form/5/learner", """{"status_code":200,"data":{"count":2,"next":null,"results":[
            {"id":21,"first_name":"Ann","last_name":"Lee","code":"E-21","email":"ann@example.com"},
            {"id":22,"first_name":"Bob","last_name":"Ray","code":"E-22"}]}}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val question = Fragment()
        // The fragment is committed at once, so it is attached to the host when start receives it.
        host.supportFragmentManager.beginTransaction().add(question, null).commitNow()
        // 5 is the form id, the one in the learner path answered above.
        LearnerActivity.start(host, question, 5, arrayListOf(), 2)
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(LearnerActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_learners)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(list.height > 0)
        assertTrue(PathsConfig.texts(list).toString(), PathsConfig.texts(list).containsAll(listOf("Ann Lee", "Bob Ray")))
        // The first learner request asks for page 1.
        assertEquals("1", requests.first { it.path!!.startsWith("/request-form/5/learner") }.requestUrl!!.queryParameter("page"))

        // Position 1 is the second learner, id 22; ticking only that row and submitting must
        // return exactly [22].
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.checkBox).performClick()
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        // Submitting finishes the picker with RESULT_OK and the picked learners under the
        // "learner" extra.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val picked = shadowOf(activity).resultIntent.getParcelableArrayListExtra<com.talsazo.hrd.data.model.response.success.publicrequest.Learner>("learner")!!
        assertEquals(listOf(22), picked.map { it.id })
    }
}
