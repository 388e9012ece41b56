/*
 * One test hands the instructor list screen two instructors, parsed with Gson, through its start
 * method. It waits until both names are shown. It then taps the row holding the second name and
 * checks that the instructor detail screen is started with that instructor's id.
 */
package com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** "All instructors" of a section lists the instructors it was handed; one opens their page. */
// A tall screen, so the whole list is laid out.
@Config(qualifiers = "w411dp-h4000dp")
class InstructorListActivityTest : AppTest() {
    @Test
    fun listsTheInstructorsAndOpensOne() {
        PathsConfig.save()
        // The TypeToken keeps the generic type at runtime, so Gson fills the list with Instructor
        // objects rather than maps.
        val instructors: ArrayList<Instructor> = Gson().fromJson("""[{"id":4,"name":"Dara Vong"},{"id":5,"name":"Sok Chan"}]""",
            object : TypeToken<ArrayList<Instructor>>() {}.type)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the instructor section's "see all" (InstructorSectionViewHolder) does
        InstructorListActivity.start(host, instructors)
        val activity = Robolectric.buildActivity(InstructorListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(list).containsAll(listOf("Dara Vong", "Sok Chan")) }

        (0 until list.childCount).map { list.getChildAt(it) }.first { "Sok Chan" in PathsConfig.texts(it) }.performClick()
        // The shadow returns the intent the tap started.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(InstructorDetailActivity::class.java.name, next.component!!.className)
        // The id of the tapped instructor must arrive as the extra; the default of 0 makes a
        // missing extra fail.
        assertEquals(5, next.getIntExtra("EXTRAS_INSTRUCTOR", 0))
    }
}
